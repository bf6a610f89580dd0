/*
 * Drives the settings screen's list with Robolectric by tapping rows 0, 2 and 3 in that order, and
 * checks the stored preference, the started service and the started activities after each tap. Row
 * 0 toggles push: the chosen drawable id is saved under SWITCH_STATUS, is sent to PushService as
 * the cmd extra, and is shown as the row's image. Row 2 opens a share chooser and drops a second
 * tap made straight after it, and row 3 opens the market page. rowImage reads the first row's icon
 * by the resource it was loaded from.
 */
package com.tallara.xhdic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.mitarel.xhdic.R;
import com.tallara.xhdic.service.push.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest {
	/**
	 * The application the activity runs in: its preferences and its queue of started services and
	 * activities are what the checks read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void pushSwitchShareAndRate() {
		SetingActivity activity = Robolectric.buildActivity(SetingActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listView);
		assertEquals(4, list.getAdapter().getCount());
		// With nothing stored yet, the push row shows the open switch.
		assertEquals(R.drawable.switchopen, rowImage(list));

		list.performItemClick(list.getChildAt(0), 0, 0);
		// Idling runs whatever the click posted to the main looper, so its effects are in place
		// before the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		// The preference stores the drawable id itself rather than a flag, so the closed state
		// reads back as R.drawable.swichclose.
		assertEquals(R.drawable.swichclose,
				app.getSharedPreferences("NOTICE_STATUS_2017", 0).getInt("SWITCH_STATUS", 0));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());
		// The same drawable id is the command that PushService receives.
		assertEquals(R.drawable.swichclose, service.getIntExtra("cmd", 0));
		// rowImage always reads row 0, so this checks that the push row now shows the closed icon.
		assertEquals(R.drawable.swichclose, rowImage(list));

		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT, and that intent's text must
		// carry both the app description and the package id.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(activity.getString(R.string.appdesc))
				&& text.contains("pkgname=com.mitarel.xhdic"));
		// a second tap within the second is ignored
		list.performItemClick(list.getChildAt(2), 2, 2);
		// getNextStartedActivity returns null when nothing new was started, so null proves the
		// second tap was dropped.
		assertNull(shadowOf(app).getNextStartedActivity());

		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The whole market: URI, including the package id, is compared exactly.
		assertEquals("market://details?id=com.mitarel.xhdic", rate.getDataString());
	}

	private static int rowImage(ListView list) {
		ImageView image = list.getChildAt(0).findViewById(R.id.itemImage);
		// getCreatedFromResId gives the resource id the drawable was loaded from, so icons can be
		// compared as R.drawable ids.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}
}
