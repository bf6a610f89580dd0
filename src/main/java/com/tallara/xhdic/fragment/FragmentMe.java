/*
 * Shows a web page in a WebView and opens each link or open request from it in a new NewsActivity
 * screen. It also answers the page's requests for feed ads through the script bridge. onAttach
 * sets the activity reference, ad manager and ad list, onCreate builds the DialogManager from that
 * activity, and onCreateView connects the WebView to a JsCallNative bridge, so they depend on that
 * lifecycle order. Every navigation away records its URL with the dialog manager and sets
 * dialogCheck, which onStart consumes when the fragment starts again while visible. Each ad given
 * to the page is stored in adList, and its index there is the feed id sent back on clicks.
 */
package com.tallara.xhdic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.pdragon.ad.FeedAdsInfo;
import com.pdragon.ad.FeedAdsManager;
import com.pdragon.common.utils.TypeUtil;
import com.tallara.xhdic.activity.NewsActivity;
import com.tallara.xhdic.activity.SetingActivity;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.comm.utils.StaticTools;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.JsCallNative;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.NativeResult;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.OperateJsRequst;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.contant.GlobalConstants;
import com.tallara.xhdic.model.js.AdClicked;
import com.tallara.xhdic.model.js.ChgNavStyleParam;
import com.tallara.xhdic.model.js.OpenUrlWithRIcon;
import com.tallara.xhdic.model.js.OpenUrlWithRIconParam;
import com.tallara.xhdic.model.js.OpenUrlWithShareIconParam;
import com.tallara.xhdic.model.js.OperateJsRequstEntity;
import com.tallara.xhdic.model.js.ShareURLParam;
import com.tallara.xhdic.model.local.WebUrl;
import com.tallara.xhdic.model.local.conf.LocalConf;
import com.tallara.xhdic.service.dialog.DialogManager;
import com.mitarel.xhdic.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class FragmentMe extends Fragment{

	/**
	 * Set in onAttach and read by onCreate, the settings click handler and jumpActivity to reach
	 * the host activity.
	 */
	private WeakReference<Activity> weakReference;
	/**
	 * Stays null until onCreateView runs, which is why onHiddenChanged checks it before loading.
	 */
	private JsCallNative jsCallNative;

	/**
	 * Becomes true once the mine page URL has been requested, so the page is requested at most
	 * once per fragment instance.
	 */
	private boolean firstShow;
	
	private DialogManager dialogManager;
	
	private FeedAdsManager feedAdsManager;
	/**
	 * An ad's position in this list is the feed id sent to the page and later passed to trackAds
	 * when the page reports a click.
	 */
	private List<FeedAdsInfo> adList;
	/**
	 * Set each time this fragment opens another screen, read and reset by onStart so the dialog
	 * step runs once when the user comes back.
	 */
	private boolean dialogCheck = false;
	
	/**
	 * The framework calls this before onCreate and onCreateView, which rely on weakReference,
	 * adList and feedAdsManager being set here.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		weakReference = new WeakReference<Activity>(activity);
		adList = new ArrayList<>();
		feedAdsManager = new FeedAdsManager(weakReference.get().getApplicationContext());
	}

	public FragmentMe() {
		super();
	}

	/**
	 * The argument is not stored; the fragment starts exactly as with the no-argument constructor.
	 */
	public FragmentMe(LocalConf local) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the activity captured in onAttach.
		dialogManager = new DialogManager(weakReference.get());
	}

	@Override
	public void onStart() {
		super.onStart();
		// isVisible is false while the fragment is hidden, so a pending dialog waits for a start
		// in view; clearing the flag afterwards limits each navigation to one popDeapOrNor call.
		if(isVisible()&&dialogCheck ){
			dialogManager.popDeapOrNor();
			dialogCheck = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, container, false);
		
		ImageView setingButton = (ImageView) view.findViewById(R.id.setintButton);
		WebView captionView = (WebView) view.findViewById(R.id.captionWebView);
		// Requests the page makes through this bridge reach operateJsRequst, whose ad callbacks
		// reply through jsCallNative.requstUrl.
		jsCallNative = new JsCallNative(captionView, operateJsRequst, Constants.getInstance(), GlobalConstants.getInstance());
		captionView.setWebViewClient(webViewClient);
		setingButton.setOnClickListener(onClickListener);
		// Called directly so the first page load starts now instead of waiting for a visibility
		// change.
		onHiddenChanged(false);
		return view;
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A null bridge leaves firstShow false, so a later call after onCreateView can still load
		// the page.
		if(!hidden&&!firstShow){
			if(jsCallNative!=null){
				jsCallNative.requstUrl(Constants.getInstance().getMineUrl());
				firstShow = true;
			}
		}
	}
	
	
	/**
	 * Returning true in shouldOverrideUrlLoading keeps the WebView from loading any link itself;
	 * every link opens in NewsActivity instead.
	 */
	private WebViewClient webViewClient = new WebViewClient(){
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			WebUrl webUrl = new WebUrl();
			webUrl.setUrl(url);
			// The URL becomes the dialog key, and dialogCheck makes onStart pop the dialog when
			// the user returns.
			dialogManager.setKeyForDialog(url);
			dialogCheck = true;
			jumpActivity(webUrl);
			return true;
		}
	};
	private OperateJsRequst operateJsRequst = new OperateJsRequst() {

		@Override
		public void openUrlWithShareIcon(OpenUrlWithShareIconParam openUrlWithShareIconParam) {
		}

		@Override
		public NativeResult specificExe(String method, String data) {
			// Only openUrlWithRIcon and openUrlChgNav are acted on; any other method name does
			// nothing, and every path returns null.
			if ("openUrlWithRIcon".equals(method)) {
				OpenUrlWithRIcon openUrlWithRIcon = StaticTools.getGson().fromJson(data, OpenUrlWithRIcon.class);
				WebUrl webUrl = new WebUrl();
				dialogManager.setKeyForDialog(openUrlWithRIcon.getUrl());
				dialogCheck = true;
				webUrl.setUrl(openUrlWithRIcon.getUrl());
				webUrl.setTitle(openUrlWithRIcon.getNavTitle());
				webUrl.setRightButtonClickUrl(openUrlWithRIcon.getIcoClickUrl());
				// The icon path from the page is appended to Constants.documentPath to build the
				// right button image location.
				webUrl.setRightImageButton(Constants.documentPath+openUrlWithRIcon.getIcoFilePath());
				jumpActivity(webUrl);
			} else if ("openUrlChgNav".equals(method)) {
				dialogCheck = true;
				OpenUrlWithRIcon openUrlWithRIcon = StaticTools.getGson().fromJson(data, OpenUrlWithRIcon.class);
				WebUrl webUrl = new WebUrl();
				dialogManager.setKeyForDialog(openUrlWithRIcon.getUrl());
				dialogCheck = true;
				// Relative paths are resolved against the local copy root
				if (openUrlWithRIcon.getUrl().startsWith("http")) {
					webUrl.setUrl(openUrlWithRIcon.getUrl());
				}else {
					// For example a URL of news/a.html becomes COPYPATH_ROOT followed by
					// news/a.html, while anything starting with http, including https, is used
					// unchanged.
					webUrl.setUrl(Constants.COPYPATH_ROOT + openUrlWithRIcon.getUrl());
				}
				webUrl.setTitle(openUrlWithRIcon.getNavTitle());
				webUrl.setRightButtonClickUrl(openUrlWithRIcon.getIcoClickUrl());
				webUrl.setRightImageButton(Constants.documentPath + openUrlWithRIcon.getIcoFilePath());
				jumpActivity(webUrl);
			}
			return null;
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
		public void shareURL(ShareURLParam shareURLParam) {
	
		}
		
		@Override
		public void requestAd(final JsCallNative.JsJson jsJson) {
			// Asks for one ad; the page gets its answer as a script URL built from the callback
			// name sent with its request.
			feedAdsManager.requestAds("FEED_AD_PLACEMENT_ID", 1, new FeedAdsManager.AdsFeedCallback() {
				@Override
				public void onRequestFeedAdSuccess(String id, List<FeedAdsInfo> list) {
					if (list != null && !list.isEmpty()) {
						FeedAdsInfo adInfo = list.get(0);
						// The feed id is the ad's index in adList
						String feedId = ""+adList.size();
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
						// Error code 0 with an empty message tells the page's callback that the ad
						// params are valid.
						HashMap<String, String> errMessage = GlobalUtil.getErrMessage("0", "");
						String jsUrl = GlobalUtil.getJsUrl(jsJson.getCallbackName(), errMessage, params);
						jsCallNative.requstUrl(jsUrl);
						// Added only after feedId is read, so the id equals the new index: with
						// two ads already stored, this ad gets feedId 2 and sits at index 2.
						adList.add(adInfo);
					}else {
						// A null or empty list is reported to the page the same way as a failed
						// request, with code -1 and no params.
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
			// The page's feed id is converted to an int, with 0 passed as the default argument,
			// and a click is tracked for that ad together with the bridge's WebView.
			feedAdsManager.trackAds(FeedAdsManager.TrackType.TRACK_CLICK, TypeUtil.ObjectToIntDef(adClicked.getFeedId(), 0), jsCallNative.getWebView());
		}
		
		@Override
		public void autoAjustWindow() {
			
		}
	};
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens SetingActivity with the same slide animations jumpActivity uses.
			startActivity(new Intent(weakReference.get(),SetingActivity.class));
			weakReference.get().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
		}
	};
	/**
	 * Passes the WebUrl to NewsActivity as the webUrl extra; overridePendingTransition comes after
	 * startActivity so the custom animations apply to this transition.
	 */
	private void jumpActivity(WebUrl webUrl) {
		Intent intent = new Intent(weakReference.get(), NewsActivity.class);
		intent.putExtra("webUrl", webUrl);
		startActivity(intent);
		weakReference.get().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
	}
}
