/* Stand-in for the GDT ad action-tracking SDK (an ad service): it tracks nothing. */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

public class GDTAction {
    public static void init(Context context, String actionSetId, String secretKey) {}

    public static void logAction(String action) {}

    public static void logAction(String action, JSONObject params) {}
}
