package com.tallara.xhdic.volley_extend;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * The app's Volley image loader, caching bitmaps in an ImageDisposeNetManage.
 */
public class Control_IamgeLoadler extends ImageLoader {

	public Control_IamgeLoadler(RequestQueue queue, ImageDisposeNetManage cache) {
		super(queue, cache);
	}
}
