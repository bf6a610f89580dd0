/*
 * Tests MainActivity's bottom tab bar under Robolectric. Each test builds a fresh activity and
 * clicks tabs through click, which idles the main looper so posted fragment transactions complete.
 * assertShown then checks which fragment is visible and which label is enlarged. The POLICY switch
 * lives in the shared AdsManager instance, so the @After method turns it back on after every test;
 * otherwise later tests would see the news tab removed.
 */
package com.tallara.xhdic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.mitarel.xhdic.R;
import com.pdragon.ad.AdsManager;
import com.pdragon.ad.AdsManagerTemplate.AppSwitchType;
import com.tallara.xhdic.fragment.FragmentCap;
import com.tallara.xhdic.fragment.FragmentMe;
import com.tallara.xhdic.fragment.FragmentNews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bottom tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@After
	public void policyOn() {
		AdsManager.getInstance().setAppSwitch(AppSwitchType.POLICY, true);
	}

	@Test
	public void eachTabShowsItsFragmentWithALargerLabel() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Before any click, the home tab is selected and FragmentCap is shown.
		assertShown(main, FragmentCap.class, R.id.homeButton);
		click(main, R.id.newsButton);
		assertShown(main, FragmentNews.class, R.id.newsButton);
		click(main, R.id.findButton);
		assertShown(main, FragmentMe.class, R.id.findButton);
		click(main, R.id.homeButton);
		assertShown(main, FragmentCap.class, R.id.homeButton);
	}

	@Test
	public void withPolicyOffTheNewsTabIsGone() {
		AdsManager.getInstance().setAppSwitch(AppSwitchType.POLICY, false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With POLICY off, the news button is left out of the view tree entirely, so findViewById
		// returns null rather than a hidden button.
		assertNull(main.findViewById(R.id.newsButton));
		click(main, R.id.findButton);
		assertShown(main, FragmentMe.class, R.id.findButton);
	}

	@Test
	public void redDotShowsInItsWindowUntilClickedThatDay() {
		Context app = RuntimeEnvironment.getApplication();
		// The btnTime value is itself a JSON string nested in the stored settings. Both tabs get a
		// 0-23 window, so the dot is due whatever hour the test runs.
		app.getSharedPreferences(app.getPackageName(), 0).edit().putString("old_setting",
				"{\"btnTime\":\"{\\\"tab1\\\":{\\\"time\\\":\\\"0-23\\\"},\\\"tab2\\\":{\\\"time\\\":\\\"0-23\\\"}}\"}").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The red dot is taken to be the second child of the news button's parent layout.
		View dot = ((ViewGroup) main.findViewById(R.id.newsButton).getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, dot.getVisibility());
		click(main, R.id.newsButton);
		click(main, R.id.homeButton);
		// Checked after switching away again, so the dot must stay hidden once clicked, not only
		// while its tab is selected.
		assertEquals(View.GONE, dot.getVisibility());
	}

	private static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Only the fragment of the given type is visible, and only the given tab's label is 14sp. */
	private static void assertShown(MainActivity main, Class<? extends Fragment> type, int buttonId) {
		int visible = 0;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				assertEquals(type, f.getClass());
				visible++;
			}
		}
		assertEquals(1, visible);
		for (int id : new int[] {R.id.homeButton, R.id.newsButton, R.id.findButton}) {
			RadioButton tab = (RadioButton) main.findViewById(id);
			// Skips a tab that is absent, such as the news tab with POLICY off.
			if (tab != null) {
				// Compared in pixels: 14sp for the selected tab and 12sp for the others, converted
				// with the display metrics, within 0.01.
				float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, id == buttonId ? 14 : 12,
						main.getResources().getDisplayMetrics());
				assertEquals(sp, tab.getTextSize(), 0.01f);
			}
		}
	}
}
