/*
 * Starts the local picture server once for the class, opens WebPictureActivity with an album key
 * in "pickey", and calls Host.settle before anything is checked. One test reads the page counters
 * and pager size for a known album, then the toast and finishing state for an unknown one. The
 * other swaps in an adapter holding a PictureBean with no fields set and records any uncaught
 * exception while it loads.
 */
package com.tallara.xhdic.service.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mitarel.xhdic.Host;
import com.mitarel.xhdic.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An album from the picture server. */
@RunWith(RobolectricTestRunner.class)
public class WebPictureActivityTest {
	@BeforeClass
	public static void startServer() throws Exception {
		// One server serves every test in the class; stopServer in @AfterClass shuts it down after
		// the last one.
		Host.startServer();
	}

	@AfterClass
	public static void stopServer() {
		Host.stopServer();
	}

	@Test
	public void albumFillsThePagerAndAnUnknownOneCloses() throws Exception {
		WebPictureActivity album = open("1001");
		// Album 1001 holds three pictures: the total counter reads 3, the current one reads 1
		// (one-based), and the pager adapter has three pages.
		assertEquals("3", ((TextView) album.findViewById(R.id.all_page_text)).getText().toString());
		assertEquals("1", ((TextView) album.findViewById(R.id.now_page_text)).getText().toString());
		assertEquals(3, ((ViewPager) album.findViewById(R.id.gallery)).getAdapter().getCount());

		// An unknown key shows the failure toast, read through the toast's custom view and its
		// toasinfo text, and closes the screen.
		WebPictureActivity unknown = open("9999");
		TextView hint = ShadowToast.getLatestToast().getView().findViewById(R.id.toasinfo);
		assertEquals("图片加载失败.....", hint.getText().toString());
		assertTrue(unknown.isFinishing());
	}

	@Test
	public void aPictureWithoutAnAddressDoesNotKillTheApp() throws Exception {
		final List<Throwable> uncaught = new ArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions thrown on other threads would not fail the test, so the default handler
		// collects them into uncaught; finally puts the old handler back even if opening throws.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				uncaught.add(e);
			}
		});
		try {
			WebPictureActivity album = open("1001");
			ViewPager pager = (ViewPager) album.findViewById(R.id.gallery);
			// A PictureBean built with its no-argument constructor has no address, which is the
			// case the test name describes.
			pager.setAdapter(new ShowImageAdapter(album, Collections.singletonList(new PictureBean())));
			Host.settle();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		// The list is compared only after the handler is restored, so a failure here leaves later
		// tests with the normal handler.
		assertEquals(Collections.emptyList(), uncaught);
	}

	private static WebPictureActivity open(String album) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPictureActivity.class)
				.putExtra("pickey", album);
		WebPictureActivity activity = Robolectric.buildActivity(WebPictureActivity.class, intent).setup().get();
		Host.settle();
		return activity;
	}
}
