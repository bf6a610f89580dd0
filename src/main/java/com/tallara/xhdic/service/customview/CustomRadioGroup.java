/*
 * Makes RadioButtons nested at any depth under one layout act as a single-choice group. After
 * inflation the view tree is walked once so every RadioButton gets the same inner listener. When a
 * button turns checked, that listener walks the tree again to uncheck every other RadioButton,
 * then reports the checked button's id to the group's listener. The unchecking flag keeps those
 * nested setChecked(false) calls from being taken as new checks.
 */
package com.tallara.xhdic.service.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit deeper than its own children (the bottom tabs are
 * LinearLayout > RelativeLayout > RadioButton). Checking one unchecks all the others.
 */
public class CustomRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(CustomRadioGroup group, int checkedId);
	}

	private OnCheckedChangeListener onCheckedChangeListener;
	/** Set while the other buttons are being unchecked, so their changes are ignored. */
	private boolean unchecking;

	private CompoundButton.OnCheckedChangeListener buttonListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecked events are ignored, so the outer listener hears one call per check and
			// none for the buttons it turns off.
			if (unchecking || !isChecked) {
				return;
			}
			unchecking = true;
			uncheckOthers(CustomRadioGroup.this, buttonView);
			unchecking = false;
			if (onCheckedChangeListener != null) {
				// The reported id is the button's view id, so each RadioButton needs a distinct id
				// in the layout.
				onCheckedChangeListener.onCheckedChanged(CustomRadioGroup.this, buttonView.getId());
			}
		}
	};

	public CustomRadioGroup(Context context) {
		super(context);
	}

	public CustomRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.onCheckedChangeListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only buttons in the tree when inflation finishes get the listener; a RadioButton added
		// later is not part of the group.
		listenToButtons(this);
	}

	private void listenToButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				((RadioButton) child).setOnCheckedChangeListener(buttonListener);
			} else if (child instanceof ViewGroup) {
				listenToButtons((ViewGroup) child);
			}
		}
	}

	private void uncheckOthers(ViewGroup group, CompoundButton checked) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				if (child != checked) {
					((RadioButton) child).setChecked(false);
				}
			} else if (child instanceof ViewGroup) {
				uncheckOthers((ViewGroup) child, checked);
			}
		}
	}
}
