/* Stand-in for the channel SDK's log helper. */
package com.cs.master.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
