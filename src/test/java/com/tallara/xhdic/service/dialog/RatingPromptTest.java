/*
 * Drives MainActivity's tab buttons under Robolectric and watches the latest AlertDialog and the
 * "GONE" int in the DIALOG_SHOW_STATUS preferences. favourable writes an old_setting JSON whose
 * commenttime carries the prompt's days, minutes and tab-change count, and setUp writes 0, 0, 2
 * before the activity is built. changeTab flips between the find and home buttons and drains the
 * main looper before reading the latest dialog. The tests expect GONE to be 1 once the prompt is
 * shown, 2 after the positive button, and 0 again when onCreate runs after a close.
 */
package com.tallara.xhdic.service.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.mitarel.xhdic.GameApp;
import com.mitarel.xhdic.R;
import com.tallara.xhdic.activity.MainActivity;
import com.tallara.xhdic.comm.utils.GlobalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rating prompt on MainActivity's tab changes, with its Favourable set through old_setting. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
	private final GameApp app = (GameApp) RuntimeEnvironment.getApplication();
	private final SharedPreferences status = app.getSharedPreferences("DIALOG_SHOW_STATUS", Context.MODE_PRIVATE);
	private MainActivity activity;
	private boolean onFind;

	@Before
	public void setUp() {
		// Stored before buildActivity, so the activity's set-up already runs with the 0-day,
		// 0-minute, two-change values present.
		favourable(0, 0, 2);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** old_setting as fetched, with the prompt's days, minutes after start-up and tab-change count. */
	private void favourable(int days, int minutes, int count) {
		JSONObject settings = new JSONObject();
		settings.put("btnTime", "{\"tab1\":{\"time\":\"0-23\"},\"tab2\":{\"time\":\"0-23\"},\"hongbao\":{}}");
		// commenttime is a JSON string nested inside the settings object; favourable(1, 0, 2)
		// gives {"commenx":1,"commeny":0,"commenlanchcount":2}.
		settings.put("commenttime", "{\"commenx\":" + days + ",\"commeny\":" + minutes + ",\"commenlanchcount\":" + count + "}");
		GlobalUtil.setSharePrefParamValue(app, "old_setting", settings.toJSONString());
	}

	/** Switches to the other tab as a user taps it. */
	private AlertDialog changeTab() {
		// onFind starts false, so the first call taps find, the second home, the third find again.
		onFind = !onFind;
		activity.findViewById(onFind ? R.id.findButton : R.id.homeButton).performClick();
		// Idling runs whatever the click posted to the main looper, so a dialog it shows exists
		// before getLatestAlertDialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dueShowsOnceAndRatingStopsItForGood() {
		// With a count of 2, the first tab change shows nothing and the second one does.
		assertNull(changeTab());
		AlertDialog dialog = changeTab();
		assertNotNull(dialog);
		assertEquals(1, status.getInt("GONE", -1));
		// A third change returns the same dialog object, so no new prompt was shown while GONE is
		// 1.
		assertSame(dialog, changeTab());

		click(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.mitarel.xhdic", market.getDataString());
		assertEquals(2, status.getInt("GONE", -1));
		// Calling the application's onCreate again acts as a new launch; after rating, GONE stays
		// 2 and the next tab change still shows no new dialog.
		app.onCreate();
		assertEquals(2, status.getInt("GONE", -1));
		assertSame(dialog, changeTab());
	}

	/** Not before the days, the seconds or the count are reached; closing lets it come back after a launch. */
	@Test
	public void notBeforeDueAndClosedComesBack() {
		assertNull(changeTab());
		// old_setting is rewritten between tab changes, so each change sees the new rule; one day
		// or one minute not yet reached keeps the prompt away.
		favourable(1, 0, 2);
		assertNull(changeTab());
		favourable(0, 1, 2);
		assertNull(changeTab());
		favourable(0, 0, 2);
		AlertDialog dialog = changeTab();
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, status.getInt("GONE", -1));
		app.onCreate();
		// After a close, a new launch resets GONE from 1 to 0, so the next qualifying tab change
		// shows a fresh dialog.
		assertEquals(0, status.getInt("GONE", -1));
		assertNotSame(dialog, changeTab());
	}
}
