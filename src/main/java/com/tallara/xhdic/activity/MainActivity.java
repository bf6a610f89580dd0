/*
 * Hosts the app's bottom tab bar and swaps three fragments into one content frame as tabs are
 * checked. onCreate builds the views, fragments and adapter first, then sizes the tab icons, then
 * creates the red-dot service, and only then registers the check listener, because the listener
 * uses all of them. A policy switch from AdsManager decides whether the second tab exists, which
 * shifts tab bar positions but not fragment positions. Leaving by back key takes a second press
 * while the exit toast is still showing.
 */
package com.tallara.xhdic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pdragon.ad.AdsManager;
import com.pdragon.ad.AdsManagerTemplate;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.share.DBTShare;
import com.tallara.xhdic.fragment.FragmentCap;
import com.tallara.xhdic.fragment.FragmentMe;
import com.tallara.xhdic.fragment.FragmentNews;
import com.tallara.xhdic.model.local.conf.LocalConf;
import com.tallara.xhdic.service.ConfService;
import com.tallara.xhdic.service.SmallPointSevice;
import com.tallara.xhdic.service.customview.CustomRadioGroup;
import com.tallara.xhdic.service.dialog.DialogManager;
import com.tallara.xhdic.service.fragment.FragmentAdapter;
import com.tallara.xhdic.service.push.PushService;
import com.tallara.xhdic.utils.KeyBoardListener;
import com.tallara.xhdic.utils.ToolUtils;
import com.mitarel.xhdic.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity{

	private CustomRadioGroup customRadioGroup;
	
	private FragmentAdapter fragmentAdapter;
	private DialogManager dialogManager;
	private SmallPointSevice smallPointSevice;
	private LocalConf localConf;
	/**
	 * Each branch calls smallPointSevice.clickedStatus with the tab's button and a conf value,
	 * shows the fragment at a fixed list position, and enlarges the label at the tab's current bar
	 * position; showPoint runs before any of this, so dots are refreshed before clickedStatus is
	 * called for the tab.
	 */
	private CustomRadioGroup.OnCheckedChangeListener onCheckedChangeListener = new CustomRadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
			showPoint();
			int index = 1;

			switch (checkedId) {
			case R.id.homeButton:
				smallPointSevice.clickedStatus(findViewById(R.id.homeButton),localConf.getTab1());	
				
				fragmentAdapter.show(0);
				dialogManager.popNormal();
				index = 0;
				setButtonTextSize(index);
				BaseActivityHelper.onEvent("tabpage", "zidian");
				break;
			case R.id.newsButton:
				smallPointSevice.clickedStatus(findViewById(R.id.newsButton),localConf.getTab1());
				
				fragmentAdapter.show(1);
				dialogManager.popNormal();
				index = 1;
				setButtonTextSize(index);
				BaseActivityHelper.onEvent("tabpage", "news");
				break;
			case R.id.findButton:
				// The boolean returned by clickedStatus picks which analytics label the find tab
				// reports.
				if(smallPointSevice.clickedStatus(findViewById(R.id.findButton),localConf.getTab2()))
				{
					BaseActivityHelper.onEvent("tabpage", "d_Highlights");
				} else
				{
					BaseActivityHelper.onEvent("tabpage", "discover");
				}
				// The fragment position stays 2, but the bar position is 1 when initNavBottom
				// removed the second tab and 2 when it was kept; with POLICY off the children are
				// home at 0 and find at 1.
				index = 1;

				if (AdsManager.getInstance().getAppSwitch(
						AdsManagerTemplate.AppSwitchType.POLICY)) {
					index = 2; // 如果开启了"精彩", 就偏移1位
				}

				fragmentAdapter.show(2);
				dialogManager.popNormal();
				setButtonTextSize(index);
				break;
			default:
				
				break;
			}
			
		}
	};
	private Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.activity_main);
		
		new KeyBoardListener(MainActivity.this).init();//监听软件键盘弹出与回收
		
		ToolUtils.setImmersion(getWindow());//设置沉浸式
		
		//推送服务开启对应按钮的状态
		SharedPreferences sps = getSharedPreferences("NOTICE_STATUS_2017", MODE_PRIVATE);//推送
		// The stored value is a drawable resource id rather than a flag; with nothing stored it
		// defaults to switchopen, so the push service starts unless some other id was saved.
		int status_switch=sps.getInt("SWITCH_STATUS", R.drawable.switchopen);
		if(status_switch==R.drawable.switchopen){
			startService(new Intent(this, PushService.class));
			
			
		}
				
		// Order matters: initNavBottom needs customRadioGroup and fragmentAdapter from
		// initialParam, and the listener registered in initialEvent needs smallPointSevice from
		// initDisplay.
		initialParam();

		initNavBottom();
		
		initDisplay();

		initialEvent();
		
		initShareSDK();
		
	}

	/***
	 * 参数初始化
	 * 
	 * */
	@SuppressLint("NewApi")
	private void initialParam() {
		customRadioGroup = (CustomRadioGroup) super
				.findViewById(R.id.customRadioGroupBottom);

		
		// The same LocalConf object goes to two fragments and is later read for the tab dot
		// values, so all of them share one config.
		localConf = new ConfService(this).getLastConf();
		// List order defines the positions passed to fragmentAdapter.show: 0 for the cap fragment,
		// 1 for news, 2 for me.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new FragmentCap(localConf));
		fragmentList.add(new FragmentNews());
		fragmentList.add(new FragmentMe(localConf));
		
		
		fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),R.id.contentFrame,fragmentList);
		dialogManager = new DialogManager(this);

	}
	
	/**
	 * 初始化分享
	 * **/
	private void initShareSDK() {
		DBTShare.getInstance().init(this);
		
		
	}
	@Override
	@SuppressLint("ShowToast")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The first back press shows the toast and consumes the key; a back press while it is
		 // still visible cancels it and finishes. One Toast object is kept so isShown reflects the
		 // earlier press.
		 if(keyCode == KeyEvent.KEYCODE_BACK){
		     if(toast ==null){
		         toast = Toast.makeText(MainActivity.this,"再按一次退出",Toast.LENGTH_SHORT);
		     }
		     if(toast.getView().isShown()){
		         toast.cancel();
		         finish();
		     }else {
		    	 toast.show();
		    	 return true;
		     }
		 }
		 // Other keys and the finishing back press return false, leaving them to default handling.
		 return false;
	}
	


	/**
	 * 底部导航条初始化
	 * 
	 * */
	private void initNavBottom() {
		// Icon sizes are raw pixels, since setBounds takes pixel values.
		int width = 70;
		int height = 70;
		if (!AdsManager.getInstance().getAppSwitch(
				AdsManagerTemplate.AppSwitchType.POLICY)) {
			// Removing child 1 before the loop drops the second tab, so every later child index
			// sees one fewer tab.
			customRadioGroup.removeViewAt(1);
		}
		
		int numChild = customRadioGroup.getChildCount();
		for (int i = 0; i < numChild; i++) {
			// Each child must be a LinearLayout holding a RelativeLayout holding a RadioButton;
			// any other structure throws ClassCastException.
			LinearLayout layout = (LinearLayout) customRadioGroup.getChildAt(i);
			RelativeLayout relativeLayout = (RelativeLayout) layout
					.getChildAt(0);
			RadioButton rb = (RadioButton) relativeLayout.getChildAt(0);
			Drawable[] drawables = rb.getCompoundDrawables();

			for (int j = 0; j < drawables.length; j++) {
				if (drawables[j] == null) {
					continue;
				}
				drawables[j].setBounds(0, 0, width, height);
			}
			// setCompoundDrawables draws with the bounds already on each drawable, which is why
			// bounds are set in the loop first.
			rb.setCompoundDrawables(drawables[0], drawables[1], drawables[2],
					drawables[3]);
		}
		fragmentAdapter.show(0);
		setButtonTextSize(0);
	}

	private RadioButton getBottomButton(int idx) {
		RadioButton rb;
		int count = customRadioGroup.getChildCount();

		// An out-of-range index gets a new detached RadioButton, so callers can set its text size
		// without an exception and with no visible effect.
		if (idx < count) {
			LinearLayout layout = (LinearLayout) customRadioGroup
					.getChildAt(idx);
			// 每个 layout 下面都有 RadioButton
			RelativeLayout relativeLayout = (RelativeLayout) layout
					.getChildAt(0);
			rb = (RadioButton) relativeLayout.getChildAt(0);
		} else {
			rb = new RadioButton(this);
		}

		return rb;
	}

	/**
	 * Resets every tab label to 12sp, then sets the selected one to 14sp; selectIdx is a tab bar
	 * child position, not a fragment position.
	 */
	private void setButtonTextSize(int selectIdx) {
		int count = customRadioGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			RadioButton rb = getBottomButton(i);
			rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}

		RadioButton rb = getBottomButton(selectIdx);
		rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	}
	private void initDisplay() {
		SharedPreferences sp = getSharedPreferences("BUTTON_STATUS", MODE_PRIVATE);
		// The dot service is built over the BUTTON_STATUS preferences before showPoint first reads
		// it.
		smallPointSevice = new SmallPointSevice(sp);
		showPoint();
	}
	
	/**
	 * Dots sit on the news and find tabs, found by their buttons' ids, as onCheckedChanged records
	 * their clicks. With POLICY off the news tab was removed, its button is not found and it gets
	 * no dot.
	 */
	private void showPoint()
	{
		smallPointSevice.autoSetPoint(findViewById(R.id.newsButton),localConf.getTab1());//tab1下未读红点
		smallPointSevice.autoSetPoint(findViewById(R.id.findButton),localConf.getTab2());//tabPolicy下未读红点
		
	}
	/**
	 * 初始化点击事件
	 * 
	 * */
	private void initialEvent() {
		customRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
	}

}
