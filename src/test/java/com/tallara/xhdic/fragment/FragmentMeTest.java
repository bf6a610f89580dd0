/*
 * Opens the me tab in MainActivity by clicking findButton and then drives it in three steps.
 * First, the bridge's openUrlWithRIcon request must start NewsActivity carrying the title, URL,
 * right icon path and icon click URL. Next, cycling the activity through pause, stop, restart and
 * resume must add one to CLICK_COUNT. Last, the settings button must start SetingActivity.
 * nextStarted asserts the class of the next started activity and returns its intent.
 */
package com.tallara.xhdic.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.mitarel.xhdic.R;
import com.tallara.xhdic.activity.MainActivity;
import com.tallara.xhdic.activity.NewsActivity;
import com.tallara.xhdic.activity.SetingActivity;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.JsCallNative;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.model.local.WebUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The me tab's openUrlWithRIcon, settings button and the rating check on return. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMeTest {
	@Test
	public void openUrlWithRIconAndSettings() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.findButton).performClick();
		// The tab switch runs through the main looper, so the looper is drained before FragmentMe
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		View me = null;
		// The me tab is found by type among the manager's fragments; me stays null if it was not
		// added.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentMe) {
				me = f.getView();
			}
		}
		WebView web = (WebView) me.findViewById(R.id.captionWebView);
		((JsCallNative) shadowOf(web).getJavascriptInterface("bridge")).callRouterNativeFunc2017("{\"method\":\"openUrlWithRIcon\",\"data\":"
				+ "\"{\\\"navTitle\\\":\\\"T\\\",\\\"url\\\":\\\"http://a.example/p.html\\\",\\\"icoFilePath\\\":\\\"img/i.png\\\","
				+ "\\\"icoClickUrl\\\":\\\"http://a.example/c.html\\\"}\"}", "cb");
		// icoFilePath is relative, so the page's right image is that path prefixed with
		// Constants.documentPath.
		WebUrl page = (WebUrl) nextStarted(NewsActivity.class).getSerializableExtra("webUrl");
		assertEquals("T", page.getTitle());
		assertEquals("http://a.example/p.html", page.getUrl());
		assertEquals(Constants.documentPath + "img/i.png", page.getRightImageButton());
		assertEquals("http://a.example/c.html", page.getRightButtonClickUrl());

		// Coming back to the visible tab counts once towards the rating prompt.
		SharedPreferences dialog = main.getSharedPreferences("DIALOG_SHOW_STATUS", 0);
		// The count is read before the cycle, so the check is relative to whatever value setup
		// left.
		int count = dialog.getInt("CLICK_COUNT", 0);
		// A full trip to the background and back while the tab is visible.
		controller.pause().stop().restart().resume();
		assertEquals(count + 1, dialog.getInt("CLICK_COUNT", 0));

		me.findViewById(R.id.setintButton).performClick();
		// The assertion inside nextStarted is the whole check, and the returned intent is not
		// needed.
		nextStarted(SetingActivity.class);
	}

	private static Intent nextStarted(Class<?> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// getNextStartedActivity returns null when nothing was started, and getComponent then
		// throws.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
