/*
 * Runs the launch chain with Robolectric: Splash finishes and starts StartAct, a back key in
 * StartAct starts MainActivity and finishes StartAct, and MainActivity is then set up. The checks
 * afterwards cover first-run work done along that path. They look for the install and startup
 * times in DIALOG_SHOW_STATUS, the install time copied as text under FIRSTINSTALLDATE in the
 * package-named preferences, and the dictionary page under Constants.documentPath.
 * removeCopiedPage runs once before the test, so finding the page proves it was copied in this
 * run.
 */
package com.tallara.xhdic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import com.mitarel.xhdic.StartAct;
import com.tallara.xhdic.contant.Constants;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher Splash leads through StartAct to MainActivity; GameApp's first-run work. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** The copy root outlives the JVM, so the page is removed first to see GameApp copy it again. */
	@BeforeClass
	public static void removeCopiedPage() {
		// File.delete returns false without throwing when the file is absent, so a first run needs
		// no special case.
		new File("/data/data/com.mitarel.xhdic/save_document/tools/dic/index_zd.html").delete();
	}

	@Test
	public void splashLeadsThroughStartToMain() {
		Application app = RuntimeEnvironment.getApplication();
		// setup drives the activity through create, start and resume, and Splash must already be
		// finishing by then.
		assertTrue(Robolectric.buildActivity(Splash.class).setup().get().isFinishing());
		Intent toStart = shadowOf(app).getNextStartedActivity();
		assertEquals(StartAct.class.getName(), toStart.getComponent().getClassName());

		StartAct start = Robolectric.buildActivity(StartAct.class, toStart).setup().get();
		// onKeyDown must return true, so StartAct consumes the back key itself.
		assertTrue(start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The start of MainActivity is looked for only after queued main-looper work has run.
		shadowOf(Looper.getMainLooper()).idle();
		Intent toMain = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		assertTrue(start.isFinishing());
		Robolectric.buildActivity(MainActivity.class, toMain).setup();

		SharedPreferences dates = app.getSharedPreferences("DIALOG_SHOW_STATUS", 0);
		long installDate = dates.getLong("installDate", 0);
		// A zero installDate would mean nothing was stored; startupDate must not be earlier than
		// installDate.
		assertTrue(installDate > 0 && dates.getLong("startupDate", 0) >= installDate);
		// Both stores hold the same install time, one as a long and the other as its decimal
		// string.
		assertEquals(String.valueOf(installDate),
				app.getSharedPreferences(app.getPackageName(), 0).getString("FIRSTINSTALLDATE", null));
		assertTrue(new File(Constants.documentPath, "tools/dic/index_zd.html").exists());
	}
}
