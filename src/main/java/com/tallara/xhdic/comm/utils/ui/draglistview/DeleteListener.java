/*
 * Callback that receives a single int position, declared for a delete action.
 */
package com.tallara.xhdic.comm.utils.ui.draglistview;

public interface DeleteListener {
	 void Delete(int possition);
}
