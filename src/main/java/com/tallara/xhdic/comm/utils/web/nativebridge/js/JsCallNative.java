/*
 * Connects a WebView page to native code. The constructor sets up the WebView and registers this
 * object for scripts under the name "bridge". A page calls callRouterNativeFunc2017 with a JSON
 * request and the name of a JavaScript callback; the request goes through LocalInfor.methodFilter
 * and then the host's specificExe, and the reply comes back by loading a javascript: URL. All
 * WebView loads are posted to the main thread through the handler.
 */
package com.tallara.xhdic.comm.utils.web.nativebridge.js;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.tallara.xhdic.comm.utils.web.nativebridge.LocalInfor;
import com.tallara.xhdic.model.local.ContantAppInfor;
import com.tallara.xhdic.model.local.GlobalConfConstants;

public class JsCallNative {
	private final WebView webView;
	private Handler handler;

	private ContantAppInfor contantAppInfor;
	private GlobalConfConstants globalConfConstants;
	private OperateJsRequst operateJsRequst;

	@SuppressLint("SetJavaScriptEnabled")
	public JsCallNative(WebView webView, OperateJsRequst operateJsRequst,
			ContantAppInfor contantappinfor,
			GlobalConfConstants globalconfconstants) {
		this.webView = webView;
		// JavascriptInterface methods run on a WebView background thread, and WebView calls must
		// be made on the UI thread, so every load goes through this main-looper handler.
		this.handler = new Handler(Looper.getMainLooper());
		this.operateJsRequst = operateJsRequst;
		this.contantAppInfor = contantappinfor;
		this.globalConfConstants = globalconfconstants;

		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		// Page scripts reach callRouterNativeFunc2017 through the global name "bridge".
		webView.addJavascriptInterface(JsCallNative.this, "bridge");

		webView.setWebChromeClient(new WebChromeClient());

		// disable cache
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);

		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// 关闭滚动条
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		// 开启图片显示
		settings.setBlockNetworkImage(false);

		settings.setDefaultTextEncodingName("UTF-8");
	}

	public void requstUrl(final String url) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});
	}

	public WebView getWebView() {
		return webView;
	}

	public static class JsJson {
		private String method;
		private String data;
		private String callbackName;

		public String getMethod() {
			return method;
		}

		public void setMethod(String method) {
			this.method = method;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		public String getCallbackName() {
			return callbackName;
		}

		public void setCallbackName(String callbackname) {
			this.callbackName = callbackname;
		}
	}

	@JavascriptInterface
	public final void callRouterNativeFunc2017(String fun, final String callback) {
		// fun is a JSON object with method and data fields; callbackName comes from the separate
		// argument.
		JsJson jsjson = com.alibaba.fastjson.JSON.parseObject(fun,
				JsJson.class);
		jsjson.setCallbackName(callback);
		// methodFilter runs on the bridge thread, before anything is posted to the main thread.
		final String data = LocalInfor.methodFilter(jsjson, webView.getContext(),
				contantAppInfor, globalConfConstants, operateJsRequst);

		// specificExe is called for every request, including those methodFilter already handled,
		// and its returned NativeResult is ignored here.
		operateJsRequst.specificExe(jsjson.getMethod(),
				jsjson.getData());

		handler.post(new Runnable() {
			@Override
			public void run() {
				String bufData = data;
				if (bufData == null) {
					// With no local reply, the page gets the default envelope: code "-1", the
					// default message and a null result.
					bufData = new NativeResult().getJson();
				}else if(bufData.equals("pause")){
					// the answer is delivered later
					return ;
				}

				// The reply is passed as a single-quoted string argument: callback "cb" with reply
				// {"a":1} loads javascript:cb('{"a":1}').
				webView.loadUrl("javascript:" + callback + "('" + bufData + "')");

			}
		});
	}
}
