/*
 * Puts a FrameLayout with a fixed id into a bare FragmentActivity and gives a FragmentAdapter the
 * support FragmentManager, that id and two fragments. Each test calls show or resetShow, idles the
 * main looper so the pending commit runs, then reads the manager's fragment list and each
 * fragment's hidden flag.
 */
package com.tallara.xhdic.service.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** show hides the previous fragment, adds a new one once and shows it again later. */
@RunWith(RobolectricTestRunner.class)
public class FragmentAdapterTest {
	@Test
	public void showHidesThePreviousAndAddsOnce() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		// Any id serves as long as the frame is in the content view, so fragments added with that
		// id find their container.
		frame.setId(0x7f0f0001);
		activity.setContentView(frame);
		FragmentManager fm = activity.getSupportFragmentManager();
		Fragment first = new Fragment();
		Fragment second = new Fragment();
		FragmentAdapter adapter = new FragmentAdapter(fm, frame.getId(), Arrays.asList(first, second));

		// One tab tap at a time: each commit runs before the next show.
		for (int index : new int[] {0, 1, 0}) {
			adapter.show(index);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Showing 0, 1, 0 leaves exactly two fragments in add order: returning to 0 reuses first
		// instead of adding it again, and second is hidden rather than removed.
		assertEquals(Arrays.asList(first, second), fm.getFragments());
		assertFalse(first.isHidden());
		assertTrue(second.isHidden());

		// Indexes 2 and -1 fall outside the two-item list; afterwards the current index is still 0
		// and first stays visible, so out-of-range calls change nothing.
		adapter.show(2);
		adapter.show(-1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, adapter.getCurrentIndex());
		assertFalse(first.isHidden());
	}

	@Test
	public void showAfterResetShowHidesTheFragmentPutInByIt() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		frame.setId(0x7f0f0001);
		activity.setContentView(frame);
		Fragment first = new Fragment();
		Fragment second = new Fragment();
		FragmentAdapter adapter = new FragmentAdapter(activity.getSupportFragmentManager(), frame.getId(),
				Arrays.asList(first, second));

		// resetShow(1) puts second in; the later show(0) must still hide it, so the adapter treats
		// the fragment resetShow put in as the previous one.
		adapter.resetShow(1);
		shadowOf(Looper.getMainLooper()).idle();
		adapter.show(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.isHidden());
		assertTrue(second.isHidden());
	}
}
