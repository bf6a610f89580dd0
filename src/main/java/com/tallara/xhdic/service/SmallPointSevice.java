/*
 * Shows or hides a small dot beside buttons, based on an hour window and on per-day click records
 * kept in SharedPreferences. setButtonPoint makes the decision, autoSetPoint applies it to the
 * view, and clickedStatus hides the dot and records today's click so that later checks on the same
 * day return false. Each record uses the key "but" plus the view id, so buttons that share these
 * preferences need distinct ids.
 */
package com.tallara.xhdic.service;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.tallara.xhdic.model.local.conf.ElementConf;
import com.tallara.xhdic.utils.LogCustom;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 按钮上小圆点控制
 *
 */
@SuppressLint("SimpleDateFormat")
public class SmallPointSevice {
	private SharedPreferences sharedPreferences;
	private SimpleDateFormat simpleDateFormat; 
	/**
	 * High bit marks a stored click; the low bits hold that click's date as yyyyMMdd, e.g.
	 * 2024-03-07 stores 0x10000000 | 20240307.
	 */
	private static final int CLICK_FLAG = 0x10000000;
	public SmallPointSevice(SharedPreferences sharedPreferences){
		this.sharedPreferences = sharedPreferences;
		// Only the date (index 0) and hour (index 1) parts are read after splitting on ':'.
		simpleDateFormat = new SimpleDateFormat("yyyyMMdd:HH:mm:ss");
	}
	
	private void clearLight(View view){
		setPic(view, View.GONE);
	}
	
	public void enableLight(View view){
		setPic(view, View.VISIBLE);
	}
	
	/**
	 * Expects the button's parent to be a RelativeLayout whose child at index 1 is the dot; any
	 * other parent type makes the cast throw ClassCastException.
	 */
	private void setPic(View view,int visibility){
		if (view == null) {
			return;
		}
		RelativeLayout relativeLayout = (RelativeLayout)view.getParent();
		if (relativeLayout == null) {
			return;
		}
		View lightImageView = relativeLayout.getChildAt(1);
		if (lightImageView != null) {
			lightImageView.setVisibility(visibility);
		}
	}
   
	/**
	 * 点击状态确认 
	 * 设置是否点击点
	 * true 已经点击状态
	 */
	public boolean clickedStatus(View view,ElementConf elementConf){
		// The dot is hidden first. The click is recorded only when the dot would have shown, so
		// true means this is the first click today inside the window.
		clearLight(view);
		boolean pointShown = setButtonPoint(view, elementConf);
		if (pointShown) {
			try {
				Calendar calendar = Calendar.getInstance();
				String date = simpleDateFormat.format(calendar.getTime());
				String[] day_hours = date.split(":");
				SharedPreferences.Editor edit = sharedPreferences.edit();
				// yyyyMMdd is at most 99991231, which is below 0x10000000, so OR-ing in the flag
				// leaves the date bits intact; commit writes synchronously.
				edit.putInt("but"+view.getId(), CLICK_FLAG|Integer.parseInt(day_hours[0]));
				edit.commit();
			} catch (Exception e) {
				LogCustom.e(e.getMessage());
			}
		}
		return pointShown;
	}
	
	/**
	 * 是否显示 小圆点
	 */
	public boolean setButtonPoint(View view,ElementConf elementConf){
		if (view == null || elementConf == null) {
			return  false;
		}
		Calendar calendar = Calendar.getInstance();
		String date = simpleDateFormat.format(calendar.getTime());
		try {
			String[] day_hours = date.split(":");
			// The window comes as "start-end" in whole hours, with both ends included: with
			// "9-18", 18:30 shows the dot and 19:00 does not.
			String[] hourRange = elementConf.getTime().split("-");
			int hour = Integer.parseInt(day_hours[1]); //小时
			int startHour = Integer.parseInt(hourRange[0]);
			int endHour = Integer.parseInt(hourRange[1]);
			
			if (startHour <= hour  && hour <= endHour) {
				int value = sharedPreferences.getInt("but"+view.getId(), 0);
				if ( (value & CLICK_FLAG) != 0) {
					int clickedDay = value & (~CLICK_FLAG);
					// Compares the whole date, so only a click made today counts.
					if (clickedDay == Integer.parseInt(day_hours[0])) { //当天点击过点
						//当前某个时间点内
						return false;
					}
				}
				return true;
			}else{
				//不在时间段内，清除
				SharedPreferences.Editor edit = sharedPreferences.edit();
				// Leaving the window drops the stored click, so the next window starts with no
				// record.
				edit.remove("but"+view.getId());
				edit.commit();
			}
		} catch (Exception e) {
			// Any parse error, such as a time string without '-', is logged and the method returns
			// false.
			LogCustom.e("右上角显示圆点配置", e.getMessage());
		}
		return false;
	}
	
	public void autoSetPoint(View view,ElementConf elementConf){
		if (view == null || elementConf == null) {
			return;
		}
		if (setButtonPoint(view, elementConf)) {
			enableLight(view);
		}else{
			clearLight(view);
		}
	}
	
}
