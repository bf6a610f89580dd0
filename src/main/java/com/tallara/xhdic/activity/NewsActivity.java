/*
 * Shows one web page, named by a WebUrl passed in the launching intent, inside a WebView framed by
 * a custom navigation bar with a title, a colour, an optional right image button, a share button
 * and a spinning loading image. onCreate first looks up the views in initParam. Then initDisplay
 * checks the intent and sets up the bar. Only if that succeeds do reload and initEvent load the
 * page and attach listeners; otherwise the activity finishes. Page script requests are handled by
 * the operateJsRequst callbacks through JsCallNative. Link taps pass through webViewClient, which
 * sends deep links to outside apps and leaves a fixed list of pages to the WebView.
 */
package com.tallara.xhdic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pdragon.ad.FeedAdsInfo;
import com.pdragon.ad.FeedAdsManager;
import com.pdragon.common.BaseAct;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.UserApp;
import com.pdragon.common.utils.TypeUtil;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.comm.utils.ShareApp;
import com.tallara.xhdic.comm.utils.StaticTools;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.JsCallNative;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.NativeResult;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.OperateJsRequst;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.contant.GlobalConstants;
import com.tallara.xhdic.model.js.AdClicked;
import com.tallara.xhdic.model.js.ChgNavStyleParam;
import com.tallara.xhdic.model.js.OpenPicEntity;
import com.tallara.xhdic.model.js.OpenUrlWithRIconParam;
import com.tallara.xhdic.model.js.OpenUrlWithShareIconParam;
import com.tallara.xhdic.model.js.OperateJsRequstEntity;
import com.tallara.xhdic.model.js.ShareURLParam;
import com.tallara.xhdic.model.local.ShareInfor;
import com.tallara.xhdic.model.local.WebUrl;
import com.tallara.xhdic.service.pic.WebPictureActivity;
import com.tallara.xhdic.utils.KeyBoardListener;
import com.tallara.xhdic.utils.LogCustom;
import com.tallara.xhdic.utils.NetConfParam;
import com.tallara.xhdic.utils.ToolUtils;
import com.mitarel.xhdic.R;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows one page per instance; nested pages opened from script start another instance of this same
 * activity.
 */
public class NewsActivity extends BaseAct {
	
