/*
 * Shows a news page in a WebView and requests it the first time the fragment is shown while the
 * network is available. When there is no network it shows a notice that retries when tapped. A
 * spinning image covers the load until the WebViewClient reports the page finished. Links with a
 * known hit-test type, or with a dbtopenother query parameter, open in NewsActivity with sharing
 * enabled, and other navigations reload in place. Feed ad requests from the page are answered
 * through the JsCallNative bridge, and each delivered ad is stored so its index works as the feed
 * id for click tracking.
 */
package com.tallara.xhdic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pdragon.ad.FeedAdsInfo;
import com.pdragon.ad.FeedAdsManager;
import com.pdragon.common.utils.TypeUtil;
import com.tallara.xhdic.activity.NewsActivity;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.comm.utils.StaticTools;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.JsCallNative;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.NativeResult;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.OperateJsRequst;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.contant.GlobalConstants;
import com.tallara.xhdic.model.js.AdClicked;
import com.tallara.xhdic.model.js.ChgNavStyleParam;
import com.tallara.xhdic.model.js.OpenUrlWithRIconParam;
import com.tallara.xhdic.model.js.OpenUrlWithShareIconParam;
import com.tallara.xhdic.model.js.OperateJsRequstEntity;
import com.tallara.xhdic.model.js.ShareURLParam;
import com.tallara.xhdic.model.local.WebUrl;
import com.mitarel.xhdic.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class FragmentNews extends Fragment{
	
	/**
	 * Held weakly; shouldOverrideUrlLoading skips the transition animation if the activity is no
	 * longer available.
	 */
	private WeakReference<Activity> weakReference;
	private View view;
	private Animation animation;
	private WebView webView;
	private ImageView loadingImage;
	/**
	 * Set only after a load has actually been requested, so a start without network keeps retrying
	 * on the next show or notice tap.
	 */
	private boolean firstShow;
	private JsCallNative jsCallNative;
	/**
	 * A 100 ms fade from opaque to transparent, created once in onAttach and replayed on the
	 * offline notice whenever a load is skipped.
	 */
	private Animation animation1;
	private FeedAdsManager feedAdsManager;
	/**
	 * Indexed by feed id: the id sent to the page for an ad is its position here.
	 */
	private List<FeedAdsInfo> adList;
	private RelativeLayout unnetnotic;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		weakReference = new WeakReference<Activity>(activity);
		// super.onAttach has already run, so getContext returns the host context for the ad
		// manager.
		feedAdsManager = new FeedAdsManager(getContext());
		animation1 = getAlphaAnimationIn();
		adList = new ArrayList<>();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_news, container, false);
		webView = (WebView) view.findViewById(R.id.captionWebView);
		webView.setWebViewClient(webViewClient);
		jsCallNative = new JsCallNative(webView, operateJsRequst, Constants.getInstance(), GlobalConstants.getInstance());
		
		loadingImage = (ImageView) view.findViewById(R.id.loadingimage);
		animation = AnimationUtils.loadAnimation(getContext(), R.anim.circu);
		// The linear interpolator keeps the circu rotation at a steady speed instead of easing in
		// and out.
		animation.setInterpolator(new LinearInterpolator());
		unnetnotic = (RelativeLayout) view.findViewById(R.id.unnetnotic);
		// Retries with hidden=false; once firstShow is true the tap has no effect.
		unnetnotic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload(false);
			}
		});
		// Starts the first load attempt at once rather than waiting for a visibility change.
		onHiddenChanged(false);
		return view;
	}
	
	/**
	 * The spinner stays until onPageFinished calls hideLoading.
	 */
	private void showLoading(){
		loadingImage.setVisibility(View.VISIBLE);
		loadingImage.setAnimation(animation);
	}
	private void hideLoading(){
		loadingImage.setVisibility(View.GONE);
		// Clearing the animation stops the rotation once the image is gone.
		loadingImage.clearAnimation();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Every visibility change goes through reload, which ignores hidden=true and any call
		// after the page has been requested.
		reload(hidden);
	}
	private void reload(boolean hidden) {
		
		if(!hidden&&!firstShow){
			// Without network, firstShow stays false and the notice is faded and shown, so the
			// next show or tap checks again.
			boolean networkAvailable = GlobalUtil.isNetworkAvailable(getContext());
			if (networkAvailable) {
				showLoading();
				// The app id from Constants is passed as the appid query parameter.
				jsCallNative.requstUrl("http://news.example/NewsServer/news/idpdtnews.html?appid="+Constants.getInstance().getAppId());
				firstShow = true;
				// The offline notice is hidden only once a load has been requested.
				unnetnotic.setVisibility(View.GONE);
			}else {
				unnetnotic.startAnimation(animation1);
				unnetnotic.setVisibility(View.VISIBLE);
			}
		}
	}

	private OperateJsRequst operateJsRequst = new OperateJsRequst() {
		
		@Override
		public NativeResult specificExe(String method, String json) {
			// This page's bridge handles no custom methods; every call returns null.
			return null;
		}

		@Override
		public void shareURL(ShareURLParam shareURLParam) {
		}
		
		@Override
		public void openUrlWithShareIcon(OpenUrlWithShareIconParam openUrlWithShareIconParam) {
		}
		
		@Override
		public void openUrlWithRIcon(OpenUrlWithRIconParam openUrlWithRIconParam) {
		}
		
		@Override
		public void openUrlChgNav(OperateJsRequstEntity operateJsRequstEntity) {
		}
		
		@Override
		public void chgNavStyle(ChgNavStyleParam chgNavStyleParam) {
		}
		
		@Override
		public void requestAd(final JsCallNative.JsJson jsJson) {
			// Requests a single ad and replies to the page by loading a script URL built from the
			// callback name sent with the request.
			feedAdsManager.requestAds("FEED_AD_PLACEMENT_ID", 1, new FeedAdsManager.AdsFeedCallback() {
				
				@Override
				public void onRequestFeedAdSuccess(String pid, List<FeedAdsInfo> list) {
					if (list != null && !list.isEmpty()) {
						FeedAdsInfo adInfo = list.get(0);
						// The feed id is the ad's index in adList
						String feedId = "" + adList.size();
						String imageUrl = adInfo.getContentValue("img_url");
						String title = adInfo.getContentValue("title");
						String description = adInfo.getContentValue("sub_title");
						String mark = "GDTAD";
						HashMap<String, Object> params = new HashMap<>();
						params.put("feedId", feedId);
						params.put("imageUrl", imageUrl);
						params.put("topTitle", title);
						params.put("bottomTitle", description);
						params.put("mark", mark);
						HashMap<String, String> errMessage = GlobalUtil.getErrMessage("0", "");
						String jsUrl = GlobalUtil.getJsUrl(jsJson.getCallbackName(), errMessage, params);
						jsCallNative.requstUrl(jsUrl);
						// Stored after feedId is computed, so the id matches this entry: with no
						// ads stored yet, the first gets feedId 0 at index 0.
						adList.add(adInfo);
					}else {
						// A null or empty result is reported like a failure, with code -1 and an
						// empty params map.
						HashMap<String, String> errMessage = GlobalUtil.getErrMessage("-1", "未拿到广告");
						jsCallNative.requstUrl(GlobalUtil.getJsUrl(jsJson.getCallbackName(), errMessage, new HashMap<String, Object>()));
					}
				}
				@Override
				public void onRequestFeedAdFail(String pid, int err) {
					HashMap<String, String> errMessage = GlobalUtil.getErrMessage("-1", "未拿到广告");
					jsCallNative.requstUrl(GlobalUtil.getJsUrl(jsJson.getCallbackName(), errMessage, new HashMap<String, Object>()));
				}
			});
		}
		
		@Override
		public void clickAd(String data) {
			AdClicked adClicked = StaticTools.getGson().fromJson(data,AdClicked.class);
			// Turns the page's feed id into an int, with 0 passed as the default argument, and
			// tracks a click on that ad with the bridge's WebView.
			feedAdsManager.trackAds(FeedAdsManager.TrackType.TRACK_CLICK, TypeUtil.ObjectToIntDef(adClicked.getFeedId(), 0), jsCallNative.getWebView());
		}
		
		@Override
		public void autoAjustWindow() {
			
		}
	};
	
	private WebViewClient webViewClient = new WebViewClient(){
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri parse = Uri.parse(url);
			String queryParameter = parse.getQueryParameter("dbtopenother");
			// The branch uses the hit test of the webView field, not the view argument: a load
			// whose type is UNKNOWN_TYPE and whose URL has no dbtopenother parameter goes to the
			// else branch.
			WebView.HitTestResult hitTestResult = webView.getHitTestResult();
			int type = hitTestResult.getType();
			// Script-driven loads stay in this view; taps or marked links open a new page
			if(type!=WebView.HitTestResult.UNKNOWN_TYPE||queryParameter!= null ){
				WebUrl webUrl = new WebUrl();
				webUrl.setUrl(url);
				// The custle__tidobs query parameter becomes the new page's title, and is null
				// when the URL lacks it.
				webUrl.setTitle(parse.getQueryParameter("custle__tidobs"));
				webUrl.setShareEnable(true);
				Intent intent = new Intent(getContext(), NewsActivity.class);
				intent.putExtra("webUrl", webUrl);
				startActivity(intent);
				Activity activity = weakReference.get();
				if(activity!=null){
					activity.overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
				}
			}else {
				webView.loadUrl(url);
			}
			// Both branches return true, so the WebView never loads the URL by itself; the else
			// branch loads it explicitly.
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs for every finished page, including in-place loads from the else branch above.
			hideLoading();
		}
	};
	
	/**
	 * Fades from opaque to transparent over 100 ms and slows toward the end; onAttach uses it for
	 * animation1.
	 */
	public Animation getAlphaAnimationIn() {
		Animation anim = new AlphaAnimation(1, 0);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(100);
		return anim;
	}

	/**
	 * The reverse of getAlphaAnimationIn, fading from transparent to opaque over 100 ms.
	 */
	public Animation getAlphaAnimationOut() {
		Animation anim = new AlphaAnimation(0, 1);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(100);
		return anim;
	}
}
