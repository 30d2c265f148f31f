/*
 * Saves and reads strings in the app-private preferences file named Constants.SP. SignInTest finds
 * the game URL there under "loginUrl".
 */
package rendavik.cs.com.rendavik.util;

import android.content.Context;
import android.content.SharedPreferences;

import rendavik.cs.com.rendavik.common.Constants;

public class SharedPreferenceUtil {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE);
    }

    public static void savePreference(Context context, String key, String value) {
        // apply writes to disk later, but a getPreference call right after already sees the new
        // value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getPreference(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }
}
