/*
 * Starts MainActivity with both mobile and wifi reported as disconnected, switches to the news tab
 * and expects the offline notice. Then wifi is reported connected and the notice is tapped: the
 * notice hides and the news URL with appid 1005 is loaded. Finally the WebView reports an anchor
 * hit and a link carrying custle__tidobs is passed to the client. The client must start
 * NewsActivity with that URL, the parameter's value as the title, and sharing on. network replaces
 * the ConnectivityManager's info for one type, and newsFragment finds the tab by type.
 */
package com.tallara.xhdic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.mitarel.xhdic.R;
import com.tallara.xhdic.activity.MainActivity;
import com.tallara.xhdic.activity.NewsActivity;
import com.tallara.xhdic.model.local.WebUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

/** The news tab offline and online, and a tapped link. */
@RunWith(RobolectricTestRunner.class)
public class FragmentNewsTest {
	@Test
	public void offlineNoticeRetriesAndTappedLinkOpensPage() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both types are set, so no connected network remains.
		network(cm, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		network(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.newsButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View news = newsFragment(main).getView();
		View notice = news.findViewById(R.id.unnetnotic);
		assertEquals(View.VISIBLE, notice.getVisibility());

		// Only wifi is restored before the retry tap.
		network(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		notice.performClick();
		// The reload after the tap runs through the main looper, so the looper is drained before
		// checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, notice.getVisibility());
		WebView web = (WebView) news.findViewById(R.id.captionWebView);
		assertEquals("http://news.example/NewsServer/news/idpdtnews.html?appid=1005", shadowOf(web).getLastLoadedUrl());

		// The hit test result marks the next URL as coming from a tapped link.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, null));
		String link = "http://news.example/a.html?custle__tidobs=Title";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
		WebUrl page = (WebUrl) intent.getSerializableExtra("webUrl");
		assertEquals(link, page.getUrl());
		// The title is the value of the custle__tidobs parameter.
		assertEquals("Title", page.getTitle());
		assertTrue(page.isShareEnable());
	}

	private static void network(ConnectivityManager cm, int type, NetworkInfo.State state) {
		// The arguments are no detailed state, the type, subtype 0, available, and the state under
		// test.
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
	}

	private static Fragment newsFragment(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentNews) {
				return f;
			}
		}
		// Reached only if the news tab was never added to the manager.
		throw new AssertionError("no FragmentNews");
	}
}
