/*
 * Fetches the game's login address from the server and loads it into the given WebView, falling
 * back to the last saved address. It posts a filter request keyed by the package name to
 * URL_GET_GAMEURL. A reply is parsed as a one-element JSON array whose "ext4" gets device, referer
 * and session parameters appended, and the result is loaded and saved under "loginUrl". Empty,
 * "[]" or unparsable replies load the saved address instead; onCancel does nothing.
 */
package rendavik.cs.com.rendavik.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import rendavik.cs.com.rendavik.app.QQMembers;
import rendavik.cs.com.rendavik.common.Constants;
import rendavik.cs.com.rendavik.common.http.CSMasterHttpCallBack;
import rendavik.cs.com.rendavik.common.http.CSMasterAsyTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {

    public static void LoadLoginGameUrl(final Context context, final WebView contentWebView, final String device_imei, final String referer, final String sessionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("do", "filter_data");
        params.put("name", "%E6%B8%B8%E6%88%8F%E5%90%AF%E5%8A%A8HA2");
        params.put("postfix", "aclick2");
        try {
            // If encoding fails, map[title] is left out and the request is still sent.
            params.put("map[title]", URLEncoder.encode(context.getPackageName(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        CSMasterAsyTask.newInstance().doPost(Constants.URL_GET_GAMEURL, params, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                // Registered as "QQMember" before loadUrl in every branch, so the page loaded next
                // can reach it.
                contentWebView.addJavascriptInterface(new QQMembers(context), "QQMember");
                if (!TextUtils.isEmpty(response) && !response.equals("[]")) {
                    try {
                        // Dropping the first and last characters turns "[{...}]" into "{...}" for
                        // the JSONObject parse.
                        String substring = response.substring(1, response.length() - 1);
                        Log.e("tag", substring);
                        JSONObject jsonObject = new JSONObject(substring);
                        String ext4 = jsonObject.getString("ext4");
                        // With ext4 "p?x=1", IMEI "123", referer "r" and session "s", this gives
                        // "p?x=1&device_imei=123&referer=r&lm=r&session_id=s"; values are appended
                        // without URL encoding, and referer fills both referer and lm.
                        String url = ext4 + "&device_imei=" + device_imei + "&referer=" + referer +
                                "&lm=" + referer + "&session_id=" + sessionId;
                        contentWebView.loadUrl(url);
                        Log.e("tag", "登录链接：" + url);
                        SharedPreferenceUtil.savePreference(context, "loginUrl", url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // When nothing was saved, the default "" is passed to loadUrl.
                        contentWebView.loadUrl(SharedPreferenceUtil.getPreference(context, "loginUrl", ""));
                    }
                } else {
                    String loadUrl = SharedPreferenceUtil.getPreference(context, "loginUrl", "");
                    Log.e("tag", "保存url:" + loadUrl);
                    contentWebView.loadUrl(loadUrl);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
