/*
 * Exercises sign-in through the Ysdk bridge against the AppTest server. It covers the startup log
 * post, and a game URL built from the answer, device id, channel and session, then saved. It also
 * covers a fallback to the saved URL on an empty answer, nothing loaded on a failed request, and
 * WX refused without com.tencent.mm. Finally it covers automatic sign-in from a saved login until
 * the account is switched.
 */
package rendavik.cs.com.rendavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rendavik.cs.com.rendavik.common.Constants;

public class SignInTest extends AppTest {

    @Test
    public void signInFromThePageLoadsTheGameUrl() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // device_imei in the URL comes out as this value, the ANDROID_ID fallback of
        // DevicesUtil.getIMEI.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // An empty META-INF/mtchannel_ch7 entry in a temp APK set as sourceDir makes referer and
        // lm come out as ch7.
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/mtchannel_ch7"));
        }
        app.getApplicationInfo().sourceDir = apk.getPath();

        MainActivity activity = signIn();
        // take blocks until the first post arrives: the filter_data log, whose map[title] is the
        // package name.
        Map<String, String> post = posts.take();
        assertEquals("filter_data", post.get("do"));
        assertEquals("游戏启动HA2", post.get("name"));
        assertEquals("aclick2", post.get("postfix"));
        assertEquals("rendavik.cs.com.rendavik", post.get("map[title]"));

        String url = shadowOf(webView(activity)).getLastLoadedUrl();
        // The answer's URL is followed by '&' and then the device, the channel and a 36-character
        // session id in UUID form.
        assertTrue(url, url.matches("\\Q" + GAME_URL + "&device_imei=a1b2c3&referer=ch7&lm=ch7&session_id=\\E[-0-9a-f]{36}"));
        assertEquals(url, app.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE).getString("loginUrl", null));
        assertNotNull(shadowOf(webView(activity)).getJavascriptInterface("QQMember"));
    }

    @Test
    public void emptyAnswerLoadsTheSavedUrlAndAFailedRequestLoadsNothing() throws Exception {
        String saved = shadowOf(webView(signIn())).getLastLoadedUrl();
        MainActivity activity = start();
        // An empty array holds no ext4, so the URL saved by the first sign-in is loaded again.
        answer = "[]";
        ysdk(activity).ysdkLogin("QQ");
        awaitTasks();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saved, shadowOf(webView(activity)).getLastLoadedUrl());
        assertNotNull(shadowOf(webView(activity)).getJavascriptInterface("QQMember"));

        webView(activity).loadUrl("about:blank");
        answer = "[{\"ext4\":\"https://error.example/\"}]";
        // A 500 status turns into onCancel, so the URL in the body is ignored and about:blank
        // stays loaded.
        status = 500;
        ysdk(activity).ysdkLogin("QQ");
        awaitTasks();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("about:blank", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void weChatSignInNeedsWeChatInstalled() throws Exception {
        MainActivity activity = start();
        // com.tencent.mm is not installed under Robolectric, so WX sign-in stops with a toast
        // before any request is sent.
        ysdk(activity).ysdkLogin("WX");
        awaitTasks();
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(posts.isEmpty());
    }

    @Test
    public void savedLoginSignsInAtStartUntilTheAccountIsSwitched() throws Exception {
        signIn();
        MainActivity next = start();
        WebView webView = webView(next);
        // A saved login loads nothing at once, then signs in again within two seconds of looper
        // time.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        awaitTasks();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(GAME_URL));
        assertEquals(View.VISIBLE, webView.getVisibility());

        ysdk(next).ysdkSwitchAccount();
        // After ysdkSwitchAccount, a new start shows the login page instead of signing in.
        assertTrue(shadowOf(webView(start())).getLastLoadedUrl().contains("yyb_login.php?gid=1001"));
    }
}
