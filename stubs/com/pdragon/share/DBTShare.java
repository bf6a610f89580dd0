// Stand-in for the maker's SDK share setup: nothing to set up.
package com.pdragon.share;

import android.app.Activity;

public class DBTShare {
	private static final DBTShare instance = new DBTShare();

	public static DBTShare getInstance() {
		return instance;
	}

	public void init(Activity act) {
	}
}
