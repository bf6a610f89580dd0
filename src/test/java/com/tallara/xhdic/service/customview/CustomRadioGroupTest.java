/*
 * Inflates the main layout's bottom tab group, records every id its listener reports, and checks
 * that checking two buttons in turn leaves only the last one checked.
 */
package com.tallara.xhdic.service.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.RadioButton;

import com.mitarel.xhdic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bottom tabs' group: one button checked at a time, the listener told only of the new one. */
@RunWith(RobolectricTestRunner.class)
public class CustomRadioGroupTest {
	@Test
	public void checkingOneUnchecksTheOthers() {
		// Inflating the whole activity layout without a parent gives the group with its real child
		// buttons, so the test uses the layout's own ids rather than buttons built by hand.
		CustomRadioGroup group = (CustomRadioGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.activity_main, null).findViewById(R.id.customRadioGroupBottom);
		final List<Integer> checked = new ArrayList<Integer>();
		group.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CustomRadioGroup g, int checkedId) {
				checked.add(checkedId);
			}
		});
		RadioButton home = (RadioButton) group.findViewById(R.id.homeButton);
		RadioButton news = (RadioButton) group.findViewById(R.id.newsButton);
		RadioButton find = (RadioButton) group.findViewById(R.id.findButton);

		find.setChecked(true);
		news.setChecked(true);
		// Two setChecked calls must give exactly two entries, in order; a notice for the unchecked
		// find button, or a repeated one, would add an element and fail the list comparison.
		assertEquals(Arrays.asList(R.id.findButton, R.id.newsButton), checked);
		assertTrue(news.isChecked());
		assertFalse(home.isChecked() || find.isChecked());
	}
}
