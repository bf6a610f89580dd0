/*
 * Posts one notification at a time through a single Notification.Builder that the constructor sets
 * up once with the icon, the vibration default and auto-cancel. Each notifyAndShow call changes
 * only the title, the text and the tap intent on that shared builder.
 */
package com.tallara.xhdic.service.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pdragon.game.R;

public class NotifyManager {
	private NotificationManager notificationManager;
	private Notification.Builder builder;
	private Context context;

	public NotifyManager(final Context context) {
		// Keeps the application context, so the manager holds no activity and can be built from a
		// service.
		this.context = context.getApplicationContext();
		initial(this.context);
	}

	@SuppressLint("NewApi")
	private void initial(final Context context) {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.app_icon).setDefaults(Notification.DEFAULT_VIBRATE).setAutoCancel(true)
				.setWhen(System.currentTimeMillis());
	}

	@SuppressLint("NewApi")
	public void notifyAndShow(final String title, final String text, final Intent intent) {
		// The fixed request code 100 with FLAG_UPDATE_CURRENT reuses one pending intent and
		// replaces its extras with those of the latest intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentTitle(title).setContentText(text).setContentIntent(pendingIntent);
		// The fixed id 1 means each new notification replaces the one still shown instead of
		// stacking beside it.
		notificationManager.notify(1, builder.getNotification());
	}

}
