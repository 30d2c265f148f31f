/* Stand-in for the share SDK's share request: d is the captured image. */
package com.tencent.ysdk.module.share.request;

import android.graphics.Bitmap;

public class b {
    public Bitmap d;
}
