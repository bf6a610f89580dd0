// Stand-in for the game engine activity: a plain Activity (no renderer) that remembers the current instance.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity current;

	/** The last created or resumed instance. */
	public static Context getContext() {
		return current;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		current = this;
	}

	public void showExitGame() {
	}
}
