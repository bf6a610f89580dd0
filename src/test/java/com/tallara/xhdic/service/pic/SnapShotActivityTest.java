/*
 * Writes a small PNG to the cache folder, starts SnapShotActivity with its path under
 * "snapshot_path", and advances the main looper 200 ms to run the screen's delayed step. The tests
 * then check the image view's drawable and poll the application's started activities for a share
 * chooser whose stream points at GlobalConstants.ScreenshotPathfile. A second test points that
 * static path at a folder so writing fails, and a third starts the screen with no path at all.
 */
package com.tallara.xhdic.service.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.mitarel.xhdic.R;
import com.tallara.xhdic.contant.GlobalConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The snapshot share screen. */
@RunWith(RobolectricTestRunner.class)
public class SnapShotActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the screen on a fresh picture and runs its delayed decode-and-share step. */
	private SnapShotActivity open() throws Exception {
		File png = new File(app.getCacheDir(), "snap.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A blank 60 by 90 bitmap is enough, since the test checks only that something is
			// decoded and shared, not the pixels.
			Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SnapShotActivity activity = Robolectric.buildActivity(SnapShotActivity.class,
				new Intent(app, SnapShotActivity.class).putExtra("snapshot_path", png.getPath())).setup().get();
		// idleFor moves the looper clock 200 ms forward, so work posted with a delay up to that
		// long runs here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return activity;
	}

	@Test
	public void showsThePictureAndSharesTheComposedFile() throws Exception {
		SnapShotActivity activity = open();
		assertNotNull(((ImageView) activity.findViewById(R.id.snap_shot_image)).getDrawable());

		Intent chooser = null;
		// Polls every 10 ms for up to 500 tries, about five seconds, before giving up with chooser
		// still null.
		for (int i = 0; i < 500 && chooser == null; i++) {
			Thread.sleep(10);
			chooser = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull("no share chooser", chooser);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent as EXTRA_INTENT, and that intent's EXTRA_STREAM uri
		// carries the composed file's path.
		Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(GlobalConstants.ScreenshotPathfile, stream.getPath());
	}

	/** The composed file can't be written (its path is a folder): failed only, nothing is shared. */
	@Test
	public void unwritableFileSharesNothing() throws Exception {
		String path = GlobalConstants.ScreenshotPathfile;
		// ScreenshotPathfile is a mutable static, so the finally block puts it back; leaving the
		// cache folder there would break later tests in the same JVM.
		GlobalConstants.ScreenshotPathfile = app.getCacheDir().getPath();
		try {
			open();
			// Each of the 100 checks, about one second in all, must find no started activity.
			for (int i = 0; i < 100; i++) {
				Thread.sleep(10);
				assertNull(shadowOf(app).getNextStartedActivity());
			}
		} finally {
			GlobalConstants.ScreenshotPathfile = path;
		}
	}

	@Test
	public void noPathCloses() {
		SnapShotActivity activity = Robolectric.buildActivity(SnapShotActivity.class).setup().get();
		// With no snapshot_path extra, the activity is already finishing once setup returns.
		assertTrue(activity.isFinishing());
	}
}
