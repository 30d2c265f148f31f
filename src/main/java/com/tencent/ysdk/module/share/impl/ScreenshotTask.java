/*
 * Fetches a screenshot file on a background thread through ShareModule.getScreenshotFile, then on
 * the UI thread passes that file to one of three share calls, chosen by comparing owner.e with
 * ShareRet.a.BBS, WXFriend or WXTimeLine. The screenshot field carries the result between the two
 * steps.
 */
package com.tencent.ysdk.module.share.impl;

import android.os.AsyncTask;

import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.module.share.request.b;

import java.io.File;

/**********************
 * 截屏分享任务
 *		在后台获取截图文件, 完成后按分享类型分享
 ***********************/
class ScreenshotTask extends AsyncTask<Object, Integer, Object> {
	/**
	 * 发起分享的对象
	 */
	private final k owner;
	private final b request;
	/**
	 * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the UI
	 * thread.
	 */
	File screenshot;
	
	/**
	 * @param owner   Share对象
	 * @param request  请求参数对象
	 */
	ScreenshotTask(k owner, b request) {
        this.owner = owner;
		this.request = request;
		// 保持对热修复类的引用
		Class<Fix> hotfixClass = Fix.class;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		/*
		 * 获取截图文件
		 */
		screenshot = ShareModule.getScreenshotFile(owner.d, request.d);

		/*
		 * 清理文件
		 */
		owner.a.deleteOnExit();

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Without an existing file nothing is shared, and no share type is checked.
		if(screenshot == null || !screenshot.exists()) {
			return;
		}
		
		/*
		 * 分享到社区
		 */
		if(owner.e == ShareRet.a.BBS) {
			// 社区分享带上编辑页链接参数(posttag=103&screenshot=1)
			owner.d.h.a(screenshot, owner.b, owner.c_3,
					"http://qzs.qq.com/open/mobile/community/index.html#/edit?posttag=103&screenshot=1");
		}
		
		/*
		 * 分享到微信好友
		 */
		else if(owner.e == ShareRet.a.WXFriend) {
			owner.d.g.a(screenshot, owner.b, owner.c_3);
		}
		
		/*
		 * 分享到微信朋友圈
		 */
		else if(owner.e == ShareRet.a.WXTimeLine) {
			owner.d.g.b(screenshot, owner.b, owner.c_3);
		}
	}
	
}
