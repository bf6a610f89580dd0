/*
 * Callback that receives an ObservableScrollView with its new and previous scroll offsets.
 */
package com.tallara.xhdic.comm.utils.ui.draglistview;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
