/*
 * Callback that reports a drag as a start and an end int position.
 */
package com.tallara.xhdic.comm.utils.ui.draglistview;

public interface DragChangeListener {
	void dragChange(int start, int end);

}
