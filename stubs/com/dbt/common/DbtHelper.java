// Stand-in for the maker's SDK setup call: nothing to set up.
package com.dbt.common;

import android.content.Context;

public class DbtHelper {
	public static void initSDK(Context ctx) {
	}
}
