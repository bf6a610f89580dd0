/*
 * Runs the app's start-up as one Robolectric test and prints what each screen shows. The local
 * server runs for the whole class. The test begins with Splash, fully sets up each activity, lets
 * queued work finish, prints its visible views, then follows the next activity the application
 * started until there is none.
 */
package com.mitarel.xhdic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tallara.xhdic.activity.Splash;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric hosts the app. Run with `mvn -q test -Dtest=AppLauncher`. Starts the
 * server stand-in, lets Robolectric create GameApp from the manifest, launches the LAUNCHER
 * activity and follows each activity the app starts, printing its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@BeforeClass
	public static void startServer() throws Exception {
		Host.startServer();
	}

	@AfterClass
	public static void stopServer() {
		Host.stopServer();
	}

	@Test
	public void launch() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Splash.class);
		while (intent != null) {
			// The class is loaded from the intent's component name; an intent naming a
			// non-Activity class fails here with ClassCastException.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Runs the main looper so posted work and network answers land before the screen is
			// printed.
			Host.settle();
			// Marks an activity that finished during setup, so a screen left at once still shows
			// in the output.
			System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
			print(activity.getWindow().getDecorView());
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
	}

	private static void print(View view) {
		// A view that is GONE or INVISIBLE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof WebView) {
			System.out.println("   web page: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
