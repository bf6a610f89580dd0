package com.tallara.xhdic.volley_extend;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The image loader's bitmap cache in memory: an LRU cache of an eighth of the heap, sized in bytes.
 */
public class ImageDisposeNetManage implements ImageLoader.ImageCache {
	private LruCache<String, Bitmap> cache;

	public ImageDisposeNetManage() {
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
