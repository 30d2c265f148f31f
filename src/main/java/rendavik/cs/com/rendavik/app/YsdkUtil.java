/*
 * Bridge that the game page's script calls into: login, payment and account switching are
 * forwarded to CSMasterSDK. A successful login stores the user name in Constants.userName and
 * loads the game URL through LoginUtil. ysdkPay reads that same static name, so it relies on a
 * login having finished first. The SDK's switchPay answer sends a payment to either the H5 payment
 * screen or the SDK's own payment.
 */
package rendavik.cs.com.rendavik.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterSwitchPayCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.utils.CSMasterUtil;
import com.lib.csmaster.sdk.CSMasterSDK;

import rendavik.cs.com.rendavik.common.Constants;
import rendavik.cs.com.rendavik.util.DevicesUtil;
import rendavik.cs.com.rendavik.util.GDTactionUtils;
import rendavik.cs.com.rendavik.util.JsonUtils;
import rendavik.cs.com.rendavik.util.LoginUtil;

public class YsdkUtil{

	/**
	 * Kept for the object's lifetime and used for toasts, SDK calls and starting activities.
	 */
	private Context context  ;
	private WebView mWebview ;
	private String mImei ;

	private String mRef ;
	public YsdkUtil(Context context,WebView mWebview,String imei,String ref){
		this.context = context;
		this.mWebview = mWebview;
		this.mImei = imei;
		this.mRef = ref;
	}

	/**
	 * Called from page script on a WebView background thread, not the UI thread.
	 */
	@JavascriptInterface
	public void ysdkLogin(final String loginType){
		// loginType must not be null. A "WX" login goes ahead only when that client app is
		// installed; otherwise a toast asks the user to install it.
		if(loginType.equals("WX") && !DevicesUtil.isInstallWX(context)){
			Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_LONG).show();
		} else {
			CSMasterSDK.getInstance().login(context, loginType, new CSMasterCallBack<CSMasterGotUserInfo>() {
				@Override
				public void onSuccess(CSMasterGotUserInfo data) {
					Log.e("tag","获取用户名:"+data.getUserName());
					// Only new registrations are reported to GDTactionUtils.register.
					if(data.isRegister()){
                        //注册数据收集
                        GDTactionUtils.register(context);
                    }
					Constants.userName = data.getUserName();
					// The login's session id, with the stored imei and ref, is used to load the
					// game URL into the WebView.
					LoginUtil.LoadLoginGameUrl(context,mWebview,mImei,mRef,data.getSessionId());
				}

				@Override
				public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {

				}
			});
		}
	}
	@JavascriptInterface
	public void ysdkPay(String data,final String url){
		Log.e("tag","支付："+url);
		// data is the page's JSON payment string; it is parsed into amount, product name, zone id
		// and extra info.
		final CSPayParams params = JsonUtils.getPayParams(data);
		final CSMasterCpPayInfo info = new CSMasterCpPayInfo();
		CSMasterCpUserInfo.Builder builder = new CSMasterCpUserInfo.Builder();
		builder.setUserName(Constants.userName);
		info.setCpUserInfo(builder.build());
		info.setAmount(params.getAmount());
		info.setProductName(params.getProductName());
		info.setZoneId(params.getSid());
		info.setExtraData(params.getExtraInfo());
		Log.e("tag","支付参数："+info.toString());
		String channelName = CSMasterSDK.getInstance().getChannelName();
		CSMasterUtil.switchPay(context, channelName, Constants.userName, info, new CSMasterSwitchPayCallBack() {

			@Override
			public void onSwitch(final int payType, final int ratio) {
				// payType 1 opens CSH5WebviewActivity on the page's url, which that screen loads
				// only if it is http or https.
				if (payType == 1) {
					// 需要访问网页支付
					Intent intent = new Intent(context, CSH5WebviewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", "充值中心");
					context.startActivity(intent);
				} else {
					// A ratio of 0 is only logged. It is still set on the order, and the SDK
					// payment goes ahead.
					if (ratio == 0) {
						Log.e("tag", "要设置汇率");
					}
					info.setRatio(ratio);
					// 使用SDK支付
					CSMasterSDK.getInstance().doPayBySDK(context, info, new CSMasterCallBack<Bundle>() {

						@Override
						public void onSuccess(Bundle data) {
							// The page gets no callback here on success or on failure; only a
							// toast is shown.
							GDTactionUtils.collectPay(context);
							Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onFailed(CSMasterErrorInfo errorInfo) {
							Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});
	}

	@JavascriptInterface
	public void ysdkSwitchAccount() {
		// Logs the user out of the SDK; Constants.userName is not cleared here.
		CSMasterSDK.getInstance().logout(context, new CSMasterCallBack<String>() {
			@Override
			public void onSuccess(String data) {
				Log.e("tag", "ysdk" + data);
			}

			@Override
			public void onFailed(CSMasterErrorInfo errorInfo) {
				Log.e("tag", "ysdk注销失败");
			}
		});
	}
}
