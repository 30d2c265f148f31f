/*
 * Stand-in for the channel SDK's billing switch: it answers web pay (payType 1)
 * unless a test's own call sets SDK pay and its ratio.
 */
package com.cs.master.utils;

import android.content.Context;

import com.cs.master.callback.CSMasterSwitchPayCallBack;
import com.cs.master.entity.pay.CSMasterCpPayInfo;

public class CSMasterUtil {
    private static Integer sdkPayRatio;

    /** Only a test's own call sets SDK pay: a ratio, or null for web pay. */
    public static void setSdkPayForTest(Integer ratio) {
        sdkPayRatio = ratio;
    }

    public static void switchPay(Context context, String channelName, String userName, CSMasterCpPayInfo info,
                                 CSMasterSwitchPayCallBack callBack) {
        if (sdkPayRatio == null) {
            callBack.onSwitch(1, 0);
        } else {
            callBack.onSwitch(2, sdkPayRatio);
        }
    }
}
