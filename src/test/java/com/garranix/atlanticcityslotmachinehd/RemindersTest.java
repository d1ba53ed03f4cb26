/*
 * Calls the two alarm receivers directly and inspects the notification posted under id 1. The
 * plain receiver posts the reminder. The weekly one posts only when dayofweek matches today and
 * the install time of day has been reached. The reminder's tap intent opens the splash screen with
 * notification set to 1.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;

import java.util.Calendar;

public class RemindersTest extends AppTest {

	/**
	 * Null when nothing has been posted under id 1.
	 */
	private Notification posted() {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	private void assertReminder(Notification reminder) {
		assertEquals("You have not played Slot Machine HD in a while, Play Now?",
				shadowOf(reminder).getContentText().toString());
		Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("notification", 0));
	}

	@Test
	public void theReminderOpensTheSplash() {
		new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
		assertReminder(posted());
	}

	@Test
	public void theWeeklyReminderComesOnlyOnTheInstallWeekdayAtTheInstallTime() throws Exception {
		// The install happened a week before the start of a coming second.
		long second = (System.currentTimeMillis() / 1000 + 2) * 1000;
		// The install time of day is set to a whole second one to two seconds ahead, so the
		// receiver can be called both before and after it.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).firstInstallTime =
				second - 7L * 24 * 60 * 60 * 1000;
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(second);
		Intent weekly = new Intent(context, AlarmReceiverWeekly.class).putExtra("dayofweek", today.get(Calendar.DAY_OF_WEEK));

		new AlarmReceiverWeekly().onReceive(context, weekly);
		// The weekday is right, but the install time of day has not come yet, so nothing is
		// posted.
		assertNull(posted());
		// Sleeps until 200 ms past the install moment.
		Thread.sleep(second + 200 - System.currentTimeMillis());
		// % 7 + 1 gives the next weekday, so Saturday (7) becomes Sunday (1); a wrong day posts
		// nothing.
		new AlarmReceiverWeekly().onReceive(context,
				new Intent(weekly).putExtra("dayofweek", today.get(Calendar.DAY_OF_WEEK) % 7 + 1));
		assertNull(posted());
		new AlarmReceiverWeekly().onReceive(context, weekly);
		assertReminder(posted());
	}
}
