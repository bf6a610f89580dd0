/*
 * Follows one bridge call across two activities. MainActivity's menu button starts MenuActivity.
 * The menu page then asks through the bridge to open a tool page. The test checks that the page
 * loads into FragmentCap's static web view, that the finished load closes the menu with RESULT_OK,
 * and that MainActivity reacts to that result.
 */
package com.tallara.xhdic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.mitarel.xhdic.R;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.JsCallNative;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.fragment.FragmentCap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu page's openMainUrl loads a tool page into the dictionary and returns RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	@Test
	public void openMainUrlLoadsThePageAndReturnsOk() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the work MainActivity posts during start-up finish before the menu is opened.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.menuButton).performClick();
		Intent toMenu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, toMenu).setup().get();

		WebView menuWeb = (WebView) menu.findViewById(R.id.captionWebView);
		((JsCallNative) shadowOf(menuWeb).getJavascriptInterface("bridge")).callRouterNativeFunc2017(
				"{\"method\":\"openMainUrl\",\"data\":\"{\\\"url\\\":\\\"tools/houseloannew/index.html\\\"}\"}", "cb");
		// The relative url from the request is expected to be resolved against COPYPATH_ROOT.
		String page = Constants.COPYPATH_ROOT + "tools/houseloannew/index.html";
		assertEquals(page, shadowOf(FragmentCap.webView).getLastLoadedUrl());

		// The finished load is simulated by calling the client's onPageFinished directly; only
		// after it does the menu finish.
		shadowOf(FragmentCap.webView).getWebViewClient().onPageFinished(FragmentCap.webView, page);
		assertTrue(menu.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());

		// Back in the dictionary, the top right follows the page now shown.
		shadowOf(main).receiveResult(toMenu, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ltable_id).getVisibility());
	}
}
