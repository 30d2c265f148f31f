/*
 * Forwards app-start, registration and purchase events to the GDTAction library, only while the
 * static OPEN flag is true. Each method checks OPEN on every call and does nothing when it is
 * false, its initial value. init calls GDTAction.init, then logs START_APP; onResume logs
 * START_APP again; both send the device IMEI as outer_action_id.
 */
package rendavik.cs.com.rendavik.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTactionUtils {

    public static boolean OPEN = false;
    public static void init(Activity activity){
        if(OPEN) {
            Log.e("tag","GDT init");
            GDTAction.init(activity, "YOUR_GDT_ACTION_SET_ID", "YOUR_GDT_SECRET_KEY");
            JSONObject params = new JSONObject();
            try {
                // A JSONException from put is only printed; START_APP is still logged with
                // whatever params then holds.
                params.put("outer_action_id", DevicesUtil.getIMEI(activity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GDTAction.logAction("START_APP", params);
        }
    }

    public static void onResume(Context context){
        if(OPEN){
            Log.e("tag","GDT onResume");
            JSONObject params = new JSONObject();
            try {
                params.put("outer_action_id", DevicesUtil.getIMEI(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GDTAction.logAction("START_APP", params);
        }
    }

    public static void register(Context context){
        if(OPEN){
            Log.e("tag","GDT register");
            GDTAction.logAction("REGISTER");
        }
    }

    /**
     * PURCHASE is logged with no amount or other parameters.
     */
    public static void collectPay(Context context){
        if(OPEN){
            Log.e("tag","GDT pay");
            GDTAction.logAction("PURCHASE");
        }
    }
}
