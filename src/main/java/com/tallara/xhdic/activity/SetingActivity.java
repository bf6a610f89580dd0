/*
 * Shows a four-row settings list and acts on row taps. Row 0 flips a two-image switch, saves the
 * shown image id in shared preferences and sends it to PushService. Row 1 opens feedback, row 2
 * shares the app and row 3 opens the comment screen. initParam builds the rows and reads the saved
 * switch state, and initEvent then wires taps to the list. A Timer created in initParam ends a
 * one-second guard against repeated share taps and is cancelled in onDestroy.
 */
package com.tallara.xhdic.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.UserApp;
import com.pdragon.feedback.FeedbackAPI;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.comm.utils.ShareApp;
import com.tallara.xhdic.model.local.SettingItem;
import com.tallara.xhdic.service.adapter.listview.SetingListView;
import com.tallara.xhdic.service.push.PushService;
import com.tallara.xhdic.utils.ToolUtils;
import com.mitarel.xhdic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SetingActivity extends Activity {
	private ListView listView;
	private SetingListView setingListView;
	/**
	 * True for one second after a share tap; while it is set, further share taps do nothing.
	 */
	private boolean isDisShare;
	/**
	 * Created in initParam and cancelled in onDestroy; it runs the task that clears isDisShare.
	 */
	private Timer timer;
	/**
	 * Opened in initParam; it holds the switch state under SWITCH_STATUS as a drawable id.
	 */
	private SharedPreferences sharedPreferences;

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions match the order in which initParam adds the rows, so reordering the items
			// there changes which action runs.
			switch (position) {
			case 0:
				SetingListView adapter = (SetingListView) parent.getAdapter();
				SettingItem settingItem = adapter.getItem(position);
				List<SettingItem.ImageArray> list = settingItem.getImageList();
				// Moving the front image to the back flips the two-entry list. For example,
				// [switchopen, swichclose] becomes [swichclose, switchopen], and the new front is
				// both the state shown and the value stored.
				SettingItem.ImageArray imageArray = list.get(0);
				list.remove(imageArray);
				list.add(imageArray);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				edit.putInt("SWITCH_STATUS", list.get(0).getImageId());
				edit.commit();
				adapter.refreshList();

				Intent intent = new Intent(getApplicationContext(), PushService.class);
				// The service receives the drawable id itself as its command value.
				intent.putExtra("cmd", list.get(0).getImageId());
				BaseActivityHelper.onEvent("setup", "a_switch");
				startService(intent);
				break;

			case 1:
				FeedbackAPI.showFeedback(SetingActivity.this);
				BaseActivityHelper.onEvent("setup", "feedback");
				break;

			case 2:
				if (!isDisShare) {
					isDisShare = true;
					TimerTask timeTask = new TimerTask() {
						@Override
						public void run() {
							// Runs on the timer thread one second after the tap and re-enables the
							// share action.
							timer.purge();
							isDisShare = false;
						}
					};
					timer.schedule(timeTask, 1000);

					// Only error and cancel show a toast; a completed share does nothing.
					PlatformActionListener paListener = new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
							UserApp.showToast("分享失败");
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
							UserApp.showToast("分享取消");
						}
					};
					// The app name is the share title, and the app description string is the
					// default content, which shareApp may replace with an online value.
					ShareApp.shareApp(SetingActivity.this, GlobalUtil.getAppName(SetingActivity.this),
							getString(R.string.appdesc), paListener);
					BaseActivityHelper.onEvent("setup", "share");
				}
				break;

			case 3:
				BaseActivityHelper.showComment(SetingActivity.this);
				BaseActivityHelper.onEvent("setup", "score");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seting);
		ToolUtils.setImmersion(getWindow());
		// initParam must run first, because initEvent uses the listView that it assigns.
		initParam();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread so that a pending guard reset does not outlive the activity.
		timer.cancel();
		super.onDestroy();
	}

	private void initParam() {
		timer = new Timer();
		listView = (ListView) super.findViewById(R.id.listView);
		Resources resources = getResources();
		ArrayList<SettingItem> items = new ArrayList<SettingItem>();
		SettingItem settingItem = new SettingItem();
		settingItem.setName(resources.getString(R.string.item0_name_SetingActivity));
		SettingItem.ImageArray imageArray = new SettingItem.ImageArray();
		SettingItem.ImageArray imageArray1 = new SettingItem.ImageArray();
		sharedPreferences = this.getSharedPreferences("NOTICE_STATUS_2017", MODE_PRIVATE);
		// With nothing stored, the switch starts open; any stored value other than switchopen is
		// shown as closed.
		int statusSwitch = sharedPreferences.getInt("SWITCH_STATUS", R.drawable.switchopen);
		if (statusSwitch == R.drawable.switchopen) {
			imageArray.setImageId(R.drawable.switchopen);
			imageArray1.setImageId(R.drawable.swichclose);
		} else {
			imageArray.setImageId(R.drawable.swichclose);
			imageArray1.setImageId(R.drawable.switchopen);
		}

		// Both switch images get the same width and height, taken from GlobalUtil.changeDensity
		// applied to 80.
		int changeDensity = GlobalUtil.changeDensity(this, 80);
		imageArray.setImageSize(changeDensity, changeDensity);
		imageArray1.setImageSize(imageArray.getImageWidth(), imageArray.getImageHeight());

		List<SettingItem.ImageArray> imageList = new ArrayList<SettingItem.ImageArray>();
		imageList.add(imageArray);
		imageList.add(imageArray1);
		settingItem.setImageList(imageList);

		// Rows 1 to 3 each carry a single more_sel image and keep no state.
		SettingItem settingItem1 = new SettingItem();
		settingItem1.setName(resources.getString(R.string.item1_name_SetingActivity));
		SettingItem.ImageArray imageArray11 = new SettingItem.ImageArray();

		imageArray11.setImageId(R.drawable.more_sel);
		List<SettingItem.ImageArray> imageList1 = new ArrayList<SettingItem.ImageArray>();
		imageList1.add(imageArray11);
		settingItem1.setImageList(imageList1);

		SettingItem settingItem2 = new SettingItem();
		settingItem2.setName(resources.getString(R.string.item2_name_SetingActivity));
		SettingItem.ImageArray imageArray12 = new SettingItem.ImageArray();

		imageArray12.setImageId(R.drawable.more_sel);
		List<SettingItem.ImageArray> imageList2 = new ArrayList<SettingItem.ImageArray>();
		imageList2.add(imageArray12);
		settingItem2.setImageList(imageList2);

		SettingItem settingItem3 = new SettingItem();
		settingItem3.setName(resources.getString(R.string.item3_name_SetingActivity));
		SettingItem.ImageArray imageArray13 = new SettingItem.ImageArray();
		imageArray13.setImageId(R.drawable.more_sel);
		List<SettingItem.ImageArray> imageList3 = new ArrayList<SettingItem.ImageArray>();
		imageList3.add(imageArray13);
		settingItem3.setImageList(imageList3);

		// The order of adding fixes the list positions 0 to 3 that onItemClickListener switches
		// on.
		items.add(settingItem);
		items.add(settingItem1);
		items.add(settingItem2);
		items.add(settingItem3);
		setingListView = new SetingListView(items, this);
		listView.setAdapter(setingListView);
	}

	private void initEvent() {
		ImageView backButton = (ImageView) super.findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Sets the animation for leaving this screen; it is called right after finish.
				overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
			}
		});
		listView.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * Opens the system settings screen through the generic settings intent action.
	 */
	protected void requestPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
			Intent intent = new Intent("android.settings.SETTINGS");
			startActivity(intent);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Intent intent = new Intent("android.settings.SETTINGS");
			startActivity(intent);
		}
	}
}
