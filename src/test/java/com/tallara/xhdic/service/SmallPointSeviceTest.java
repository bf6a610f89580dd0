package com.tallara.xhdic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.tallara.xhdic.model.local.conf.ElementConf;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The red dot's hour window and the same-day click. */
@RunWith(RobolectricTestRunner.class)
public class SmallPointSeviceTest {
	@Test
	public void windowAndSameDayClick() {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("BUTTON_STATUS", 0);
		SmallPointSevice service = new SmallPointSevice(prefs);
		RelativeLayout tab = new RelativeLayout(app);
		RadioButton button = new RadioButton(app);
		button.setId(7);
		ImageView dot = new ImageView(app);
		tab.addView(button);
		tab.addView(dot);
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		ElementConf inside = conf("0-23");
		ElementConf outside = conf((hour + 1) % 24 + "-" + (hour + 1) % 24);

		service.autoSetPoint(button, inside);
		assertEquals(View.VISIBLE, dot.getVisibility());
		assertTrue(service.clickedStatus(button, inside));
		assertEquals(View.GONE, dot.getVisibility());
		service.autoSetPoint(button, inside);
		assertEquals(View.GONE, dot.getVisibility());

		// Outside the window the stored click is dropped, so the dot is back in the next window.
		service.autoSetPoint(button, outside);
		assertFalse(prefs.contains("but7"));
		service.autoSetPoint(button, inside);
		assertEquals(View.VISIBLE, dot.getVisibility());

		// A click stored on another day of the month does not hide today's dot.
		int otherDay = now.get(Calendar.DAY_OF_MONTH) % 28 + 1;
		prefs.edit().putInt("but7", 0x10000000 | otherDay).commit();
		assertTrue(service.setButtonPoint(button, inside));

		// A malformed window hides the dot and records no click.
		prefs.edit().clear().commit();
		service.autoSetPoint(button, conf("8"));
		assertEquals(View.GONE, dot.getVisibility());
		assertFalse(service.clickedStatus(button, conf("x-y")));
		assertFalse(prefs.contains("but7"));
	}

	private static ElementConf conf(String time) {
		ElementConf conf = new ElementConf();
		conf.setTime(time);
		return conf;
	}
}
