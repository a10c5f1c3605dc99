/*
 * Posts a notification when the scheduled alarm's broadcast arrives: the intent carries the built
 * Notification and its identifier, and both go to the system NotificationManager.
 */
package com.hg.framework;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the alarm that scheduleNotification sets: posts the notification it carries.
 */
public class NotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Notification notification = intent.getParcelableExtra(FrameworkWrapper.EXTRA_NOTIFICATION);
		// Without the extra the identifier is 0, so such notifications replace one another.
		int notificationIdentifier = intent.getIntExtra(FrameworkWrapper.EXTRA_NOTIFICATION_ID, 0);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationIdentifier, notification);
	}
}
