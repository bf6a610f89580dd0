/*
 * Hosts one WebView page in a support-library fragment, with a top bar whose left button either
 * opens a menu activity or steps back in the WebView. Its right slot shows either a share button
 * or a rate-table link, depending on the URL of the last finished page. The JsCallNative bridge
 * passes page requests to the OperateJsRequst handler, which opens activities, fetches feed ads
 * and reports ad clicks, answering the page through callback strings loaded into the WebView.
 * Setup runs in lifecycle order: onAttach sets the activity reference, handler and ad manager;
 * onCreate the badge service, dialog manager and timer; onCreateView the views and bridge, all of
 * which onStart and the listeners rely on. Sharing draws the WebView into a bitmap and sends it
 * through ShareApp, with taps debounced by the timer.
 */
package com.tallara.xhdic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pdragon.ad.AdsManager;
import com.pdragon.ad.AdsManagerTemplate;
import com.pdragon.ad.FeedAdsInfo;
import com.pdragon.ad.FeedAdsManager;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.UserApp;
import com.pdragon.common.utils.TypeUtil;
import com.tallara.xhdic.activity.MenuActivity;
import com.tallara.xhdic.activity.NewsActivity;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.comm.utils.ShareApp;
import com.tallara.xhdic.comm.utils.StaticTools;
import com.tallara.xhdic.comm.utils.Success;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.JsCallNative;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.NativeResult;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.OperateJsRequst;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.contant.GlobalConstants;
import com.tallara.xhdic.contant.url.ContantUrl;
import com.tallara.xhdic.model.js.AdClicked;
import com.tallara.xhdic.model.js.ChgNavStyleParam;
import com.tallara.xhdic.model.js.OpenUrlWithRIconParam;
import com.tallara.xhdic.model.js.OpenUrlWithShareIconParam;
import com.tallara.xhdic.model.js.OperateJsRequstEntity;
import com.tallara.xhdic.model.js.ShareURLParam;
import com.tallara.xhdic.model.local.ShareInfor;
import com.tallara.xhdic.model.local.WebUrl;
import com.tallara.xhdic.model.local.conf.ElementConf;
import com.tallara.xhdic.model.local.conf.LocalConf;
import com.tallara.xhdic.service.SmallPointSevice;
import com.tallara.xhdic.service.dialog.DialogManager;
import com.mitarel.xhdic.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class FragmentCap extends Fragment {

    /**
     * Set in onAttach; all activity access in this class goes through get() on this reference.
     */
    private WeakReference<Activity> weakReference;
    private ImageView imageViewBackMenu;
    /**
     * Static, so it holds the WebView from the most recent onCreateView of any instance;
     * shareCutPic and onActivityResult read it.
     */
    public static WebView webView;
    private Timer timer;
    /**
     * Share-tap debounce flag, set on the UI thread and cleared by a task on the Timer thread.
     */
    private boolean isDisShare;
    private TextView title;
    private Handler handler;
    private JsCallNative jsCallNative;
    private LocalConf localConf;
    private ImageView hongbaoButton;
    private TextView ltable_id;
    private RelativeLayout hbbut;
    private ImageView shareButton;
    /**
     * Becomes true after the first load in onHiddenChanged, so URL_CAP is requested once per
     * instance.
     */
    private boolean firstShow;
    private SmallPointSevice smallPointSevice;
    private DialogManager dialogManager;
    private FeedAdsManager feedAdsManager;
    private List<FeedAdsInfo> adList;
    /**
     * Which rate table the ltable_id link opens: 1 house loan, 2 deposit, 0 none (the share button
     * is shown instead); set only by controlRightLiTable.
     */
    private int showIndex;
    /**
     * True shows the share button and hides the rate-table link, false does the reverse; the
     * change is posted with runOnUiThread.
     */
    private void chooseRightTopShow(final boolean showShareBut) {
        weakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showShareBut) {
                    ltable_id.setVisibility(View.GONE);
                    shareButton.setVisibility(View.VISIBLE);
                } else {
                    shareButton.setVisibility(View.GONE);
                    ltable_id.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Leaves localConf unset, so the red-packet button stays hidden.
     */
    public FragmentCap() {
    }

    /**
     * The red-packet button can appear only when a config is passed here and its hongbao element
     * has show equal to 1.
     */
    public FragmentCap(LocalConf localConf) {
        this.localConf = localConf;
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            // Titles ending in ".html" are skipped, so the bar keeps its previous text; others are
            // posted to the main-looper handler.
            if (!title.endsWith(".html")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FragmentCap.this.title.setText(title);
                    }
                });
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        weakReference = new WeakReference<>(activity);
        adList = new ArrayList<FeedAdsInfo>();
        // Used by requestAd and clickAd; adList grows by one per successful ad, and its size
        // supplies the next feedId.
        feedAdsManager = new FeedAdsManager(weakReference.get());
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SmallPointSevice keeps its badge state in this file.
        SharedPreferences sharedPreferences = weakReference.get().getSharedPreferences("BUTTON_STATUS", Context.MODE_PRIVATE);
        // The badge service reads and writes the BUTTON_STATUS preferences.
        smallPointSevice = new SmallPointSevice(sharedPreferences);
        dialogManager = new DialogManager(weakReference.get());
        // Used only for the share debounce and cancelled in onDestroy, so pending debounce tasks
        // are dropped with the fragment.
        timer = new Timer();
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The badge is re-checked on every start, but only while hbbut is visible; hongbaoButton
        // is assigned in the onCreateView branch that makes hbbut visible.
        if (hbbut.getVisibility() == View.VISIBLE && localConf != null) {
            smallPointSevice.autoSetPoint(hongbaoButton, localConf.getHongbao());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cappage, container, false);
        title = (TextView) view.findViewById(R.id.title);
        imageViewBackMenu = (ImageView) view.findViewById(R.id.menuButton);
        imageViewBackMenu.setOnClickListener(onClickListener);
        hbbut = (RelativeLayout) view.findViewById(R.id.hbbut);
        // Three conditions must all hold for the red-packet button: the DOWNLOAD app switch, a
        // non-null localConf and hongbao show equal to 1; otherwise hongbaoButton stays null and
        // hbbut is left as inflated.
        if (AdsManager.getInstance().getAppSwitch(AdsManagerTemplate.AppSwitchType.DOWNLOAD)) {
            if (localConf != null) {
                ElementConf hongbao = localConf.getHongbao();
                if (hongbao != null && hongbao.getShow() == 1) {
                    hongbaoButton = (ImageView) view.findViewById(R.id.hongbaoButton);
                    hongbaoButton.setOnClickListener(shareHongbao);
                    hbbut.setVisibility(View.VISIBLE);
                }
            }
        }
        ltable_id = (TextView) view.findViewById(R.id.ltable_id);
        // The three right-hand views share one listener that branches on the view id.
        ltable_id.setOnClickListener(shareHongbao);

        shareButton = (ImageView) view.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(shareHongbao);

        webView = (WebView) view.findViewById(R.id.captionWebView);
        // Binds the WebView to operateJsRequst, so calls made by the page arrive in the handler
        // below.
        jsCallNative = new JsCallNative(webView, this.operateJsRequst, Constants.getInstance(), GlobalConstants.getInstance());
        webView.setWebChromeClient(this.webChromeClient);
        webView.setWebViewClient(this.webViewClient);
        // Called directly so that creating the view triggers the first load even when no hide/show
        // transition occurs.
        this.onHiddenChanged(false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !firstShow) {
            jsCallNative.requstUrl(ContantUrl.URL_CAP);
            firstShow = true;
        }

    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // State 0 (menu icon) opens MenuActivity for a result with request code 0; state 1
            // (back icon) goes back one history step and returns to menu mode, whatever history
            // remains.
            switch (getBackMenuStatus()) {
                case 0:
                    Intent intent = new Intent(weakReference.get(), MenuActivity.class);
                    // Started through the fragment, so the result arrives in this fragment's
                    // onActivityResult.
                    FragmentCap.super.startActivityForResult(intent, 0);
                    weakReference.get().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                    BaseActivityHelper.onEvent("zidian", "tool");
                    break;
                case 1:
                    webView.goBack();
                    setBackMenuStatus(0);
                    break;
            }
        }
    };

    private OnClickListener shareHongbao = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hongbaoButton:
                    if (localConf != null) {
                        // The tap is recorded with the badge service before the red-packet page
                        // opens.
                        smallPointSevice.clickedStatus(v, localConf.getHongbao());
                        ElementConf hongbao = localConf.getHongbao();
                        if (hongbao != null) {
                            WebUrl webUrl = new WebUrl();
                            webUrl.setUrl(hongbao.getUrl());
                            webUrl.setTitle(getResources().getString(R.string.title_FragmentCap));
                            Intent intent = new Intent(weakReference.get(), NewsActivity.class);
                            intent.putExtra("webUrl", webUrl);
                            startActivity(intent);
                            weakReference.get().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                            BaseActivityHelper.onEvent("prize", "hongbao");
                        }
                    }
                    break;
                case R.id.ltable_id:
                    // Follows the last finished page; with showIndex 0 the link is hidden and a
                    // tap opens nothing.
                    if (1 == showIndex) {
                        WebUrl webUrl = new WebUrl();
                        webUrl.setUrl(Constants.COPYPATH_ROOT + "/tools/houseloannew/lilvTable.html");
                        Intent intent = new Intent(weakReference.get(), NewsActivity.class);
                        intent.putExtra("webUrl", webUrl);
                        startActivity(intent);
                    } else if (2 == showIndex) {
                        WebUrl webUrl = new WebUrl();
                        webUrl.setUrl(Constants.COPYPATH_ROOT + "/tools/depositCalculateNew/lilvTable.html");
                        Intent intent = new Intent(weakReference.get(), NewsActivity.class);
                        intent.putExtra("webUrl", webUrl);
                        startActivity(intent);
                    }
                    break;
                case R.id.shareButton:
                    // Ignore repeated share taps for one second
                    if (!isDisShare) {
                        isDisShare = true;
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                timer.purge();
                                isDisShare = false;
                            }
                        };
                        timer.schedule(task, 1000);
                        shareCutPic();
                        BaseActivityHelper.onEvent("zidian", "fenxiang");
                    }
                    break;
            }
        }
    };

    /**
     * Runs after each page finishes and after a RESULT_OK return from the menu. Example: a URL
     * ending in "houseloannew/index.html" gives showIndex 1 and shows the rate link; any URL
     * matching neither suffix gives 0 and the share button.
     */
    private void controlRightLiTable(String url) {
        if (url.endsWith("houseloannew/index.html")) {
            showIndex = 1;
            chooseRightTopShow(false);
        } else if (url.endsWith("depositCalculateNew/index.html")) {
            showIndex = 2;
            chooseRightTopShow(false);
        } else {
            showIndex = 0;
            chooseRightTopShow(true);
        }
    }

    /**
     * Handles page requests from the bridge; the empty methods leave those requests without effect
     * here, and specificExe answers every method name with null.
     */
    private OperateJsRequst operateJsRequst = new OperateJsRequst() {
        @Override
        public void shareURL(ShareURLParam shareURLParam) {
        }

        @Override
        public void autoAjustWindow() {
        }

        @Override
        public void openUrlWithShareIcon(OpenUrlWithShareIconParam openUrlWithShareIconParam) {

        }

        @Override
        public void openUrlWithRIcon(OpenUrlWithRIconParam openUrlWithRIconParam) {

        }

        @Override
        public void openUrlChgNav(OperateJsRequstEntity operateJsRequstEntity) {
            // Opens NewsActivity using the title, nav colour and URL that the page supplied.
            Intent intent = new Intent(weakReference.get(), NewsActivity.class);
            WebUrl webUrl = new WebUrl();
            webUrl.setTitle(operateJsRequstEntity.getNavTitle());
            webUrl.setNavColor(operateJsRequstEntity.getNavColor());
            webUrl.setUrl(operateJsRequstEntity.getUrl());
            intent.putExtra("webUrl", webUrl);
            startActivity(intent);
            weakReference.get().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
        }

        @Override
        public void requestAd(final JsCallNative.JsJson jsJson) {

            // Asks for one ad from this slot. A non-empty result stores the first ad and sends its
            // fields to the page callback with code "0"; an empty result or a failure sends code
            // "-1" with a message and empty contents.
            feedAdsManager.requestAds("138770187", 1, new FeedAdsManager.AdsFeedCallback() {
                @Override
                public void onRequestFeedAdSuccess(String adRequestId, List<FeedAdsInfo> adsResult) {
                    if (adsResult != null && !adsResult.isEmpty()) {
                        FeedAdsInfo feedAdsInfo = adsResult.get(0);
                        // Taken before the add, so it equals this ad's index in adList: the first
                        // ad gets "0", the second "1", and clickAd relies on that.
                        String feedId = adList.size() + "";
                        String imageUrl = feedAdsInfo.getContentValue("img_url");
                        String topTitle = feedAdsInfo.getContentValue("title");
                        String bottomTitle = feedAdsInfo.getContentValue("sub_title");
                        String mark = "GDTAD";
                        HashMap<String, Object> contents = new HashMap<>();
                        contents.put("feedId", feedId);
                        contents.put("imageUrl", imageUrl);
                        contents.put("topTitle", topTitle);
                        contents.put("bottomTitle", bottomTitle);
                        contents.put("mark", mark);
                        HashMap<String, String> map = GlobalUtil.getErrMessage("0", "");
                        // The status map and the contents map are combined with the page's
                        // callback name into the string that requstUrl loads back into the
                        // WebView.
                        String jsUrl = GlobalUtil.getJsUrl(jsJson.getCallbackName(), map, contents);
                        adList.add(feedAdsInfo);
                        jsCallNative.requstUrl(jsUrl);
                    } else {
                        HashMap<String, String> map = GlobalUtil.getErrMessage("-1", "未拿到广告");
                        jsCallNative.requstUrl(GlobalUtil.getJsUrl(jsJson.getCallbackName(), map, new HashMap<String, Object>()));
                    }
                }

                @Override
                public void onRequestFeedAdFail(String adRequestId, int displayType) {
                    HashMap<String, String> map = GlobalUtil.getErrMessage("-1", "未拿到广告");
                    jsCallNative.requstUrl(GlobalUtil.getJsUrl(jsJson.getCallbackName(), map, new HashMap<String, Object>()));
                }
            });
        }

        @Override
        public void clickAd(String params) {
            // The page sends JSON carrying the feedId it was given; an id that does not convert to
            // an int falls back to 0, the feedId of the first ad.
            AdClicked adClicked = StaticTools.getGson().fromJson(params, AdClicked.class);
            feedAdsManager.trackAds(FeedAdsManager.TrackType.TRACK_CLICK, TypeUtil.ObjectToIntDef(adClicked.getFeedId(), 0), jsCallNative.getWebView());
        }

        @Override
        public void chgNavStyle(ChgNavStyleParam chgNavStyleParam) {

        }

        @Override
        public NativeResult specificExe(String methodName, String jsonParam) {
            return null;
        }
    };

    // Pages that do not switch the menu button to "back"
    private String[] filter = {"calculator_button_below.html", "chexianjisuan.html", "quankuan_chexina_detail.html"};
    /**
     * Keeps in-page navigation, the back-button state and the right slot in step with the pages
     * being loaded.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links carrying this query parameter open in a separate activity
            String newOpen = Uri.parse(url).getQueryParameter("dbtmainopenother");
            // Without the parameter, the link loads in this WebView (false) and switches the left
            // button to back unless the URL ends with a filter entry; with it, as in
            // "x.html?dbtmainopenother=1", NewsActivity opens and true stops the load here.
            if (newOpen == null) {
                boolean isExists = false;
                for (int i = 0; i < filter.length; i++) {
                    if (url.endsWith(filter[i])) {
                        isExists = true;
                        break;
                    }
                }
                if (!isExists) {
                    setBackMenuStatus(1);
                }
                return false;
            } else {
                WebUrl webUrl = new WebUrl();
                webUrl.setUrl(url);
                Intent intent = new Intent(weakReference.get(), NewsActivity.class);
                intent.putExtra("webUrl", webUrl);
                startActivity(intent);
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // Falls through to the default WebViewClient handling, which cancels the load on an
            // SSL error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The right-slot choice is recomputed from every finished URL.
            controlRightLiTable(url);
        }
    };

    /**
     * 0 means the menu icon and 1 the back icon; it changes only through setBackMenuStatus.
     */
    private int backMenuStatus = 0;

    private int getBackMenuStatus() {
        return backMenuStatus;
    }

    /**
     * Updates the icon and the stored state together; any other value returns early and leaves
     * both unchanged.
     */
    private void setBackMenuStatus(int status) {
        switch (status) {
            case 0:
                imageViewBackMenu.setImageResource(R.drawable.menu);
                break;
            case 1:
                imageViewBackMenu.setImageResource(R.drawable.back);
                break;
            default:
                return;
        }
        backMenuStatus = status;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The client is set again whenever a result arrives, before the RESULT_OK check.
        webView.setWebViewClient(webViewClient);
        // After a RESULT_OK return, the dialog manager gets the current URL and the right slot is
        // recomputed for it.
        if (resultCode == Activity.RESULT_OK) {
            dialogManager.popDeapOrNor(webView.getUrl());
            controlRightLiTable(webView.getUrl());
        }
    }

    private void shareCutPic() {
        // Draws the WebView at its current size in ARGB_8888, 4 bytes per pixel, so 1080x1920
        // takes about 8.3 MB; a width or height of 0 makes createBitmap throw.
        final Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);
        // The bitmap is recycled in both callbacks, so it is unusable once either runs; on success
        // the saved file path is shared.
        GlobalUtil.getBitmapByView(weakReference.get(), bitmap, new Success() {
            @Override
            public void success(String successPath) {
                bitmap.recycle();
                ShareInfor shareInfor = new ShareInfor(webView.getContext());
                shareInfor.setPath(successPath);
                // Completion has no handling; an error or a cancel shows a toast.
                ShareApp.sharePic(shareInfor, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        UserApp.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        UserApp.showToast("分享关闭");
                    }
                });
            }

            @Override
            public void failed() {
                bitmap.recycle();
                // A failed save of the capture only shows a toast, and nothing is shared.
                UserApp.showToast("分享图片生成失败！");
            }
        });
    }

}
