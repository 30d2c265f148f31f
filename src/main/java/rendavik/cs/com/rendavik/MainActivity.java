/*
 * Hosts an H5 game in a WebView and wires it to the CSMasterSDK. onCreate runs initView, which
 * reads the game id. Only when that id is present does it configure the WebView and start login
 * through a delayed Handler message. Login either loads a web login page or runs the SDK login,
 * which then loads the game URL with the session id. Every lifecycle callback is forwarded to the
 * SDK. A registered broadcast triggers a page script, and the back key is routed to the SDK's quit
 * dialog.
 */
package rendavik.cs.com.rendavik;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.lib.csmaster.sdk.CSMasterSDK;

import java.util.ArrayList;

import rendavik.cs.com.rendavik.app.YsdkUtil;
import rendavik.cs.com.rendavik.common.Constants;
import rendavik.cs.com.rendavik.log.CSMasterLogTrackInfo;
import rendavik.cs.com.rendavik.util.ChannelUtil;
import rendavik.cs.com.rendavik.util.DevicesUtil;
import rendavik.cs.com.rendavik.util.GDTactionUtils;
import rendavik.cs.com.rendavik.util.LoginUtil;

public class MainActivity extends Activity {

    /**
     * 加载游戏内容的webview
     */
    private WebView contentWebView = null;
    /**
     * 启动页
     */
    private ImageView splashView;

    private MyBroadcast myBroadcast = new MyBroadcast();
    Activity context;
    private CSMasterSDK masterSDK;
    private String gameId;
    private String loginType;
    private String device_imei;
    private String referer;


    /**
     * Created during activity construction, so its messages are delivered on the main thread that
     * builds the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1001 only swaps the splash for the WebView. On 1002 the WebView is shown only if the
            // SDK login succeeds. On failure the splash stays up and only a toast appears.
            if (msg.what == 1001) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        splashView.setVisibility(View.GONE);
                        contentWebView.setVisibility(View.VISIBLE);
                    }
                });

            } else if (msg.what == 1002) {

                CSMasterSDK.getInstance().login(context, loginType, new CSMasterCallBack<CSMasterGotUserInfo>() {
                    @Override
                    public void onSuccess(CSMasterGotUserInfo info) {
                        splashView.setVisibility(View.GONE);
                        contentWebView.setVisibility(View.VISIBLE);

                        // The user name is stored globally before the game URL is loaded with the
                        // session id from the same login result.
                        Constants.userName = info.getUserName();
                        LoginUtil.LoadLoginGameUrl(context, contentWebView, device_imei, referer, info.getSessionId());
                    }

                    @Override
                    public void onFailed(CSMasterErrorInfo info) {
                        Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                    }

                });
            }
        }
    };

    /**
     * Empty login type: loads the web login page for gameId and shows it after 1000 ms. Otherwise
     * the SDK login starts after 2000 ms. Only called once gameId is known to be non-empty.
     */
    private void initLogin() {
        loginType = CSMasterSDK.getInstance().getLoginType(MainActivity.this);
        if (TextUtils.isEmpty(loginType)) {
            contentWebView.loadUrl("http://wvw.h5game.example/h5/api/combine_sdk/login/yyb_login.php?gid=" + gameId);
            handler.sendEmptyMessageDelayed(1001, 1000);
        } else {
            handler.sendEmptyMessageDelayed(1002, 2000);
        }
    }


    /**
     * Must run before any loadUrl, because it installs the "Ysdk" JavaScript bridge and the
     * WebViewClient. device_imei and referer must already be set, since YsdkUtil receives them
     * when it is built.
     */
    private void initSetting() {
        contentWebView.getSettings().setJavaScriptEnabled(true); //启用js
        contentWebView.getSettings().setDomStorageEnabled(true);
        contentWebView.getSettings().setAllowFileAccess(true);
        contentWebView.getSettings().setBuiltInZoomControls(true);
        contentWebView.getSettings().setAppCacheEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so the guard avoids calling
        // it on older devices. Disabling it lets the page start audio without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Log.e("tag", "1111");
            contentWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        contentWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        contentWebView.addJavascriptInterface(new YsdkUtil(this, contentWebView, device_imei, referer), "Ysdk");

        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 别的网站交给浏览器打开，不在有接口的webview里加载
                if (view.getUrl() != null && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                    return true;
                }
                contentWebView.loadUrl(url);
                return true;
            }


        });
    }

    private void initView() {
        // Assigned first, because the handler callbacks and the crash handler use context.
        context = this;
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        masterSDK = CSMasterSDK.getInstance();
        masterSDK.initGameActivity(this);
        masterSDK.onCreate(this);

        contentWebView = findViewById(R.id.webview);
        splashView = findViewById(R.id.iv_splash);

        gameId = ChannelUtil.loadConfig(this);
        // With an empty game id only a toast is shown. The WebView is never configured or loaded,
        // so the splash stays.
        if (TextUtils.isEmpty(gameId)) {

            Toast.makeText(this, "游戏id不能为空,请在配置中填写", Toast.LENGTH_LONG).show();
        } else {
            device_imei = DevicesUtil.getIMEI(this); // 设备ID
            referer = ChannelUtil.getChannelId(this);
            // The channel id is also published globally through Constants.CHANNID.
            Constants.CHANNID = referer;
            initSetting();
            initLogin();


        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        masterSDK.onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        masterSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        //未捕获的异常提交日志
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                ArrayList<Object> exceptions = new ArrayList<Object>();
                exceptions.add(e);
                CSMasterLogTrackInfo.getInstance(context, CSMasterLogTrackInfo.KEY_METHOD_UNKNOWN_CRASH, e.toString(), exceptions).commit();
            }
        });
        //注册广播
        IntentFilter filter = new IntentFilter();
        // Registered here and unregistered in onDestroy. The two calls must stay paired.
        filter.addAction("www.9377.com.qqmember");
        registerReceiver(myBroadcast, filter);
        //广点通初始化
        GDTactionUtils.init(this);
    }

    @Override
    protected void onDestroy() {
        masterSDK.onDestroy(this);
        // 取消注册的广播
        unregisterReceiver(myBroadcast);
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        // Back presses are consumed (true) and open the SDK quit flow. The activity finishes only
        // from its quit callback, and cancel leaves it running. Other keys fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

            CSMasterSDK.getInstance().quit(MainActivity.this,
                    new CSMasterQuitCallBack() {
                        @Override
                        public void quit() {
                            MainActivity.this.finish();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
            isExit = true;
        } else {

            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        masterSDK.onNewIntent(this, intent);
    }


    @Override
    protected void onPause() {
        // Each lifecycle callback is forwarded to the SDK so it can track the activity state.
        masterSDK.onPause(this);
        // Pausing the WebView suspends page timers and media while the activity is in the
        // background.
        contentWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        masterSDK.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        masterSDK.onResume(this);
        contentWebView.onResume();

        //广点通生命周期回调
        GDTactionUtils.onResume(this);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        masterSDK.onSaveInstanceState(this, outState);
    }


    @Override
    protected void onStop() {
        masterSDK.onStop(this);
        super.onStop();
    }


    // 收到QQ会员广播后通知网页显示会员卡
    class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs QQVIPCardShow in whatever page is currently loaded. The call has effect only if
            // that page defines the function.
            contentWebView.loadUrl("javascript:QQVIPCardShow()");
        }
    }

}
