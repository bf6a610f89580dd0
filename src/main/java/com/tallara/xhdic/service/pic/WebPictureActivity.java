/*
 * Picture gallery screen: it requests the picture list for the pickey extra while a loading dialog
 * shows, then on success puts a ShowImageAdapter on the ViewPager, wires the back, wallpaper, save
 * and share buttons, loads a banner ad and starts the page counter. Each image action uses the
 * current page's bitmap from adapter.getCurrentView and shows a still-loading toast when none is
 * ready. A failed request shows a hint and closes the screen, and onDestroy recycles the adapter's
 * bitmaps.
 */
package com.tallara.xhdic.service.pic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pdragon.ad.FeedAdsInfo;
import com.pdragon.ad.FeedAdsManager;
import com.pdragon.common.UserApp;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.comm.utils.Success;
import com.tallara.xhdic.comm.utils.net.NetWork;
import com.tallara.xhdic.model.js.GetPicture;
import com.mitarel.xhdic.R;

import java.io.IOException;
import java.util.List;

@SuppressLint("ServiceCast")
public class WebPictureActivity extends MyBaseAcitivity {

	private ImageView backIm;
	private ImageView settingBg;
	private ImageView download;
	private ImageView share;
	
	private TextView nowPage;
	private TextView allPage;
	private View banner;
	
