/* Stand-in for the channel SDK's resource lookup: finds the app's resources by name. */
package com.cs.master.utils;

import android.content.Context;

public class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
