/*
 * Runs ScreenshotTask under Robolectric for the WXFriend, WXTimeLine and BBS values of ShareRet.a
 * and checks which ShareModule list receives the result. share() fills a k owner and a b request,
 * runs the task, drains the main looper, and returns the owner's ShareModule. Each list that
 * receives the share must hold a PNG file followed by the title and desc strings, and a null
 * bitmap must share nothing.
 */
package com.tencent.ysdk.module.share.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.ysdk.module.share.request.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTaskTest {

    /** Does the share SDK's part: builds the owner and the request and runs the task. */
    private static ShareModule share(ShareRet.a type, Bitmap image) throws Exception {
        k owner = new k();
        owner.a = File.createTempFile("share", ".tmp");
        owner.b = "title";
        owner.c_3 = "desc";
        owner.d = new ShareModule();
        owner.e = type;
        b request = new b();
        request.d = image;
        // get blocks for up to ten seconds until doInBackground's result is ready. Any work the
        // task posts to the main thread is still queued at that point.
        new ScreenshotTask(owner, request).execute().get(10, TimeUnit.SECONDS);
        // idle runs that queued work, so the lists are filled before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        return owner.d;
    }

    private static void assertSharedPng(List<Object> shared) throws Exception {
        byte[] magic = new byte[4];
        try (FileInputStream in = new FileInputStream((File) shared.get(0))) {
            assertEquals(4, in.read(magic));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, magic);
        assertEquals(Arrays.asList("title", "desc"), shared.subList(1, 3));
    }

    @Test
    public void sharesTheScreenshotByShareType() throws Exception {
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

        ShareModule friend = share(ShareRet.a.WXFriend, image);
        assertSharedPng(friend.g.sharedByA);
        assertNull(friend.g.sharedByB);

        ShareModule timeline = share(ShareRet.a.WXTimeLine, image);
        assertSharedPng(timeline.g.sharedByB);
        assertNull(timeline.g.sharedByA);

        ShareModule bbs = share(ShareRet.a.BBS, image);
        assertSharedPng(bbs.h.sharedByA);
        // For BBS a fixed URL follows as the fourth item, and g.sharedByA stays null.
        assertEquals("http://qzs.qq.com/open/mobile/community/index.html#/edit?posttag=103&screenshot=1", bbs.h.sharedByA.get(3));
        assertNull(bbs.g.sharedByA);

        ShareModule none = share(ShareRet.a.WXFriend, null);
        assertNull(none.g.sharedByA);
    }
}
