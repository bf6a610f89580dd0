/*
 * Pairs the image view used for dragging with an arbitrary associated object.
 */
package com.tallara.xhdic.comm.utils.ui.draglistview;

import android.widget.ImageView;

public class DragItemInfo {
	public ImageView dragImgView;
	public Object obj;
}
