/* Stand-in for the channel SDK's pay-type callback: payType 1 is web pay, any other SDK pay at ratio. */
package com.cs.master.callback;

public interface CSMasterSwitchPayCallBack {
    void onSwitch(int payType, int ratio);
}
