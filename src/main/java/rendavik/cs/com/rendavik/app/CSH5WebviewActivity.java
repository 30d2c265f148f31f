/*
 * Hosts an H5 payment page in a WebView. onCreate reads the "url" extra and builds the view
 * through initView. It loads the URL only when its scheme is web, then installs a client that
 * routes every navigation: payment-app links go to the system as view intents, web links reload in
 * place, and a "last_server.php" URL closes the screen. The close button and the Back key both go
 * back through page history first and finish only when none is left.
 */
package rendavik.cs.com.rendavik.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cs.master.utils.LogUtil;
import com.cs.master.utils.ResourceUtil;

@SuppressLint("SetJavaScriptEnabled")
public class CSH5WebviewActivity extends Activity{
	private TextView cancel;
	private WebView contentWebView;
	private TextView tv_title;

	private void initView(){
		getIntent().getStringExtra("title");
		// Views are looked up by name through ResourceUtil, so this layout must define "webview"
		// and "cs_pay_close", or findViewById returns null and the calls below fail.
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
				}
			}
		});

		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setAllowFileAccess(false);
        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String url = getIntent().getStringExtra("url");
        // initView must run first, since it is what assigns contentWebView.
        initView();
        if (isWebUrl(url)) {
            contentWebView.loadUrl(url);
        }
		contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    // JavaScript is switched on again on each resource load and when each page
                    // finishes.
                    view.getSettings().setJavaScriptEnabled(true);
                    super.onLoadResource(view, url);
                }

                // 开始加载网页时要做的工作
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                // 加载完成时要做的工作
                @Override
                public void onPageFinished(WebView view, String url) {
                    view.getSettings().setJavaScriptEnabled(true);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling the handler refuses the load, so a page with a certificate error
                    // is not shown.
                    handler.cancel();
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The screen is told to finish, but the checks below still run for this same
                    // URL.
                    if (url.contains("last_server.php")) {
                        finish();
                    }
                    // The intent goes to whatever installed app handles the scheme. If none does,
                    // the exception is swallowed and the page stays as is. The close button is
                    // hidden only after a hand-off succeeds.
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                                cancel.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                                // 未安装支付宝
                        }
                    } else if (url.startsWith("weixin://wap/pay?")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        } catch (Exception e){
                        }
                    } else if (url.startsWith("mqqapi://forward/url?")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        } catch (Exception e){

                        }
                    } else if (url.startsWith("http") || url.startsWith("https")){
                        view.loadUrl(url);
                        LogUtil.e("url",url);
                    }
                    return true;
                }


            });
    }

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Child views are detached before the WebView is destroyed, and the field is then nulled.
		contentWebView.removeAllViews();
		contentWebView.destroy();
		contentWebView = null;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return true, so Back never reaches the default handling that would close
        // the activity at once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWebView.canGoBack()) {
            contentWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
