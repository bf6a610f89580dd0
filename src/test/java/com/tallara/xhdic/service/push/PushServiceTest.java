/*
 * Sets the JVM time zone so the local clock reads 19:30 and creates PushService under Robolectric,
 * then sends it commands through onStartCommand as Android would. A command carries a "cmd" extra
 * of R.drawable.switchopen or swichclose, and command returns the "Timer-" thread that the call
 * started, if any. waitForRun blocks until that timer has finished its first check. The tests seed
 * installDate and PUSH_OK_HISTDORY in DIALOG_SHOW_STATUS, then read the posted notifications and
 * the recorded push time; restore sends a close command and puts back the zone after each test.
 */
package com.tallara.xhdic.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mitarel.xhdic.R;
import com.tallara.xhdic.activity.NewsActivity;
import com.tallara.xhdic.model.local.WebUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Push notices, and the schedule's cycle arithmetic. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	private static final long DAY = 24L * 60 * 60 * 1000;
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences status = app.getSharedPreferences("DIALOG_SHOW_STATUS", 0);
	private final NotificationManager manager =
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private ServiceController<PushService> service;
	private TimeZone zone;

	/** The JVM's zone is set so that the local time is 19:30 now, inside the push hour. */
	@Before
	public void pushHour() {
		zone = TimeZone.getDefault();
		long now = System.currentTimeMillis();
		// Offset moves UTC now to 19:30 local: at 10:00 UTC it is 19:30 − 10:00 = 9.5 hours;
		// adding DAY before % DAY keeps the result between 0 and just under a day.
		long offset = ((19 * 60 + 30) * 60000L - now % DAY + DAY) % DAY;
		// Offsets of 14 hours or more are taken a day back, which gives the same local time with a
		// negative offset: at 03:00 UTC, 16.5 hours becomes −7.5 hours.
		if (offset >= 14 * 3600000L) {
			offset -= DAY;
		}
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "push-hour"));
		// create only runs onCreate; each test drives onStartCommand itself through command.
		service = Robolectric.buildService(PushService.class).create();
	}

	@After
	public void restore() {
		// Closing the switch lets a timer started by the test stop, and it runs while the
		// push-hour zone is still set.
		command(R.drawable.swichclose);
		TimeZone.setDefault(zone);
	}

	@Test
	public void postsOnDayFourOnceAndStops() throws Exception {
		status.edit().putLong("installDate", System.currentTimeMillis() - 4 * DAY).commit();
		Thread timer = command(R.drawable.switchopen);
		waitForRun(timer);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("恭喜您！收到一个超级大红包！", shadowOf(posted.get(0)).getContentTitle().toString());
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(((WebUrl) open.getSerializableExtra("webUrl")).getUrl().startsWith("https://engine.tuia.cn/"));
		// A successful push records its time under PUSH_OK_HISTDORY.
		assertNotEquals(0, status.getLong("PUSH_OK_HISTDORY", 0));

		command(R.drawable.swichclose);
		// After the close command, the timer thread must end within five seconds.
		timer.join(5000);
		assertFalse(timer.isAlive());

		// Opening again once the day-four push is recorded posts nothing, so that push is not
		// repeated.
		manager.cancelAll();
		waitForRun(command(R.drawable.switchopen));
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
	}

	@Test
	public void laterPushesFollowTheTwentyNineDayCycle() throws Exception {
		long now = System.currentTimeMillis();
		// 37 days after install: 37 % 29 = 8, the offset-8 entry
		status.edit().putLong("installDate", now - 37 * DAY).putLong("PUSH_OK_HISTDORY", now - 3 * DAY).commit();
		waitForRun(command(R.drawable.switchopen));
		// getNotification gives null when nothing was posted under id 1.
		Notification posted = shadowOf(manager).getNotification(1);
		assertNotNull("nothing posted", posted);
		assertEquals("偷偷发您一个福利，刮开看看!", shadowOf(posted).getContentTitle().toString());
		command(R.drawable.swichclose);

		// 38 days: offset 9 has no entry, so nothing is posted or recorded
		manager.cancelAll();
		status.edit().putLong("installDate", now - 38 * DAY).putLong("PUSH_OK_HISTDORY", now - 3 * DAY).commit();
		waitForRun(command(R.drawable.switchopen));
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
		// The recorded time is unchanged, still three days back.
		assertEquals(now - 3 * DAY, status.getLong("PUSH_OK_HISTDORY", 0));
	}

	@Test
	public void aMissedFirstPushLeavesTheCycleRunning() throws Exception {
		// day 8 and nothing pushed yet (day 4 was missed): the offset-8 entry is due
		status.edit().putLong("installDate", System.currentTimeMillis() - 8 * DAY).commit();
		waitForRun(command(R.drawable.switchopen));
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("偷偷发您一个福利，刮开看看!", shadowOf(posted.get(0)).getContentTitle().toString());
	}

	@Test
	public void aRestartWithoutIntentKeepsPushingWhileTheSwitchIsOn() throws Exception {
		status.edit().putLong("installDate", System.currentTimeMillis() - 4 * DAY).commit();
		// the switch turned off and the process killed: the restart starts nothing
		app.getSharedPreferences("NOTICE_STATUS_2017", 0).edit().putInt("SWITCH_STATUS", R.drawable.swichclose).commit();
		// With the saved switch off, a null-intent restart starts no timer thread, so command
		// returns null.
		assertNull(command(null));
		// Turned on in NOTICE_STATUS_2017, the saved switch makes the same null-intent restart
		// start the timer and post the day-four notice.
		app.getSharedPreferences("NOTICE_STATUS_2017", 0).edit().putInt("SWITCH_STATUS", R.drawable.switchopen).commit();
		waitForRun(command(null));
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
	}

	private Thread command(int cmd) {
		return command(new Intent(app, PushService.class).putExtra("cmd", cmd));
	}

	/**
	 * Sends a command as Android would (a null intent: the system restarts the sticky service) and
	 * returns the timer thread it started, if any.
	 */
	private Thread command(Intent intent) {
		// Threads alive before the call are noted, so a thread named "Timer-…" that shows up
		// afterwards is one this call started; java.util.Timer gives its threads such names by
		// default.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		service.get().onStartCommand(intent, 0, 1);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
				return thread;
			}
		}
		// null means the call started no new timer thread.
		return null;
	}

	/** Waits until the timer has run its first check and sleeps until the next one. */
	private static void waitForRun(Thread timer) throws InterruptedException {
		// Polls every 10 ms, up to 500 times (about five seconds), before failing.
		for (int i = 0; i < 500; i++) {
			if (timer.getState() == Thread.State.TIMED_WAITING) {
				// waiting in the timer's own loop (not inside the task)
				for (StackTraceElement frame : timer.getStackTrace()) {
					if ("mainLoop".equals(frame.getMethodName())) {
						return;
					}
					// Frames of java.lang.Object, such as wait, are skipped; the first other frame
					// decides, and anything but mainLoop means the thread is sleeping inside the
					// task, so polling goes on.
					if (!"java.lang.Object".equals(frame.getClassName())) {
						break;
					}
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("the timer did not run");
	}
}
