package com.tallara.xhdic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** The deep link whitelist that the web screens send out, and the news URL. */
@RunWith(RobolectricTestRunner.class)
public class NetConfParamTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The whitelist and the cached parameters are process state: each run starts from (and leaves) a freshly started app's. */
	@Before
	@After
	public void freshProcess() throws Exception {
		Field pending = NetConfParam.class.getDeclaredField("whiteListPending");
		Field links = NetConfParam.class.getDeclaredField("links");
		pending.setAccessible(true);
		links.setAccessible(true);
		pending.set(null, true);
		links.set(null, new ArrayList<String>(Arrays.asList("taobao:", "weixin:")));
		for (String name : new String[] {"COMMON_URL_PARAM", "netConfigPara"}) {
			Field cached = NetConfParam.class.getDeclaredField(name);
			cached.setAccessible(true);
			cached.set(null, null);
		}
	}

	@Test
	public void builtInPrefixesThenRemoteWhitelist() {
		// no settings stored yet: the built-in prefixes count all the same
		assertTrue(NetConfParam.isDeepLink("taobao://item", app));
		assertTrue(NetConfParam.isDeepLink("weixin://dl", app));
		assertFalse(NetConfParam.isDeepLink("mydeep://a", app));

		// settings without a list: it is read again once it arrives
		oldSetting("{\"btnTime\":\"{}\"}");
		assertFalse(NetConfParam.isDeepLink("mydeep://a", app));
		oldSetting("{\"deepLinkWhiteList\":\"[\\\"mydeep:\\\"]\"}");
		assertTrue(NetConfParam.isDeepLink("mydeep://a", app));
		assertFalse(NetConfParam.isDeepLink("https://example.com/", app));
	}

	/** Malformed settings fail the lookup before the common string is built: the default URL alone. */
	@Test
	public void newsUrlFallsBackToTheDefault() {
		oldSetting("{");
		assertEquals("http://news.example/", NetConfParam.getNewsUrl(app, "http://news.example/", "newsUrl"));
	}

	private void oldSetting(String json) {
		app.getSharedPreferences(app.getPackageName(), 0).edit().putString("old_setting", json).commit();
	}
}
