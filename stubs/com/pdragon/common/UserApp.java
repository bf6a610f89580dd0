// Stand-in for the maker's SDK application base: the running app, activity start, toasts and app facts.
package com.pdragon.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class UserApp extends Application {
	private static UserApp app;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}

	public static UserApp curApp() {
		return app;
	}

	public boolean isRestored() {
		return false;
	}

	public static void startActivity(Context ctx, Class<?> cls, boolean finish, Bundle extras) {
		Intent intent = new Intent(ctx, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
		if (finish && ctx instanceof Activity) {
			((Activity) ctx).finish();
		}
	}

	public static void showToast(String text) {
		showToastEx(app, text, false);
	}

	/** longTime picks Toast.LENGTH_LONG. Callers also call from worker threads, so those calls go to the main looper. */
	public static void showToastEx(final Context ctx, final String text, final boolean longTime) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}

	public static String getAppPkgName(Context ctx) {
		return ctx.getPackageName();
	}

	public static String getAppLanguage(Context ctx) {
		return ctx.getResources().getConfiguration().locale.getLanguage();
	}

	public static String getAppChannelStatic() {
		return "default";
	}

	public static boolean isDebugVersion() {
		return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void LogD(String msg) {
		Log.d("UserApp", msg);
	}
}
