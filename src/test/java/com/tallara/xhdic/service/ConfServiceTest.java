/*
 * Checks that ConfService and Favourable read the bundled asset conf while old_setting is unset,
 * and switch to the stored settings once it is set. With settings stored, the tab1 URL changes to
 * the stored one, and Favourable.getInstance given the settings string returns null.
 */
package com.tallara.xhdic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.model.net.conf.Favourable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ConfService and Favourable: the asset conf without old_setting, the fetched settings with it. */
@RunWith(RobolectricTestRunner.class)
public class ConfServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void fallsBackToTheAssetConfOnlyWithoutSettings() {
		assertEquals("https://www.example.com/tab1", new ConfService(app).getLastConf().getTab1().getUrl());
		// With an empty settings string, the click count comes from the asset conf.
		assertEquals(3, Favourable.getInstance(app, "").getClickcount());

		// btnTime is JSON text held inside a string value, and it defines only tab1.
		String settings = "{\"btnTime\":\"{\\\"tab1\\\":{\\\"show\\\":1,\\\"url\\\":\\\"http://t1\\\",\\\"time\\\":\\\"1-2\\\"}}\"}";
		GlobalUtil.setSharePrefParamValue(app, "old_setting", settings);
		assertEquals("http://t1", new ConfService(app).getLastConf().getTab1().getUrl());
		assertNull(Favourable.getInstance(app, settings));
	}
}
