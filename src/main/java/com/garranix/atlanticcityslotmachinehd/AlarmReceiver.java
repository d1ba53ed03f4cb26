/*
 * Posts a reminder notification each time this receiver gets a broadcast. onReceive passes the app
 * name as ticker text to sendNotification, which builds a notification with sound and vibration
 * that opens SplashScreenActivity when tapped.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
	
	/**
	 * Fixed ID, so a new reminder replaces one that is still shown instead of stacking;
	 * AlarmReceiverWeekly also posts with ID 1.
	 */
	private static int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		sendNotification(context, context.getResources().getString(R.string.app_name));
	}
	/**
     * Intent Will Call this method to send notification to Device.
     * 'You have not played (app name) in a while, Play Now?'
     * @param message ticker text of the notification
     */
    public void sendNotification(Context context, CharSequence message) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager;
        mNotificationManager = (NotificationManager) context.getSystemService(ns);

        int icon = R.drawable.ic_launcher;
        CharSequence tickerText = message;
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, tickerText, when);

        CharSequence contentTitle = context.getResources().getString(R.string.app_name);
        // Only the title and ticker come from string resources; the body text is assembled here
        // around the app name.
        CharSequence contentText = "You have not played "+context.getResources().getString(R.string.app_name)+" in a while, Play Now?";

        Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
        // The launch intent carries the extra "notification" with value 1 to SplashScreenActivity.
        notificationIntent.putExtra("notification", 1);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }
}
