/*
 * Reads the page's order JSON into CSPayParams without throwing. Absent keys read as 0 or "", and
 * unparsable text gives an all-empty order.
 */
package rendavik.cs.com.rendavik.util;

import org.json.JSONException;
import org.json.JSONObject;

import rendavik.cs.com.rendavik.app.CSPayParams;

public class JsonUtils {

    /**
     * 网页传来的支付参数, 缺少的键为0或""
     */
    public static CSPayParams getPayParams(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optString returns a non-string value as text, so "sid":3 becomes "3".
            return new CSPayParams(object.optInt("amount"), object.optString("productName"),
                    object.optString("sid"), object.optString("extraInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new CSPayParams(0, "", "", "");
        }
    }
}
