/*
 * Callbacks that the screen hosting the WebView implements for bridge requests: navigation style,
 * opening URLs, sharing, ads and window adjustment. LocalInfor.methodFilter calls one typed method
 * for each matching method name, and JsCallNative calls specificExe for every request afterwards.
 */
package com.tallara.xhdic.comm.utils.web.nativebridge.js;

import com.tallara.xhdic.model.js.ChgNavStyleParam;
import com.tallara.xhdic.model.js.OpenUrlWithRIconParam;
import com.tallara.xhdic.model.js.OpenUrlWithShareIconParam;
import com.tallara.xhdic.model.js.OperateJsRequstEntity;
import com.tallara.xhdic.model.js.ShareURLParam;

public interface OperateJsRequst {
	public abstract NativeResult specificExe(String method, String data);
	public abstract void chgNavStyle(ChgNavStyleParam chgNavStyleParam);
	public abstract void openUrlChgNav(OperateJsRequstEntity operateJsRequstEntity);
	public abstract void openUrlWithRIcon(OpenUrlWithRIconParam openUrlWithRIconParam);
	public abstract void openUrlWithShareIcon(OpenUrlWithShareIconParam openUrlWithShareIconParam);
	public abstract void shareURL(ShareURLParam shareURLParam);
	/**
	 * Receives the whole request, including callbackName, because the bridge does not send this
	 * request's reply itself.
	 */
	public abstract void requestAd(JsCallNative.JsJson jsjson);
	public abstract void clickAd(String data);
	public abstract void autoAjustWindow();
}
