/*
 * Background service that, once started, polls every two minutes on a Timer thread for a scheduled
 * reminder and posts it through NotifyManager. onCreate fills a fixed list of seven schedule
 * entries. findTime compares today with the install date and the last push time, both kept in the
 * "DIALOG_SHOW_STATUS" preferences, and returns the entry due now. It records that push, so at
 * most one fires per calendar day. onStartCommand starts or stops the timer according to an intent
 * extra.
 */
package com.tallara.xhdic.service.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.tallara.xhdic.activity.NewsActivity;
import com.tallara.xhdic.model.local.WebUrl;
import com.tallara.xhdic.model.local.push.PushTime;
import com.tallara.xhdic.utils.CalendarCus;
import com.mitarel.xhdic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PushService extends Service {
	/**
	 * The list is ordered: findTime treats index 0 as the first push and takes the cycle length
	 * from the last entry's getInterDay.
	 */
	private List<PushTime> pushTimeList;

	/**
	 * Null while polling is off, which is how onStartCommand avoids starting a second timer.
	 */
	private Timer timer;
	private NotifyManager notifyManager;

	@Override
	public IBinder onBind(final Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initialParam();
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			// Stops the polling thread so that no task runs after the service is gone.
			timer.cancel();
		}
		super.onDestroy();
	}

	private void initialParam() {
		pushTimeList = new ArrayList<PushTime>();

		PushTime pushTime = new PushTime(4, 19);
		pushTime.setContent("恭喜您！收到一个超级大红包！",
				"https://engine.tuia.cn/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID");

		PushTime pushTime1 = new PushTime(8, 19);
		pushTime1.setContent("偷偷发您一个福利，刮开看看!",
				"http://buy.bianxianmao.com/common/awardModel/ggk.html?appKey=YOUR_APP_KEY&appType=app&appEntrance=1&business=money");

		PushTime pushTime2 = new PushTime(4 * 3, 19);
		pushTime2.setContent("恭喜您！收到一个超级大红包！",
				"https://engine.tuia.cn/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID");

		PushTime pushTime3 = new PushTime(4 * 4, 19);
		pushTime3.setContent("偷偷发您一个福利，刮开看看!",
				"http://buy.bianxianmao.com/common/awardModel/ggk.html?appKey=YOUR_APP_KEY&appType=app&appEntrance=1&business=money");

		PushTime pushTime4 = new PushTime(4 * 5, 19);
		pushTime4.setContent("恭喜您！收到一个超级大红包！",
				"https://engine.tuia.cn/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID");

		PushTime pushTime5 = new PushTime(4 * 6, 19);
		pushTime5.setContent("偷偷发您一个福利，刮开看看!",
				"http://buy.bianxianmao.com/common/awardModel/ggk.html?appKey=YOUR_APP_KEY&appType=app&appEntrance=1&business=money");

		PushTime pushTime6 = new PushTime(4 * 7, 19);
		pushTime6.setContent("恭喜您！收到一个超级大红包！",
				"https://engine.tuia.cn/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID");

		pushTimeList.add(pushTime);
		pushTimeList.add(pushTime1);
		pushTimeList.add(pushTime2);
		pushTimeList.add(pushTime3);
		pushTimeList.add(pushTime4);
		pushTimeList.add(pushTime5);
		pushTimeList.add(pushTime6);
		// Created after the list is filled; the timer task checks it for null before posting.
		notifyManager = new NotifyManager(this);

	}

	/**
	 * Returns the entry due at this tick, or null. Any non-null result has already been saved as
	 * today's push in "PUSH_OK_HISTDORY", so later ticks on the same day return null. Throws when
	 * no non-zero "installDate" has been stored.
	 */
	private PushTime findTime() {
		if (pushTimeList != null && !pushTimeList.isEmpty()) {
			SharedPreferences sharedPreferences = getSharedPreferences("DIALOG_SHOW_STATUS",
					Context.MODE_PRIVATE);
			long installDate = sharedPreferences.getLong("installDate", 0);
			if (installDate == 0) {
				throw new RuntimeException("没有设置安装日期");
			}
			Calendar currentCalendar = Calendar.getInstance();
			Calendar lastPushCalendar = Calendar.getInstance();
			// A missing history reads as 0, the epoch, whose date is never today, so the date
			// check below passes.
			lastPushCalendar.setTimeInMillis(sharedPreferences.getLong("PUSH_OK_HISTDORY", 0));
			// 如果当前日期和推送的日期不相等，
			if (currentCalendar.get(Calendar.DAY_OF_MONTH) != lastPushCalendar.get(Calendar.DAY_OF_MONTH)
					|| currentCalendar.get(Calendar.MONTH) != lastPushCalendar.get(Calendar.MONTH)
					|| currentCalendar.get(Calendar.YEAR) != lastPushCalendar.get(Calendar.YEAR)) {
				// Day counts are CalendarCus.getSubDays minus one, so the install moment is day 0.
				// Exactly ten days after install gives 11 - 1 = 10.
				Calendar installCalendar = Calendar.getInstance();
				installCalendar.setTimeInMillis(installDate);
				// 如果刚开始使用
				if (lastPushCalendar.getTimeInMillis() == 0 && CalendarCus.getSubDays(currentCalendar.getTimeInMillis(),
						installCalendar.getTimeInMillis()) - 1 <= pushTimeList.get(0).getInterDay()) {
					// First push only: it fires on install day plus the first entry's offset (4),
					// matched by day of month alone. Once that day has passed with no push, the
					// cycle below takes over.
					installCalendar.add(Calendar.DAY_OF_MONTH, pushTimeList.get(0).getInterDay());
					// Only the day of month is compared, so this matches whenever today's day
					// number equals that of the install date plus the first offset.
					if (installCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
						int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
						int pushHour = pushTimeList.get(0).getHours();
						// The range test holds only when the current hour equals the entry's hour,
						// so a push can happen only within that clock hour.
						if (currentHour >= pushHour && currentHour <= pushHour) {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							// Saving the push time before returning is what blocks repeat pushes
							// for the rest of that day.
							editor.putLong("PUSH_OK_HISTDORY", Calendar.getInstance().getTimeInMillis());
							editor.commit();
							return pushTimeList.get(0);
						}
					}
				} else {
					int dayscount = (int) CalendarCus.getSubDays(currentCalendar.getTimeInMillis(),
							installCalendar.getTimeInMillis()) - 1;
					// The cycle length is the last entry's day plus one. If that day is 28, the
					// cycle is 29 days, and day 37 gives 37 % 29 = 8, which picks the entry whose
					// getInterDay is 8.
					int cycleDays = pushTimeList.get(pushTimeList.size() - 1).getInterDay() + 1;
					int currentValidDay = dayscount % cycleDays;
					int pushDaysSize = pushTimeList.size();
					// Scans the entries in order; the first one whose day equals currentValidDay
					// and whose hour equals the current hour is returned.
					for (int i = 0; i < pushDaysSize; i++) {
						PushTime tempPushTime = pushTimeList.get(i);
						if (tempPushTime.getInterDay() == currentValidDay) {
							int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
							int pushHour = tempPushTime.getHours();
							boolean refresh = ((currentHour >= pushHour) && (currentHour <= pushHour));
							if (refresh) {
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putLong("PUSH_OK_HISTDORY", Calendar.getInstance().getTimeInMillis());
								editor.commit();
								return tempPushTime;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Every non-null intent is acted on. A "cmd" extra equal to R.drawable.swichclose stops
	 * polling. Any other value, or no extra, starts polling unless it is already running.
	 */
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		// A null intent, as on a system restart, starts the timer again while the stored push
		// switch is on, and otherwise neither starts nor stops it.
		if (intent != null || getSharedPreferences("NOTICE_STATUS_2017", Context.MODE_PRIVATE)
				.getInt("SWITCH_STATUS", R.drawable.switchopen) == R.drawable.switchopen) {
			int cmd = intent == null ? -1 : intent.getIntExtra("cmd", -1);
			if (cmd == R.drawable.swichclose) {
				if (timer != null) {
					timer.cancel();
					timer.purge();
					// Clearing the field lets a later start build a fresh Timer, since a cancelled
					// Timer cannot schedule tasks again.
					timer = null;
				}
			} else {
				if (timer == null) {
					TimerTask timerTask = new TimerTask() {
						@Override
						public void run() {
							// Runs on the timer's own thread, not on the main thread.
							PushTime pushTime = findTime();
							if (pushTime != null) {
								Intent intent = new Intent(PushService.this, NewsActivity.class);
								WebUrl webUrl = new WebUrl();
								webUrl.setUrl(pushTime.getUrl());
								// NewsActivity receives the entry's URL wrapped in a WebUrl under
								// the "webUrl" extra.
								intent.putExtra("webUrl", webUrl);
								if (notifyManager != null) {
									// The entry's description becomes the title, and the body text
									// is empty.
									notifyManager.notifyAndShow(pushTime.getDesc(), "", intent);
								}
							}
						}
					};
					timer = new Timer();
					// Runs at once and then every 120000 ms, so a one-hour push window is checked
					// about 30 times.
					timer.schedule(timerTask, 0, 1000 * 60 * 2);
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
