/*
 * Tests the dictionary fragment in MainActivity's first tab through its WebView client and views.
 * The first test checks the start URL and that local tool pages load in place, while a URL
 * carrying dbtmainopenother opens in NewsActivity. It then checks that finishing the house-loan
 * page shows the rate table button, which opens a table file under Constants.documentPath. The
 * second test stores a red-packet window covering every hour and expects the dot on first display.
 * The third recreates the activity and shares from the restored fragment, and openedPage reads the
 * WebUrl of the NewsActivity just started.
 */
package com.tallara.xhdic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.mitarel.xhdic.Host;
import com.mitarel.xhdic.R;
import com.tallara.xhdic.activity.MainActivity;
import com.tallara.xhdic.activity.NewsActivity;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.contant.url.ContantUrl;
import com.tallara.xhdic.model.local.WebUrl;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The dictionary page in MainActivity's first tab. */
@RunWith(RobolectricTestRunner.class)
public class FragmentCapTest {
	@Test
	public void linksMenuButtonAndRateTable() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) main.findViewById(R.id.captionWebView);
		// ContantUrl.URL_CAP is the first page the tab loads.
		assertEquals(ContantUrl.URL_CAP, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		// false lets the WebView load the local tool page itself.
		assertFalse(client.shouldOverrideUrlLoading(web, Constants.COPYPATH_ROOT + "tools/dic/word.html"));
		ImageView menu = (ImageView) main.findViewById(R.id.menuButton);
		// On a tool page the menu button shows the back icon.
		assertEquals(R.drawable.back, shadowOf(menu.getDrawable()).getCreatedFromResId());

		String other = "http://site.example/page.html?dbtmainopenother=1";
		// true means the client handled the URL itself, here by starting NewsActivity with it.
		assertTrue(client.shouldOverrideUrlLoading(web, other));
		assertEquals(other, openedPage().getUrl());

		// onPageFinished is called directly with the house-loan page to make the header show its
		// rate table button.
		client.onPageFinished(web, Constants.COPYPATH_ROOT + "tools/houseloannew/index.html");
		View rateTable = main.findViewById(R.id.ltable_id);
		assertEquals(View.VISIBLE, rateTable.getVisibility());
		// The share button is hidden while the rate table button is shown.
		assertEquals(View.GONE, main.findViewById(R.id.shareButton).getVisibility());
		rateTable.performClick();
		// The opened URL points to a file, and only its path is compared with the expected file.
		String table = Uri.parse(openedPage().getUrl()).getPath();
		assertEquals(new File(Constants.documentPath, "tools/houseloannew/lilvTable.html"), new File(table));
		// The table page must exist among the copied tool pages.
		assertTrue(new File(table).exists());
	}

	@Test
	public void redPacketDotFollowsItsWindowFromTheFirstDisplay() {
		JSONObject settings = new JSONObject();
		// Windows of 0-23 cover every hour, so the outcome does not depend on when the test runs.
		settings.put("btnTime", "{\"tab1\":{\"time\":\"0-23\"},\"tab2\":{\"time\":\"0-23\"},"
				+ "\"hongbao\":{\"show\":1,\"time\":\"0-23\"}}");
		GlobalUtil.setSharePrefParamValue(RuntimeEnvironment.getApplication(), "old_setting", settings.toJSONString());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup hbbut = (ViewGroup) main.findViewById(R.id.hbbut);
		assertEquals(View.VISIBLE, hbbut.getVisibility());
		// Child 1 of hbbut must be visible straight after setup, on the first display.
		assertEquals(View.VISIBLE, hbbut.getChildAt(1).getVisibility());
	}

	@Test
	public void aRestoredPageSharesItsScreenshot() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// recreate makes the activity restore FragmentCap from saved state, which is the path
		// under test.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric's WebView lays out at 0 x 0: it gets a device's size
		FragmentCap.webView.setRight(320);
		FragmentCap.webView.setBottom(400);
		// The first fragment in the manager is taken as the restored FragmentCap.
		FragmentCap restored = (FragmentCap) controller.get().getSupportFragmentManager().getFragments().get(0);
		restored.getView().findViewById(R.id.shareButton).performClick();
		// settle lets the screenshot work finish before the chooser is checked.
		Host.settle();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}

	private static WebUrl openedPage() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
		// NewsActivity receives its page as the serializable webUrl extra.
		return (WebUrl) intent.getSerializableExtra("webUrl");
	}
}
