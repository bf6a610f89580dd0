/*
 * Callback that receives the int index of a clicked item.
 */
package com.tallara.xhdic.comm.utils.ui.draglistview;

public interface OnItemClick {
	void onItemClick(int index);
}
