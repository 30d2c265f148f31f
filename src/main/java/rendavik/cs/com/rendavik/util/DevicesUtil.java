/*
 * Static lookups of device and app facts through Android system services and the package manager.
 * Most turn a missing value into a fallback: ANDROID_ID for the device id, "" for the carrier and
 * metadata, and "NONE" when there is no connection.
 */
package rendavik.cs.com.rendavik.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * 设备信息
 */
public class DevicesUtil {

    /**
     * 设备ID, 系统不给时用ANDROID_ID
     */
    public static String getIMEI(Context context) {
        String id = null;
        // getDeviceId throws SecurityException when the app lacks the permission. The catch leaves
        // id null, so the ANDROID_ID fallback below takes over.
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            Log.e("tag", "无权读取设备ID");
        }
        // This also covers a null or empty id from the system. If ANDROID_ID is unset as well,
        // null is returned.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    public static boolean isInstallWX(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getCarrierType(Context context) {
        String name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String buildNetworkState(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one not yet connected, gives "NONE". Any connected type other than
        // Wi-Fi, Ethernet for instance, gives "MOBILE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getSysVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing metadata bundle gives "", but a name absent from an existing bundle gives
            // the text "null", and a number such as 123 comes back as "123".
            return info.metaData == null ? "" : String.valueOf(info.metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
