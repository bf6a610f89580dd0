/*
 * Shows a menu page in a WebView whose JavaScript calls reach native code through JsCallNative and
 * the operateJsRequst handler. Only specificExe, requestAd and clickAd do work: the first loads a
 * chosen page into FragmentCap's shared WebView and closes this screen, the other two fetch feed
 * ads for the page and report clicks on them. adList keeps each returned ad in order, and its size
 * at request time becomes the feedId sent to the page and later read back on click. The back
 * button walks the WebView history and closes the screen with RESULT_CANCELED once at the first
 * entry.
 */
package com.tallara.xhdic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.pdragon.ad.FeedAdsInfo;
import com.pdragon.ad.FeedAdsManager;
import com.pdragon.common.BaseAct;
import com.pdragon.common.utils.TypeUtil;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.comm.utils.StaticTools;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.JsCallNative;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.NativeResult;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.OperateJsRequst;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.contant.GlobalConstants;
import com.tallara.xhdic.contant.url.ContantUrl;
import com.tallara.xhdic.fragment.FragmentCap;
import com.tallara.xhdic.model.js.AdClicked;
import com.tallara.xhdic.model.js.ChgNavStyleParam;
import com.tallara.xhdic.model.js.OpenMainUrl;
import com.tallara.xhdic.model.js.OpenUrlWithRIconParam;
import com.tallara.xhdic.model.js.OpenUrlWithShareIconParam;
import com.tallara.xhdic.model.js.OperateJsRequstEntity;
import com.tallara.xhdic.model.js.ShareURLParam;
import com.tallara.xhdic.utils.ToolUtils;
import com.mitarel.xhdic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuActivity extends BaseAct {

	private WebView webView;
	private JsCallNative jsCallNative;
	
	private FeedAdsManager feedAdsManager;
	private List<FeedAdsInfo> adList;
	
	/**
	 * Set on FragmentCap's WebView only after specificExe starts a load there; when that page
	 * finishes, this screen closes with RESULT_OK.
	 */
	private WebViewClient capClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			setResult(Activity.RESULT_OK);
			finish();
			overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
		}
		
	};
	
	/**
	 * Bridge calls whose methods here have empty bodies are ignored.
	 */
	private OperateJsRequst operateJsRequst = new OperateJsRequst() {

		@Override
		public void shareURL(ShareURLParam shareURLParam) {
			
		}

		@Override
		public void openUrlWithShareIcon(OpenUrlWithShareIconParam openUrlWithShareIconParam) {
			
		}

		@Override
		public void openUrlWithRIcon(
				OpenUrlWithRIconParam openUrlWithRIconParam) {
			
		}

		@Override
		public void openUrlChgNav(OperateJsRequstEntity operateJsRequstEntity) {
		
		}

		@Override
		public void chgNavStyle(ChgNavStyleParam chgNavStyleParam) {
			
		}
		
		@Override
		public NativeResult specificExe(String methodName, String jsonParam) {
			// Any other method name does nothing, and every call returns null.
			if ("openMainUrl".equals(methodName)) {
				OpenMainUrl openMainUrl = StaticTools.getGson().fromJson(jsonParam, OpenMainUrl.class);
				// If the main WebView already shows the requested page, the screen closes without
				// reloading and without setting a result.
				if(FragmentCap.webView.getUrl().equals(Constants.COPYPATH_ROOT+openMainUrl.getUrl()))
				{
					finish();
					overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim); //增加页面切换动画
				}else
				{
					// The client is set before loadUrl so capClient sees this load finish and
					// closes the screen.
					FragmentCap.webView.setWebViewClient(capClient);
					FragmentCap.webView.loadUrl(Constants.COPYPATH_ROOT+openMainUrl.getUrl());
				}
			}
			return null;
		} 

		@Override
		public void requestAd(final JsCallNative.JsJson jsJson) {
			// Requests one ad for the position; each outcome calls the JS callback named in
			// jsJson, with code -1 on failure or an empty result and code 0 plus the ad fields on
			// success.
			feedAdsManager.requestAds("FEED_AD_POSITION_ID", 1, new FeedAdsManager.AdsFeedCallback() {
				@Override
				public void onRequestFeedAdSuccess(String adPosId, List<FeedAdsInfo> feedAdsInfoList) {
					if (feedAdsInfoList == null || feedAdsInfoList.isEmpty()) {
						HashMap<String, String> err = GlobalUtil.getErrMessage("-1", "未拿到广告");
						jsCallNative.requstUrl(GlobalUtil.getJsUrl(jsJson.getCallbackName(), err, new HashMap<String, Object>()));//拿到的广告为null或者没有广告通知h5
						return;
					}
					FeedAdsInfo gdtMarkAdsInfo = feedAdsInfoList.get(0);
					// feedId is the ad's index in adList, taken before the add below; with two ads
					// stored, the next one gets "2" and is stored at index 2.
					String feedId = adList.size() + "";
					String imageUrl = gdtMarkAdsInfo.getContentValue("img_url");
					String topTitle = gdtMarkAdsInfo.getContentValue("title");
					String bottomTitle = gdtMarkAdsInfo.getContentValue("sub_title");
					String mark = "GDTAD";
					
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("feedId", feedId);
					map.put("imageUrl", imageUrl);
					map.put("topTitle", topTitle);
					map.put("bottomTitle", bottomTitle);
					map.put("mark", mark);
					HashMap<String, String>err =GlobalUtil.getErrMessage("0", "");
					String url = GlobalUtil.getJsUrl(jsJson.getCallbackName(), err ,map);
					jsCallNative.requstUrl(url);//通知js已经拿广告，并且返回参数给js
					
					adList.add(gdtMarkAdsInfo);//将返回的顺序和id 保存起来，后面点击后通知h5的时候
				}

				@Override
				public void onRequestFeedAdFail(String posId, int code) {
					HashMap<String, String> err = GlobalUtil.getErrMessage("-1", "未拿到广告");
					jsCallNative.requstUrl(GlobalUtil.getJsUrl(jsJson.getCallbackName(), err, new HashMap<String, Object>()));//请求失败通知h5
				}
			});
		}

		@Override
		public void clickAd(String data) {
			AdClicked adClicked = StaticTools.getGson().fromJson(data, AdClicked.class);
			// The page's feedId string is turned back into an int, with 0 as the fallback default,
			// and passed to trackAds with the bridge's WebView.
			feedAdsManager.trackAds(FeedAdsManager.TrackType.TRACK_CLICK, TypeUtil.ObjectToIntDef(adClicked.getFeedId(), 0), jsCallNative.getWebView());
		}

		@Override
		public void autoAjustWindow() {
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		ToolUtils.setImmersion(getWindow());
		
		// initParam runs first because initEvent and initDisplay use the webView and jsCallNative
		// it creates.
		initParam();

		initEvent();

		initDisplay();
	}
	
	private void initParam() {
		adList = new ArrayList<FeedAdsInfo>();
		webView = (WebView) super.findViewById(R.id.captionWebView);
		jsCallNative = new JsCallNative(webView, operateJsRequst,
				Constants.getInstance(), GlobalConstants.getInstance());
		feedAdsManager = new FeedAdsManager(getApplicationContext());
	}
	
	private void initEvent() {
		webView.setWebViewClient(webViewClient);
		ImageView backButton = (ImageView) super.findViewById(R.id.backButton);
		backButton.setOnClickListener(backButtonClick);
	}

	private void initDisplay() {
		// The menu URL is requested on a worker thread after a 50 ms pause rather than directly in
		// onCreate.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				jsCallNative.requstUrl(ContantUrl.URL_MENU);				
			}
		}).start();
		
	}

    private WebViewClient webViewClient = new WebViewClient(){
    	@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		// Every link loads inside this same WebView; returning true stops the system from
    		// handling the URL itself.
    		webView.loadUrl(url);
    		return true;
    	}
    };
    
    private View.OnClickListener backButtonClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Index 0 means no earlier page in this WebView, so back leaves the screen; otherwise
			// it steps back one page.
			if (webView.copyBackForwardList().getCurrentIndex() == 0) {
                Intent intent=new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
                overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim); //增加页面切换动画
                webView.clearHistory();
                return;
            }
            webView.goBack();
		}		
	};

}