	private WebView webView;
	private JsCallNative jsCallNative;
	private ImageView loadingImage;
	private ImageView shareBut;
	private RelativeLayout unnetnotic;
	private Animation animation;
	private Animation animation1;
	/**
	 * Stays null when the intent supplies a title; it is created only for untitled pages, so that
	 * page titles reported by the WebView fill the bar.
	 */
	private Handler handler=null;
	private WebUrl webUrl;
	private TextView title;
	private ImageView rightImageButton;
	/**
	 * Last title reported by the WebView, used as the share description; null until the first
	 * title arrives.
	 */
	private String newsTitle;
	private LinearLayout navid;
	private FeedAdsManager feedAdsManager;
	/**
	 * Ads handed to the page, in request order; an ad's index here is the feedId sent to the page
	 * and later passed back to trackAds.
	 */
	private List<FeedAdsInfo> adList;
	/**
	 * True for one second after a share tap so that repeated taps are ignored; reset by a
	 * TimerTask on the timer.
	 */
	private boolean isDisShare;
	private Timer timer;
	
	
	/**
	 * initParam must run before initDisplay, because initDisplay writes to title,
	 * rightImageButton, shareBut and navid, and reload needs jsCallNative.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		ToolUtils.setImmersion(getWindow());
		KeyBoardListener.getInstance(this).init();//初始化输入法监控
		initParam();
		if(initDisplay()){
			reload();
			initEvent();
		}else{
			finish();
		}
	}

	
	@Override
	protected void onDestroy() {
		// Stops the timer so a pending share-unlock task does not run after the activity is gone.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * The back key is always consumed, since result stays true. At or before the first history
	 * entry the activity finishes with the reverse transition and clears history. In every back
	 * case goBack is requested and the spinner shown; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=true;
		
		if(keyCode== KeyEvent.KEYCODE_BACK){
			int currentindex=webView.copyBackForwardList().getCurrentIndex();
			if(currentindex<=0){
				NewsActivity.this.finish();
				NewsActivity.this.overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
				webView.clearHistory();
			}
			webView.goBack();
			showLoading();
		}else{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Field initializers run before onCreate, so operateJsRequst already exists when it is handed
	 * to JsCallNative here.
	 */
	private void initParam(){
		timer=new Timer();
		webView=(WebView) super.findViewById(R.id.captionWebView);
		//未打开网络异常
		unnetnotic=(RelativeLayout)super.findViewById(R.id.unnetnotic);
		unnetnotic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reload();
			}
		});
		// Fade-out used when the no-network notice is shown.
		animation1=getAlphaAnimationIn();
		title=(TextView) super.findViewById(R.id.webtitle);
		jsCallNative=new JsCallNative(webView, operateJsRequst,Constants.getInstance(),GlobalConstants.getInstance());
		loadingImage=(ImageView) super.findViewById(R.id.loadingimage);
		rightImageButton=(ImageView)super.findViewById(R.id.rightImageButton);
		// Played on the loading image; the linear interpolator keeps its speed constant.
		animation=AnimationUtils.loadAnimation(this, R.anim.circu);
		animation.setInterpolator(new LinearInterpolator());  //设置动画匀速运动
		shareBut=(ImageView)super.findViewById(R.id.shareBut);
		adList=new ArrayList<>();
		feedAdsManager=new FeedAdsManager(getApplicationContext());
		navid=(LinearLayout)findViewById(R.id.navid);
	}
	/**
	 * 透明度缩小动画
	 */
	public Animation getAlphaAnimationIn(){     
        // Fades from fully opaque to transparent over 100 ms, slowing toward the end.
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);     
        localAlphaAnimation.setInterpolator(new DecelerateInterpolator());     
        localAlphaAnimation.setDuration(100);
        return localAlphaAnimation; 
	}
	//显示图片
	private void showImage(ImageView image, String url) {
		if (url != null) {
			if (url.startsWith("http")) {
				loadImage(image, url);
			} else {
				localImage(image, url);
			}
		}
	}
	//加载本地图片
	private void localImage(ImageView imageView,String urlImage){
		// Any failure (missing file, unreadable stream) is only logged, and the view keeps its
		// previous image and visibility.
		try {
			FileInputStream inputStream=new FileInputStream(urlImage);
			Bitmap bitmap=BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			LogCustom.e(e.getMessage());
		}
	}
	//加载网络图片：在子线程下载，回到界面线程显示
	private void loadImage(final ImageView imageView,final String urlImage){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(urlImage);
					InputStream inputStream=url.openStream();
					final Bitmap bitmap=BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
							imageView.setVisibility(View.VISIBLE);
						}
					});
				} catch (Exception e) {
					LogCustom.e(e.getMessage());
				}
			}
		}).start();
	}
	
	/**
	 * The spinner stays up until onPageFinished calls hideLoading.
	 */
	private void showLoading(){
		loadingImage.setVisibility(View.VISIBLE);
		loadingImage.setAnimation(animation);//>>播放动画
	}
	
	private void hideLoading(){
		loadingImage.setVisibility(View.GONE);
		loadingImage.clearAnimation();
	}

	/**
	 * Several script callbacks (share icon, right icon, shareURL, autoAjustWindow) do nothing in
	 * this activity.
	 */
	private OperateJsRequst operateJsRequst=new OperateJsRequst() {
		
		@Override
		public void openUrlWithShareIcon(OpenUrlWithShareIconParam param) {
			
		}
		
		@Override
		public void openUrlWithRIcon(OpenUrlWithRIconParam openUrlWithRIconParam) {
			
		}
		
		@Override
		public void openUrlChgNav(OperateJsRequstEntity param) {
			Intent intent=new Intent(NewsActivity.this, NewsActivity.class);
			WebUrl webUrl=new WebUrl();
			webUrl.setTitle(param.getNavTitle());
			webUrl.setNavColor(param.getNavColor());
			webUrl.setUrl(param.getUrl());
			intent.putExtra("webUrl",webUrl);
			startActivity(intent);
			NewsActivity.this.overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
			
		}
		
		@Override
		public NativeResult specificExe(String method, String paramJson) {
			if("PICCLICK_SHOW".equals(method)){
				OpenPicEntity entity=StaticTools.getGson().fromJson(paramJson, OpenPicEntity.class);
				showPicture(entity.getPlasid());
			}
			return null;
		}
		
		@Override
		public void shareURL(ShareURLParam param) {
			
		}
		
		@Override
		public void requestAd(final JsCallNative.JsJson jsjson){
			feedAdsManager.requestAds("YOUR_FEED_AD_ID", 1,new FeedAdsManager.AdsFeedCallback() {
				
				@Override
				public void onRequestFeedAdSuccess(String resultId,
						List<FeedAdsInfo> list) {
					HashMap<String, String> errMessage=null;
					if(list!=null&&!list.isEmpty()){
						FeedAdsInfo info=list.get(0);
						String feedId=""+adList.size();
						String img_url=info.getContentValue("img_url");
						String title=info.getContentValue("title");
						String sub_title=info.getContentValue("sub_title");
						String mark="GDTAD";
						HashMap<String, Object> param=new HashMap<>();
						param.put("feedId", feedId);
						param.put("imageUrl", img_url);
						param.put("topTitle", title);
						param.put("bottomTitle", sub_title);
						param.put("mark", mark);
						errMessage = GlobalUtil.getErrMessage("0", "");
						String url=GlobalUtil.getJsUrl(jsjson.getCallbackName(), errMessage, param);
						jsCallNative.requstUrl(url);
						adList.add(info);
					}else{
						errMessage = GlobalUtil.getErrMessage("-1", "未拿到广告");
						String url=GlobalUtil.getJsUrl(jsjson.getCallbackName(), errMessage, new HashMap<String, Object>());
						jsCallNative.requstUrl(url);
					}
				}
				
				@Override
				public void onRequestFeedAdFail(String msg, int code) {
					HashMap<String, String> errMessage = GlobalUtil.getErrMessage("-1", "未拿到广告");
					String url=GlobalUtil.getJsUrl(jsjson.getCallbackName(), errMessage, new HashMap<String, Object>());
					jsCallNative.requstUrl(url);
				}
			});
		}

		@Override
		public void clickAd(String adid) {
			AdClicked adClicked= StaticTools.getGson().fromJson(adid, AdClicked.class);
			feedAdsManager.trackAds(FeedAdsManager.TrackType.TRACK_CLICK, TypeUtil.ObjectToIntDef(adClicked.getFeedId(),0), jsCallNative.getWebView());
		}

		@Override
		public void chgNavStyle(ChgNavStyleParam param) {
			title.setText(param.getNavTitle());
			changeNavColor(param.getNavColor());
		}

		@Override
		public void autoAjustWindow() {
			
		}
	};
	
	
	
	
	/**
	 * Returns false when there is no intent or no WebUrl or URL, and onCreate then finishes. The
	 * right button is set up only for a non-blank image path, with the click URL kept in its tag.
	 * A blank title leaves the bar empty and creates the handler so page titles fill it.
	 */
	private boolean initDisplay(){
		boolean display=true;
		Intent intent=getIntent();
		if(intent==null){
			UserApp.showToast("链接无效");
			display=false;
		}else{
			webUrl=(WebUrl) intent.getSerializableExtra("webUrl");
			if(webUrl==null||webUrl.getUrl()==null){
				UserApp.showToast("链接无效");
				return false;
			}
			if(webUrl.getRightImageButton()!=null&&!"".equals(webUrl.getRightImageButton().trim())){
				showImage(rightImageButton, webUrl.getRightImageButton());
				rightImageButton.setTag(webUrl.getRightButtonClickUrl());
				rightImageButton.setOnClickListener(onClickListener);
			}
			if(webUrl.getTitle()==null||"".equals(webUrl.getTitle().trim())){
				handler=new Handler(Looper.getMainLooper());
			}else{
				title.setText(webUrl.getTitle());
			}
			
			if(webUrl.isShareEnable()){
				shareBut.setVisibility(View.VISIBLE);
			}
			changeNavColor(webUrl.getNavColor());
		}
		return display;
	}
	
	/**
	 * Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws on anything else;
	 * that is caught and logged, and the bar keeps its current colour. Null is ignored.
	 */
	private void changeNavColor(String url){
		if(url!=null){
			try {
				navid.setBackgroundColor(Color.parseColor(url));
			} catch (Exception e) {
				Log.e("", "fuck_改变标题栏颜色值错误， 不是十六进制");
			}
		}
	}
	
	private void reload(){
		if(webUrl.getUrl().startsWith("http")){
			if(GlobalUtil.isNetworkAvailable(this)){
				jsCallNative.requstUrl(webUrl.getUrl());
				showLoading();
				unnetnotic.clearAnimation();
				unnetnotic.setVisibility(View.GONE);
			}else{
				unnetnotic.startAnimation(animation1);
				unnetnotic.setVisibility(View.VISIBLE);
			}
		}else{
			jsCallNative.requstUrl(webUrl.getUrl());
			showLoading();
			unnetnotic.clearAnimation();
			unnetnotic.setVisibility(View.GONE);
		}
	}
	
	private View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 switch (v.getId()) {
			case R.id.backButton:
				int currentindex=webView.copyBackForwardList().getCurrentIndex();
				if(currentindex<=0){
					NewsActivity.this.finish();
					NewsActivity.this.overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
					webView.clearHistory();
				}else{
					webView.goBack();
				}
				break;
			case R.id.closeButton:
				NewsActivity.this.finish();
				NewsActivity.this.overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
				break;
			case R.id.rightImageButton:
				// The tag holds the click URL from initDisplay; with no network the tap is
				// ignored.
				if(GlobalUtil.isNetworkAvailable(NewsActivity.this)){
					Object o=v.getTag();
					if(o!=null){
						webView.loadUrl(o.toString());
					}
				}
				break;
			case R.id.shareBut:
				// Taps during the one-second lock are dropped. The shared link is the intent's
				// starting URL, not the page now showing. The title is the app name, and the
				// description is the latest page title.
				if(!isDisShare){
					isDisShare=true;
					// 一秒内屏蔽重复点击分享
					TimerTask task=new TimerTask() {
						
						@Override
						public void run() {
							timer.purge();
							isDisShare=false;
						}
					};
					timer.schedule(task, 1000);
					ShareInfor shareContent=new ShareInfor(webView.getContext());
					shareContent.setPath(webUrl.getUrl());
					shareContent.setTitle(GlobalUtil.getAppName(NewsActivity.this));
					shareContent.setDesc(newsTitle);
					// Records a share event before the share sheet opens; the share result
					// callbacks do nothing.
					BaseActivityHelper.onEvent("zidian", "fenxiang");
					ShareApp.sharePart(NewsActivity.this,shareContent,new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {}
						@Override
						public void onComplete(Platform platform, int action,HashMap<String, Object> hashMap) { }
						@Override
						public void onCancel(Platform arg0, int arg1) { }
					} );
				}
                break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The picture screen receives only the key, under "pickey", and looks up the image itself.
	 */
	private void showPicture(String picKey){
		Intent intent=new Intent(NewsActivity.this,WebPictureActivity.class);
		intent.putExtra("pickey", picKey);
		startActivity(intent);
		NewsActivity.this.overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
	}
	
	/**
	 * Runs only after initDisplay succeeded; the right button's listener was already set there.
	 */
	private void initEvent(){
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		ImageView backButton=(ImageView)super.findViewById(R.id.backButton);
		backButton.setOnClickListener(backButtonClick);
		
		ImageView closeButton=(ImageView) super.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(onClickListener);
		shareBut.setOnClickListener(onClickListener);
	}
	
	/**
	 * Pages whose URL ends with one of these names are not loaded by hand;
	 * shouldOverrideUrlLoading returns false for them.
	 */
	private String[] filter={"calculator_button_below.html","chexianjisuan.html"
			,"quankuan_chexina_detail.html"};
	private WebViewClient webViewClient=new WebViewClient() {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			boolean isPass=true;
			//深度链接交给外部客户端打开
			if(NetConfParam.isDeepLink(url,NewsActivity.this)){
				try {
					Intent intent=new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					startActivity(intent);
					NewsActivity.this.overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
				} catch (Exception e) {
					UserApp.showToast("未安装客户端！");
				}
				
			}else if(url.startsWith("http")||url.startsWith("file")||url.startsWith("/data")){
				boolean isExists=false;
				for(int i=0;i<filter.length;i++){
					if(url.endsWith(filter[i])){
						isExists=true;
						break;
					}
				}
				if(!isExists){
					webView.loadUrl(url);
					showLoading();
				}else{
					isPass=false;
				}
			}
			return isPass;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideLoading();
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Cancelling stops any page whose certificate fails to load.
			handler.cancel();
		}
		
		
	};
	
	private WebChromeClient webChromeClient=new WebChromeClient(){

		@Override
		public void onReceivedTitle(WebView view, final String title) {
			super.onReceivedTitle(view, title);
			newsTitle=title;
			if(handler!=null){
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						NewsActivity.this.title.setText(title);
					}
				});
			}
		}
		
	};

	/**
	 * Bar back button: at the first history entry it closes the activity with the reverse
	 * transition; otherwise it steps back one page without showing the spinner.
	 */
	private View.OnClickListener backButtonClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			int currentindex=webView.copyBackForwardList().getCurrentIndex();
			if(currentindex<=0){
				NewsActivity.this.finish();
				NewsActivity.this.overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
				webView.clearHistory();
			}else{
				webView.goBack();
			}
			
		}
	};
}
