/*
 * Stand-in for the share SDK's share module: getScreenshotFile writes the captured image to a PNG file;
 * g (WeChat) and h (community) stand in for those share services and record what they are handed.
 */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ShareModule {
    final Sharer g = new Sharer();
    final Sharer h = new Sharer();

    static File getScreenshotFile(ShareModule module, Bitmap image) {
        if (image == null) {
            return null;
        }
        try {
            File file = File.createTempFile("screenshot", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    static class Sharer {
        List<Object> sharedByA;
        List<Object> sharedByB;

        void a(Object... share) {
            sharedByA = Arrays.asList(share);
        }

        void b(Object... share) {
            sharedByB = Arrays.asList(share);
        }
    }
}
