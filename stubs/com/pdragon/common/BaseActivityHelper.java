// Stand-in for the maker's SDK activity helper: event logging, the market rating page, and no online config values.
package com.pdragon.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class BaseActivityHelper {
	public static void onEvent(String category, String label) {
		Log.d("BaseActivityHelper", "event " + category + " " + label);
	}

	public static void showComment(Activity act) {
		act.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + act.getPackageName())));
	}

	/** There are no online values. */
	public static String getOnlineConfigParams(String key) {
		return "";
	}
}
