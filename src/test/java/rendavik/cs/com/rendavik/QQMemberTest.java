/*
 * Follows the member page round trip. The QQMember bridge opens CSMasterWebviewActivity on
 * Constants.URL_GET_QQMEMBER plus the query. Volume down leaves the page open and Back finishes
 * it. Once the main looper runs, the game WebView has loaded javascript:QQVIPCardShow().
 */
package rendavik.cs.com.rendavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import rendavik.cs.com.rendavik.app.CSMasterWebviewActivity;
import rendavik.cs.com.rendavik.app.QQMembers;
import rendavik.cs.com.rendavik.common.Constants;

public class QQMemberTest extends AppTest {

    @Test
    public void closingTheMemberPageShowsTheCardInTheGame() throws Exception {
        MainActivity activity = signIn();
        ((QQMembers) shadowOf(webView(activity)).getJavascriptInterface("QQMember")).openQQMember("uid=7&vip=1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CSMasterWebviewActivity.class.getName(), started.getComponent().getClassName());
        String url = Constants.URL_GET_QQMEMBER + "uid=7&vip=1";
        assertEquals(url, started.getStringExtra("url"));

        // Opening the page from the very intent that was started shows it loads the url extra
        // unchanged.
        CSMasterWebviewActivity page = Robolectric.buildActivity(CSMasterWebviewActivity.class, started).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(page.isFinishing());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        // The javascript: call appears only after idle runs the main looper's pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:QQVIPCardShow()", shadowOf(webView(activity)).getLastLoadedUrl());
    }
}
