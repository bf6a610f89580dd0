// Stand-in for the maker's SDK H5 page installer: copies the bundled assets/h5 pages under the copy root; no update server.
package com.pdragon.app.common.html;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.pdragon.app.common.AppBaseInfoParent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class H5Bulider {
	/** Copies each file under assets "h5/" that is not there yet; the queue is unused. */
	public static void initAndUpdate(Context ctx, AppBaseInfoParent info, RequestQueue queue) {
		copy(ctx.getAssets(), "h5", new File(info.getCopypathRoot().replace("file://", "")));
	}

	/** A failed entry is logged and skipped, so the other pages are still copied. */
	private static void copy(AssetManager assets, String path, File dest) {
		try {
			String[] names = assets.list(path);
			if (names != null && names.length > 0) {
				for (String name : names) {
					copy(assets, path + "/" + name, new File(dest, name));
				}
			} else if (!dest.exists()) {
				dest.getParentFile().mkdirs();
				try (InputStream in = assets.open(path)) {
					Files.copy(in, dest.toPath());
				}
			}
		} catch (IOException e) {
			Log.e("H5Bulider", "copy failed: " + path, e);
		}
	}
}
