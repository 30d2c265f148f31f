/*
 * Stand-in for the channel SDK's entry point (a sign-in and billing service that no registry serves).
 * Sign-in succeeds for the types it knows and remembers the type; SDK pay answers unpaid unless a test sets it paid.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;

import java.util.UUID;

public class CSMasterSDK {
    private static final CSMasterSDK INSTANCE = new CSMasterSDK();
    private static boolean paid;
    /** The last order handed to doPayBySDK. */
    public CSMasterCpPayInfo lastPayInfo;

    public static CSMasterSDK getInstance() {
        return INSTANCE;
    }

    /** Only a test's own call sets SDK pay paid. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("csmaster_sdk", Context.MODE_PRIVATE);
    }

    public void login(Context context, String type, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        if (!"QQ".equals(type) && !"WX".equals(type)) {
            callBack.onFailed(new CSMasterErrorInfo());
            return;
        }
        boolean register = !prefs(context).getBoolean("registered_" + type, false);
        prefs(context).edit().putString("loginType", type).putBoolean("registered_" + type, true).apply();
        callBack.onSuccess(new CSMasterGotUserInfo(type.toLowerCase() + "_player", UUID.randomUUID().toString(), register));
    }

    public String getLoginType(Context context) {
        return prefs(context).getString("loginType", "");
    }

    public void logout(Context context, CSMasterCallBack<String> callBack) {
        prefs(context).edit().remove("loginType").apply();
        callBack.onSuccess("logout");
    }

    public void quit(Activity activity, CSMasterQuitCallBack callBack) {
        callBack.quit();
    }

    public String getChannelName() {
        return "csmaster";
    }

    public void doPayBySDK(Context context, CSMasterCpPayInfo info, CSMasterCallBack<Bundle> callBack) {
        lastPayInfo = info;
        if (paid) {
            callBack.onSuccess(new Bundle());
        } else {
            callBack.onFailed(new CSMasterErrorInfo());
        }
    }

    // Lifecycle calls the game activity hands on; the stand-in has nothing to do in them.
    public void initGameActivity(Activity activity) {}
    public void onCreate(Activity activity) {}
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {}
    public void onDestroy(Activity activity) {}
    public void onNewIntent(Activity activity, Intent intent) {}
    public void onPause(Activity activity) {}
    public void onRestart(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onSaveInstanceState(Activity activity, Bundle outState) {}
    public void onStop(Activity activity) {}
}
