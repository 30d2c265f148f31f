/* Stand-in for the channel SDK's quit callback. */
package com.cs.master.callback;

public interface CSMasterQuitCallBack {
    void quit();

    void cancel();
}
