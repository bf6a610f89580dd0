// Stand-in for the maker's SDK welcome screen: runs the init steps, then initSuccess or initFail.
package com.pdragon.common.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class WelcomeAct extends Activity {
	/** Subclasses set 1 once init is ready. */
	protected int bIsInitReady = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControls();
		initAppTask();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (bIsInitReady == 1) {
					initSuccess();
				} else {
					initFail();
				}
			}
		});
	}

	protected void initControls() {
	}

	public void initAppTask() {
	}

	public void initSuccess() {
	}

	public void initFail() {
	}
}
