/*
 * Posts the same reminder as AlarmReceiver, but only on a narrow match. The broadcast's
 * "dayofweek" extra must equal today's weekday, and the current hour, minute and second must equal
 * those of the app's first install. The install time comes from PackageManager on API 9 and up.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class AlarmReceiverWeekly extends BroadcastReceiver {
	
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onReceive(Context context, Intent intent) {
		Calendar calToday = Calendar.getInstance();
		// Calendar weekdays run from 1 (Sunday) to 7. A broadcast without the "dayofweek" extra
		// falls back to 0 and never matches.
		if(calToday.get(Calendar.DAY_OF_WEEK)==intent.getIntExtra("dayofweek", 0)) {
			// If the package lookup fails or the device is below API 9, this calendar keeps the
			// moment it was created, just after calToday. The time check below then passes unless
			// a second boundary falls between the two getInstance calls.
			Calendar calInstall = Calendar.getInstance();
			try {
				long firstInstallTime = 0;
				PackageInfo packageInfo = context.getPackageManager()
				    .getPackageInfo("com.garranix.atlanticcityslotmachinehd", 0);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				    // API level 9 and higher here
				    firstInstallTime =  packageInfo.firstInstallTime;
				    calInstall.setTimeInMillis(firstInstallTime);
				}
			    
			} catch (PackageManager.NameNotFoundException e) {
			    // logic if app is not found
				e.printStackTrace();
			}
			
			// notify only at the same time of day as the first install
			if((calToday.get(Calendar.HOUR_OF_DAY)+"-"+calToday.get(Calendar.MINUTE)+"-"+calToday.get(Calendar.SECOND)).equals((calInstall.get(Calendar.HOUR_OF_DAY)+"-"+calInstall.get(Calendar.MINUTE)+"-"+calInstall.get(Calendar.SECOND)))) {
				  // Reached only on an exact hour-minute-second match, e.g. 14-5-9 against 14-5-9.
				  // The hyphens keep hour 1, minute 11 apart from hour 11, minute 1, which plain
				  // concatenation would both turn into 111.
				  sendNotification(context, context.getResources().getString(R.string.app_name));
				  Log.i("Alerm Weekly ...", "called successfully.....");
			}

		}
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
        CharSequence contentText = "You have not played "+context.getResources().getString(R.string.app_name)+" in a while, Play Now?";

        Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
        notificationIntent.putExtra("notification", 1);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        notification.defaults |= Notification.DEFAULT_SOUND; //set sound for notification 
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        // Same ID 1 as AlarmReceiver, so whichever reminder is posted last replaces the other.
        mNotificationManager.notify(1, notification);
    }
	

}