	ViewPager viewPager;
	/**
	 * Null until the picture request succeeds; it is set only in displayPICData.
	 */
	ShowImageAdapter adapter;
	List<PictureBean> picList;
	Dialog dialog;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpic);
		bindViews();
		if(getIntent() != null){
			final String request_id = getIntent().getStringExtra("pickey");
			displayPICData(request_id);
			// The dialog is created after the request is started; both request callbacks dismiss
			// it.
			dialog = GlobalUtil.createLoadingDialog(this, "图片加载中...");
			dialog.show();
		}
	}

	private void bindViews() {
		backIm = (ImageView) findViewById(R.id.pic_go_back_img);
		settingBg = (ImageView) findViewById(R.id.pic_setting_system_bg_img);
		download = (ImageView) findViewById(R.id.pic_download_img);
		share = (ImageView) findViewById(R.id.share_button_img);

		nowPage = (TextView) findViewById(R.id.now_page_text);
		allPage = (TextView) findViewById(R.id.all_page_text);
		banner = findViewById(R.id.banner_view);
		viewPager = (ViewPager)findViewById(R.id.gallery);
	}
	
	private void displayPICData(String id){
		NetWork.getPicture(id, new GetPicture() {
			@Override
			public void successed(final List<PictureBean> picList) {
				// Views are touched only inside runOnUiThread, so this works whichever thread
				// delivers the callback.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						dialog.dismiss();
						adapter = new ShowImageAdapter(WebPictureActivity.this, picList);
						viewPager.setAdapter(adapter);
						// Buttons are wired only after the adapter exists, so their handlers can
						// call adapter.getCurrentView.
						clickData(picList);
						showAdView();
						showTitle(picList.size());
						WebPictureActivity.this.picList = picList;
					}
				});
				
			}
			
			@Override
			public void failed() {
				GlobalUtil.showHintWind(WebPictureActivity.this, "图片加载失败.....");
				dialog.dismiss();
				finish();
			}
		});
	}
	
	private void showTitle(int sum) {
		// The counter is 1-based: ViewPager item 0 shows as 1, and onPageSelected keeps it
		// current.
		nowPage.setText(String.valueOf(viewPager.getCurrentItem()+1));
		allPage.setText(String.valueOf(sum));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				nowPage.setText(String.valueOf(position+1));
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void clickData(final List<PictureBean> sList) {
		backIm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		settingBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WallpaperManager wpm = (WallpaperManager)getSystemService(Context.WALLPAPER_SERVICE);
				try {
					// A NullPointerException here is reported with the still-loading toast rather
					// than the failure toast.
					wpm.setBitmap(adapter.getCurrentView(viewPager.getCurrentItem()));
					Toast.makeText(WebPictureActivity.this, "已将其设置为桌面背景", Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					e.printStackTrace();
					UserApp.showToast("设置桌面背景失败");
				}catch (NullPointerException e){
					UserApp.showToast("图片正在努力加载中~");
				}
			}
		});
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(adapter.getCurrentView(viewPager.getCurrentItem()) != null){
					// The page is taken at the tap; the toast tells the save's result once it ran.
					final int position = viewPager.getCurrentItem();
					// Saving to the media store runs on its own thread; a null return from
					// copyImagePic picks the failure toast.
					new Thread(new Runnable() {
						@Override
						public void run() {
							UserApp.showToast(copyImagePic(sList, position) != null ? "图片保存成功" : "图片保存失败");
						}
					}).start();
				} else{
					UserApp.showToast("图片正在努力加载中~");
				}
			}
		});
		
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap screenView = null;
				// Both checks fall back to the still-loading toast when there is nothing to share.
				if(adapter != null && adapter.getCurrentView(viewPager.getCurrentItem()) != null){
					screenView = adapter.getCurrentView(viewPager.getCurrentItem());
				}
				if (screenView != null) {
					UserApp.showToastEx(WebPictureActivity.this, "生成分享图片中...", true);
					GlobalUtil.getBitmapByView(WebPictureActivity.this, screenView, new Success() {

						@Override
						public void success(final String pathString) {
							GlobalUtil.shareData(WebPictureActivity.this, pathString);
						}

						@Override
						public void failed() {
							UserApp.showToast("分享图片生成失败！");
						}
					});
				} else{
					UserApp.showToast("图片正在努力加载中~");
				}
			}
		});
	}
	
	/**
	 * Names the saved image after the text following the last slash of the big URL, so
	 * .../img/p12.jpg gives p12.jpg; with no slash lastIndexOf is -1 and the whole URL is used.
	 * Returns the media store URI string from insertImage, or null when the insert fails.
	 */
	private String copyImagePic(List<PictureBean> sList, int position) {
		String url = sList.get(position).getPalBigurl();
		int slashIndex = url.lastIndexOf("/");
		String name = url.substring(slashIndex+1, url.length());
		ContentResolver cr = getContentResolver();
		return MediaStore.Images.Media.insertImage(cr, adapter.getCurrentView(position), name, "");
	}

	/**
	 * Adds the banner layout hidden, requests one feed ad, and fills and reveals it only when at
	 * least one ad comes back; a failed or empty request leaves it hidden.
	 */
	private void showAdView() {
		LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_view);
		final ViewGroup bannerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.banner_layout, null);
		final ImageView iconV = (ImageView) bannerView.findViewById(R.id.banner_icon_image);
		final TextView titleV = (TextView) bannerView.findViewById(R.id.banner_title_text);
		final TextView infoV = (TextView) bannerView.findViewById(R.id.info_title_text);

		bannerContainer.addView(bannerView);
		bannerView.setVisibility(View.GONE);
		
		final FeedAdsManager feedManager = new FeedAdsManager(this);

		feedManager.requestAds("YOUR_FEED_AD_POS_ID", 1, new FeedAdsManager.AdsFeedCallback() {

			@Override
			public void onRequestFeedAdSuccess(String posId, List<FeedAdsInfo> adList) {
				if (!(adList != null && adList.size() > 0)) {
					return;
				}
				final FeedAdsInfo adsBean = adList.get(0);
				// The first ad's image goes into the icon view and its subtitle into the title.
				Glide.with(WebPictureActivity.this).load(adsBean.getContentValue("img_url")).into(iconV);
				titleV.setText(adsBean.getContentValue("sub_title"));
				infoV.setText("广告");
				bannerView.setVisibility(View.VISIBLE);

				// The show is tracked only once the banner is visible, and each click on it is
				// tracked separately.
				feedManager.trackAds(FeedAdsManager.TrackType.TRACK_SHOW, 0, bannerView);
				
				bannerView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						feedManager.trackAds(FeedAdsManager.TrackType.TRACK_CLICK, 0, v);
					}
				});
			}

			@Override
			public void onRequestFeedAdFail(String posId, int resultCode) {

			}
		});
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// The adapter is null when the request never succeeded, and then there are no bitmaps to
		// recycle.
		if(adapter != null){
			adapter.recycler();
		}
		super.onDestroy();
	}
}
