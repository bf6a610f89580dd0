package com.tallara.xhdic.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a translucent (immersion) window the soft keyboard does not resize the content, so this
 * sets the content view's height to the visible frame on each layout change.
 */
public class KeyBoardListener {
	private Activity activity;
	private View content;
	private int usableHeightPrevious;

	public KeyBoardListener(Activity activity) {
		this.activity = activity;
	}

	public static KeyBoardListener getInstance(Activity activity) {
		return new KeyBoardListener(activity);
	}

	public void init() {
		FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
		content = frame.getChildAt(0);
		content.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						resize();
					}
				});
	}

	private void resize() {
		Rect r = new Rect();
		content.getWindowVisibleDisplayFrame(r);
		// The visible frame ends at the keyboard's top (or the screen's bottom); the content
		// reaches down to it from where its parent starts (under the translucent status bar).
		int[] location = new int[2];
		((View) content.getParent()).getLocationOnScreen(location);
		int usableHeight = r.bottom - location[1];
		if (usableHeight != usableHeightPrevious) {
			content.getLayoutParams().height = usableHeight;
			content.requestLayout();
			usableHeightPrevious = usableHeight;
		}
	}
}
