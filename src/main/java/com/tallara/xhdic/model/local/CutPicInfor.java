package com.tallara.xhdic.model.local;

import android.view.View;

/**
 * A view to capture as a picture and the width of the picture.
 */
public class CutPicInfor {
	private View view;
	private int width;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
