/*
 * Builds share requests for the ShareSDK dialogs. sharePic shares one image path. shareData turns
 * the package name held in the path into an app-store page link and hands off to sharePart, which
 * shows a titled text share with an image. shareApp builds the same kind of link from the app's
 * own package name and passes it to ShareSDKUtils. Non-empty online config values ShareUrl and
 * ShareContent replace the link in sharePart and the content in shareApp.
 */
package com.tallara.xhdic.comm.utils;

import android.content.Context;

import cn.sharesdk.ShareSDKUtils;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pdragon.common.BaseActivityHelper;
import com.mitarel.xhdic.GameApp;
import com.tallara.xhdic.model.local.ShareInfor;
import com.tallara.xhdic.utils.LogCustom;

public class ShareApp {
	/**
	 * 统一分享图片接口
	 * 
	 * @param shareInfor
	 * @param listener
	 */
	public static void sharePic(ShareInfor shareInfor,
								PlatformActionListener listener) {
		OnekeyShare oks = new OnekeyShare();
		oks.setImagePath(shareInfor.getPath());
		// 设置回调监听
		oks.setCallback(listener);
		oks.show(shareInfor.getContext());
	}

	/**
	 * 分享相应的文本
	 * 
	 * @param ctx
	 * @param shareInfor
	 * @param platformActionListener
	 */
	public static void shareData(Context ctx, ShareInfor shareInfor,
			PlatformActionListener platformActionListener) {
		// 分享数据：
		shareInfor.setPath("http://a.app.qq.com/o/" + "simple.jsp?pkgname="
				+ shareInfor.getPath());
		// /a.app.qq.com/o/simple.jsp?pkgname=xxx.xxx.xxx
		sharePart(ctx, shareInfor, platformActionListener);

	}

	/**
	 * 分享的描述部分
	 * 
	 * @param ctx
	 * @param shareInfor
	 * @param platformActionListener
	 */
	public static void sharePart(Context ctx, ShareInfor shareInfor,
			PlatformActionListener platformActionListener) {
		String text = shareInfor.getDesc();
		String path = shareInfor.getPath();
		String title = shareInfor.getTitle();
		String shareUrlOnline = BaseActivityHelper.getOnlineConfigParams("ShareUrl");
		// A non-empty online ShareUrl takes precedence over the path passed in, including the link
		// built by shareData.
		if (shareUrlOnline != null && !shareUrlOnline.isEmpty()) {
			path = shareUrlOnline;
		}
		LogCustom.i("获取的分享的url为:" + path);
		LogCustom.i("分享的数据为:" + text);

		OnekeyShare oks = new OnekeyShare();
		// title标题
		oks.setTitle(title);
		// text是分享文本
		oks.setText(text);
		// Without an icon path, the share uses app_show.png from the app's files directory as a
		// local image; otherwise the icon path is loaded as an image URL.
		if (shareInfor.getIconPath() == null) {
			oks.setImagePath(ctx.getFilesDir() + "/app_show.png");
		}else{
			oks.setImageUrl(shareInfor.getIconPath());
		}
		oks.setTitleUrl(path);
		// 设置回调监听
		oks.setCallback(platformActionListener);
		oks.show(ctx);
	}

	/**
	 * 分享app
	 * @param ctx
	 * @param title
	 * @param content
	 * @param listener
	 */
	public static void shareApp(Context ctx,String title,String content,PlatformActionListener listener){
		String path = "http://a.app.qq.com/o/" + "simple.jsp?pkgname="
				+ GameApp.getAppPkgName(ctx.getApplicationContext());
		// Only a non-empty online value replaces the caller's content; a null or empty value keeps
		// it.
		String shareContentOnline = BaseActivityHelper.getOnlineConfigParams("ShareContent");//分享
		if (shareContentOnline != null && !shareContentOnline.isEmpty()) {
			content = shareContentOnline;
		}
		ShareSDKUtils.shareApp(ctx.getApplicationContext(), title, content, path, listener);
	}
}
