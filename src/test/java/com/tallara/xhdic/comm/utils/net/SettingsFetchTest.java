/*
 * Tests NetWork.getSetting against a local server that Host starts once per class and stops
 * afterwards, reading the outcome from two preferences. old_setting holds the settings as a JSON
 * object, and unix holds the stored version. fetch starts a request whose failure sets the failed
 * field, and Host.settle is called so that pending work finishes before preferences are read. The
 * first test relies on the fetch made at application start, the second seeds an older unix to
 * force a merge, and the third stops the server and restarts it in finally.
 */
package com.tallara.xhdic.comm.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mitarel.xhdic.Host;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.contant.GlobalConstants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NetWork.getSetting against the server stand-in (stubs/server/data/settings.json). */
@RunWith(RobolectricTestRunner.class)
public class SettingsFetchTest {
	/**
	 * The unix value the server's settings carry; each successful fetch ends with this value
	 * stored.
	 */
	private static final String VERSION = "1765000000";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit creates a new instance per test method, so this starts false each time and only the
	 * GetSetting callback sets it.
	 */
	private boolean failed;

	@BeforeClass
	public static void startServer() throws Exception {
		Host.startServer();
	}

	@AfterClass
	public static void stopServer() {
		Host.stopServer();
	}

	private String pref(String name) {
		return GlobalUtil.getSharePrefParamValue(app, name, null);
	}

	private void fetch() {
		NetWork.getSetting(app, new GetSetting() {
			@Override
			public void failed() {
				failed = true;
			}
		}, Constants.getInstance(), GlobalConstants.getInstance());
	}

	/** GameApp.onCreate's first fetch (unix "0") replaces old_setting with all settings. */
	@Test
	public void firstFetchReplacesTheSettings() throws Exception {
		// The keys are seeded before settle lets the startup fetch finish, so afterwards the
		// object must come wholly from the server, with no 'gone' key left.
		GlobalUtil.setSharePrefParamValue(app, "old_setting", "{\"btnTime\":\"x\",\"gone\":\"y\"}");
		Host.settle();
		JSONObject settings = JSON.parseObject(pref("old_setting"));
		assertEquals(3, settings.size());
		assertTrue(settings.getString("btnTime").contains("hongbao"));
		assertTrue(settings.getString("commenttime").contains("commenlanchcount"));
		// Values are stored as strings; this one is a JSON array in text form.
		assertEquals("[\"alipays:\",\"tmall:\"]", settings.getString("deepLinkWhiteList"));
		assertEquals(VERSION, pref("unix"));
	}

	/** An older unix merges only the keys old_setting has (on a worker thread); the current one changes nothing. */
	@Test
	public void laterFetchMergesOnlyKnownKeys() throws Exception {
		Host.settle();
		// A stored unix older than VERSION is what makes the fetch merge.
		GlobalUtil.setSharePrefParamValue(app, "unix", "1");
		GlobalUtil.setSharePrefParamValue(app, "old_setting", "{\"btnTime\":\"x\"}");
		fetch();
		Host.settle();
		// The merge runs on a worker thread, so this polls up to 100 times at 20 ms each, about 2
		// s, until the placeholder x is replaced.
		for (int i = 0; i < 100 && pref("old_setting").contains("\"x\""); i++) {
			Thread.sleep(20);
		}
		JSONObject merged = JSON.parseObject(pref("old_setting"));
		// Only btnTime, the one key already stored, is kept, and the server's other keys are not
		// added.
		assertEquals(1, merged.size());
		assertTrue(merged.getString("btnTime").contains("hongbao"));
		assertEquals(VERSION, pref("unix"));

		// unix now equals VERSION, so this fetch must leave the reset value untouched.
		GlobalUtil.setSharePrefParamValue(app, "old_setting", "{\"btnTime\":\"x\"}");
		fetch();
		Host.settle();
		assertEquals("{\"btnTime\":\"x\"}", pref("old_setting"));
		assertEquals(VERSION, pref("unix"));

		// an older unix with no settings stored: nothing to merge, and the merge thread must not die
		final Throwable[] died = new Throwable[1];
		// The default handler is swapped so that a worker thread dying with an exception is
		// recorded rather than lost; the previous handler is restored in finally.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died[0] = e);
		try {
			GlobalUtil.setSharePrefParamValue(app, "unix", "1");
			GlobalUtil.setSharePrefParamValue(app, "old_setting", "");
			fetch();
			Host.settle();
			// Waits up to about 1 s (20 times 50 ms) for a thread death to be reported; none is
			// expected.
			for (int i = 0; i < 20 && died[0] == null; i++) {
				Thread.sleep(50);
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertNull(died[0]);
		assertEquals("", pref("old_setting"));
	}

	/** Without the server the fetch fails: GetSetting.failed is called and nothing is stored. */
	@Test
	public void failedFetchCallsFailed() throws Exception {
		Host.settle();
		// With the server down the request fails; finally restarts the server for the other tests.
		Host.stopServer();
		try {
			GlobalUtil.setSharePrefParamValue(app, "unix", "1");
			fetch();
			// settle is repeated up to ten times until the failure callback has run.
			for (int i = 0; i < 10 && !failed; i++) {
				Host.settle();
			}
			assertTrue(failed);
			// A failed fetch leaves the stored unix as it was.
			assertEquals("1", pref("unix"));
		} finally {
			Host.startServer();
		}
	}
}
