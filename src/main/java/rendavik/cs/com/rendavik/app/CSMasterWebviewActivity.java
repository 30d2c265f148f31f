/*
 * Shows the page named by the "url" extra in a WebView that keeps every link inside itself. When
 * the user leaves, by the close button or by Back with no history left, the activity finishes. It
 * then posts a fixed broadcast action through the WebView's message queue, so other parts of the
 * app learn the page was left.
 */
package rendavik.cs.com.rendavik.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cs.master.utils.ResourceUtil;

@SuppressLint("SetJavaScriptEnabled")
public class CSMasterWebviewActivity extends Activity {
    private TextView cancel;
    private WebView contentWebView;
    private TextView tv_title;

    private void initView() {
        getIntent().getStringExtra("title");
        setContentView(ResourceUtil.getLayoutId(this, "com_cs_webview"));
        contentWebView = findViewById(ResourceUtil.getId(this, "webview"));
        cancel = findViewById(ResourceUtil.getId(this, "cs_pay_close"));
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (contentWebView.canGoBack()) {
                    contentWebView.goBack();
                } else {
                    finish();
                    // The broadcast is posted, not sent at once, so it goes out after this click
                    // returns; finish only schedules the close.
                    contentWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            sendBroadcast(new Intent("www.9377.com.qqmember"));
                        }
                    });
                }
            }
        });

        contentWebView.getSettings().setJavaScriptEnabled(true);
        // This page may read local file URLs. Text zoom is fixed at 100 percent, so system font
        // scaling does not change the page layout.
        contentWebView.getSettings().setAllowFileAccess(true);
        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        contentWebView.getSettings().setTextZoom(100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("url");
        initView();
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, whatever its scheme, loads in this same WebView.
                view.loadUrl(url);
                return true;
            }
        });
        // Unlike the payment screen, the URL is loaded with no scheme check, after the client is
        // set.
        contentWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        contentWebView.removeAllViews();
        contentWebView.destroy();
        contentWebView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWebView.canGoBack()) {
            contentWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Same close path as the close button, broadcast included.
            contentWebView.post(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent("www.9377.com.qqmember"));
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
