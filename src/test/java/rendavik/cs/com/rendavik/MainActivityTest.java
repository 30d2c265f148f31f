/*
 * Checks MainActivity against the AppTest server: the splash giving way to the WebView within a
 * second, how the signed-in game WebView routes links, that Back finishes the activity, and that
 * an uncaught exception on another thread posts a crash log.
 */
package rendavik.cs.com.rendavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsSplashThenWebLoginPage() {
        MainActivity activity = start();
        View splash = activity.findViewById(R.id.iv_splash);
        WebView webView = webView(activity);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals("http://wvw.h5game.example/h5/api/combine_sdk/login/yyb_login.php?gid=1001",
                shadowOf(webView).getLastLoadedUrl());

        // idleFor advances the main looper clock by one second, which runs the delayed work that
        // swaps the splash for the WebView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void gameLinksToOtherSitesOpenOutsideTheGame() throws Exception {
        MainActivity activity = signIn();
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A URL on the game's host is consumed and loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://game.example/next"));
        assertEquals("https://game.example/next", shadowOf(webView).getLastLoadedUrl());

        // A URL on another host is consumed too, but the WebView stays where it is and an
        // ACTION_VIEW intent opens the URL instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://outside.example/"));
        assertEquals("https://game.example/next", shadowOf(webView).getLastLoadedUrl());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://outside.example/"), view.getData());
    }

    @Test
    public void backKeyQuitsThroughTheSdk() {
        MainActivity activity = start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uncaughtExceptionPostsTheCrashLog() throws Exception {
        start();
        // start() ran first, so an exception thrown on this plain thread reaches the handler the
        // app has installed by then.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();

        // poll waits up to ten seconds. The crash text arrives under "field#[content]" and begins
        // with the exception's toString.
        Map<String, String> log = posts.poll(10, TimeUnit.SECONDS);
        assertEquals("sdk_log", log.get("name"));
        assertEquals("1001", log.get("field#[gid]"));
        assertEquals("3", log.get("field#[platform]"));
        assertTrue(log.get("field#[content]").startsWith("java.lang.IllegalStateException: boom"));
        // the answer's callback exits the process: it is left queued on the main looper, which the test does not run
        awaitTasks();
    }
}
