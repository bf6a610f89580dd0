// Stand-in for the maker's SDK preference helper: reads the package-named preferences (the same file as GlobalUtil's).
package com.pdragon.app.common;

import android.content.Context;

public class GlobalComUtil {
	public static String getSharePrefParamValue(Context ctx, String name, String defValue) {
		return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getString(name, defValue);
	}
}
