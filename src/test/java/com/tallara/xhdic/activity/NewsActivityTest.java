/*
 * Tests NewsActivity, which opens the page described by a WebUrl passed as the webUrl extra. The
 * cases cover the title, navigation colour and share button taken from the WebUrl, and a
 * chgNavStyle bridge call with its callback answer. They also cover deep links handed to the
 * system and a right button image fetched over HTTP from the local server. Finally they cover the
 * two ways the screen closes at once: back while offline with no page loaded, and a missing url.
 */
package com.tallara.xhdic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mitarel.xhdic.Host;
import com.mitarel.xhdic.R;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.JsCallNative;
import com.tallara.xhdic.model.local.WebUrl;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web page screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsItsWebUrlAnswersTheBridgeAndSendsDeepLinksOut() {
		// no settings are stored yet: the built-in deep link prefixes apply all the same
		WebUrl webUrl = new WebUrl();
		webUrl.setUrl("file:///android_asset/page.html");
		webUrl.setTitle("标题");
		// #00ff00 must equal Color.GREEN for the background check below; the bridge's #ff0000
		// later must equal Color.RED.
		webUrl.setNavColor("#00ff00");
		webUrl.setShareEnable(true);
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
				new Intent(app, NewsActivity.class).putExtra("webUrl", webUrl)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView title = activity.findViewById(R.id.webtitle);
		View nav = activity.findViewById(R.id.navid);
		WebView web = activity.findViewById(R.id.captionWebView);
		assertEquals("标题", title.getText().toString());
		assertEquals(Color.GREEN, ((ColorDrawable) nav.getBackground()).getColor());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shareBut).getVisibility());
		assertEquals(webUrl.getUrl(), shadowOf(web).getLastLoadedUrl());

		JsCallNative bridge = (JsCallNative) shadowOf(web).getJavascriptInterface("bridge");
		// Here data is a JSON object rather than a JSON string, and the title change below shows
		// the bridge takes it.
		bridge.callRouterNativeFunc2017(
				"{\"method\":\"chgNavStyle\",\"data\":{\"navTitle\":\"新标题\",\"navColor\":\"#ff0000\"}}", "cb");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新标题", title.getText().toString());
		assertEquals(Color.RED, ((ColorDrawable) nav.getBackground()).getColor());
		// The bridge answers by loading a javascript: url that calls the given callback name with
		// a quoted JSON string; its err.code must be -1 for this call.
		String answer = shadowOf(web).getLastLoadedUrl();
		assertTrue(answer, answer.startsWith("javascript:cb('") && answer.endsWith("')"));
		String json = answer.substring("javascript:cb('".length(), answer.length() - 2);
		assertEquals("-1", JSON.parseObject(json).getJSONObject("err").getString("code"));

		// A url with a non-web scheme must be claimed by the client, returning true, and started
		// as an ACTION_VIEW intent carrying the same url.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "taobao://item"));
		Intent out = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("taobao://item", out.getDataString());
	}

	@Test
	public void rightButtonImageFromTheWebLoadsOffTheMainThread() throws Exception {
		final List<Boolean> onMainThread = new ArrayList<>();
		final ProxySelector proxies = ProxySelector.getDefault();
		// Wraps the default selector to record, for each connection to the picture's host, whether
		// it was opened on the main looper's thread. It then delegates, so the proxy properties
		// set by startServer still apply.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// only the picture's host: the app's settings fetch may connect meanwhile
				if ("picture.example".equals(uri.getHost())) {
					onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
				}
				return proxies.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
		// Started after the selector is installed; its proxy properties route the picture request
		// to the local server.
		Host.startServer();
		try {
			WebUrl webUrl = new WebUrl();
			webUrl.setUrl("file:///android_asset/page.html");
			webUrl.setRightImageButton("http://picture.example/PictuerServer/files/1001/1.png");
			NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
					new Intent(app, NewsActivity.class).putExtra("webUrl", webUrl)).setup().get();
			// Idles the looper repeatedly with pauses, giving the background fetch time to finish
			// and post the image.
			Host.settle();
			ImageView right = activity.findViewById(R.id.rightImageButton);
			assertEquals(View.VISIBLE, right.getVisibility());
			assertNotNull(right.getDrawable());
			// Exactly one connection to that host, made off the main thread; a second fetch, or
			// one on the main thread, fails here.
			assertEquals(Collections.singletonList(false), onMainThread);
		} finally {
			// Restores the proxy properties and the default selector even when an assertion fails,
			// so later tests are not routed through them.
			Host.stopServer();
			ProxySelector.setDefault(proxies);
		}
	}

	@Test
	public void backKeyClosesWhenNoPageWasLoaded() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen shows its no-network notice and never loads the http
		// url.
		shadowOf(connectivity).setDefaultNetworkActive(false);
		WebUrl webUrl = new WebUrl();
		webUrl.setUrl("http://news.example/page.html");
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
				new Intent(app, NewsActivity.class).putExtra("webUrl", webUrl)).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.unnetnotic).getVisibility());
		// With no page in the web view to go back to, back finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noUrlToastsAndCloses() {
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
				new Intent(app, NewsActivity.class)).setup().get();
		// Without a webUrl extra, the screen shows this toast and finishes during setup.
		assertEquals("链接无效", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
