/*
 * Covers the two paths ysdkPay can take and the pay web page. With CSMasterUtil on web pay,
 * ysdkPay starts CSH5WebviewActivity on the given URL. After setSdkPayForTest, the order goes to
 * CSMasterSDK.doPayBySDK instead and a toast shows the result. The page test drives the
 * WebViewClient directly: app-scheme links leave through ACTION_VIEW, other links load in place,
 * the close button goes back in history, and last_server.php finishes the page.
 */
package rendavik.cs.com.rendavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cs.master.utils.CSMasterUtil;
import com.lib.csmaster.sdk.CSMasterSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import rendavik.cs.com.rendavik.app.CSH5WebviewActivity;

public class PayTest extends AppTest {
    /**
     * doPayBySDK's order takes amount and productName directly, sid as zoneId and extraInfo as
     * extraData.
     */
    static final String ORDER = "{\"amount\":6,\"productName\":\"60 gems\",\"sid\":\"3\",\"extraInfo\":\"order-1\"}";
    static final String PAY_URL = "https://pay.example/h5/pay.php?order=1";

    static CSH5WebviewActivity payPage(String url) {
        // Builds the pay page directly from an intent shaped like the one ysdkPay starts.
        return Robolectric.buildActivity(CSH5WebviewActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "充值中心")).setup().get();
    }

    @Test
    public void webPayOpensThePayPage() throws Exception {
        MainActivity activity = signIn();
        ysdk(activity).ysdkPay(ORDER, PAY_URL);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CSH5WebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PAY_URL, started.getStringExtra("url"));
        assertEquals("充值中心", started.getStringExtra("title"));

        // Replaying the started intent itself shows that the page loads exactly its url extra.
        CSH5WebviewActivity page = Robolectric.buildActivity(CSH5WebviewActivity.class, started).setup().get();
        assertEquals(PAY_URL, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void sdkPayAnswersUnpaidUntilATestSetsPaid() throws Exception {
        MainActivity activity = signIn();
        // Ratio 10 switches to SDK pay. paid is still false from startServer, so the order fails
        // and no activity is started.
        CSMasterUtil.setSdkPayForTest(10);
        ysdk(activity).ysdkPay(ORDER, PAY_URL);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The user name comes from the "QQ" sign-in, and the ratio comes from switchPay.
        assertEquals("amount=6, productName=60 gems, zoneId=3, extraData=order-1, userName=qq_player, ratio=10",
                CSMasterSDK.getInstance().lastPayInfo.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        CSMasterSDK.setPaidForTest(true);
        // Unparsable JSON still reaches SDK pay as 0 and empty strings, and it now succeeds.
        ysdk(activity).ysdkPay("not json", PAY_URL);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("amount=0, productName=, zoneId=, extraData=, userName=qq_player, ratio=10",
                CSMasterSDK.getInstance().lastPayInfo.toString());
    }

    @Test
    public void payPageHandsAppLinksOnAndClosesOnTheLastServerLink() {
        CSH5WebviewActivity page = payPage(PAY_URL);
        WebView webView = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        String alipay = "alipays://platformapi/startapp?appId=1";
        assertTrue(client.shouldOverrideUrlLoading(webView, alipay));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(alipay), view.getData());
        // The close button stays invisible after the app link.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.cs_pay_close).getVisibility());

        client.shouldOverrideUrlLoading(webView, "https://pay.example/next");
        assertEquals("https://pay.example/next", shadowOf(webView).getLastLoadedUrl());

        // With history available, the close button calls goBack once and leaves the page open.
        // Volume up does not close the page either.
        shadowOf(webView).setCanGoBack(true);
        page.findViewById(R.id.cs_pay_close).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());

        client.shouldOverrideUrlLoading(webView, "https://pay.example/last_server.php?id=1");
        assertTrue(page.isFinishing());

        // A page opened on an ftp URL loads nothing.
        assertNull(shadowOf((WebView) payPage("ftp://x").findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
