/*
 * Starts StartAct at once and finishes, so this screen leaves no entry on the back stack.
 */
package com.tallara.xhdic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitarel.xhdic.StartAct;

public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, StartAct.class);
		startActivity(intent);
		finish();
	}
}
