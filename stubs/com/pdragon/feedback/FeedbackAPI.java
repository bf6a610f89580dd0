// Stand-in for the maker's SDK feedback screen: only logs the request.
package com.pdragon.feedback;

import android.app.Activity;
import android.util.Log;

public class FeedbackAPI {
	public static void showFeedback(Activity act) {
		Log.d("FeedbackAPI", "feedback requested");
	}
}
