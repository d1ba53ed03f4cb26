/*
 * Exercises the splash activity's launch paths. Online, it loads a banner into a web view and
 * schedules a daily and a three-day alarm; a header tap then leads to login, or to the game when
 * both login flags are set. Offline, it skips the banner and moves on at once. Launched with an
 * int extra, it stores the value and exits the process. The checks rely on Robolectric's alarm,
 * intent and async-task shadows.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

public class LaunchTest extends AppTest {

	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. It is used to tell the two alarm
	 * intervals apart.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	/**
	 * The preference file named after the package, where the login flags are seeded.
	 */
	private SharedPreferences prefs() {
		return context.getSharedPreferences("com.garranix.atlanticcityslotmachinehd", Context.MODE_PRIVATE);
	}

	@Test
	public void onlineSplashShowsBannerSetsAlarmsAndHeaderTapOpensLogin() throws Exception {
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);

		WebView banner = splash.findViewById(R.id.splash_wv);
		assertEquals("http://banners.example/banner/slotmachinehd-EN-US/", shadowOf(banner).getLastLoadedUrl());
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		assertEquals(2, scheduled.size());
		// The test does not rely on the order of the scheduled alarms. The alarm with a one-day
		// interval is taken as the daily one, and the other as the three-day alarm.
		ScheduledAlarm daily = scheduled.get(0).getIntervalMs() == DAY ? scheduled.get(0) : scheduled.get(1);
		ScheduledAlarm threeDays = scheduled.get(0) == daily ? scheduled.get(1) : scheduled.get(0);
		assertEquals(DAY, daily.getIntervalMs());
		assertEquals(3 * DAY, threeDays.getIntervalMs());
		Calendar install = Calendar.getInstance();
		install.setTimeInMillis(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
		// The daily alarm targets the weekly receiver and carries the install date's weekday in
		// dayofweek.
		Intent weekly = shadowOf(daily.operation).getSavedIntent();
		assertEquals(AlarmReceiverWeekly.class.getName(), weekly.getComponent().getClassName());
		assertEquals(install.get(Calendar.DAY_OF_WEEK), weekly.getIntExtra("dayofweek", 0));
		assertEquals(AlarmReceiver.class.getName(), shadowOf(threeDays.operation).getSavedIntent().getComponent().getClassName());

		splash.findViewById(R.id.rl_header).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SocialLoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backBeforeTheTimerEndsOpensNothing() {
		// Background tasks are held in a paused executor. Back, pause, stop and destroy all happen
		// before the timer task runs, and running it afterwards must still start nothing.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		background.runAll();
		idle(0);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void bothLoginFlagsOpenTheGame() {
		// With both flags at 1, the header tap opens the game instead of the login screen.
		prefs().edit().putInt("isLoginFacebook", 1).putInt("isLoginGoogle", 1).commit();
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		splash.findViewById(R.id.rl_header).performClick();
		assertEquals(FruitCocktailActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void launchWithAValueStoresItAndQuits() {
		final Intent intent = new Intent(context, SplashScreenActivity.class).putExtra("intVariableName", 7);
		// Creating the activity with this extra calls System.exit. ExitTrap turns that call into a
		// caught exception and reports true.
		assertTrue(ExitTrap.exits(new Runnable() {
			public void run() {
				Robolectric.buildActivity(SplashScreenActivity.class, intent).create();
			}
		}));
		// The extra's value, 7, is read back under onOff in the ON_OFF preference file; 0 is only
		// the read default.
		assertEquals(7, context.getSharedPreferences(SplashScreenActivity.ON_OFF, Context.MODE_PRIVATE).getInt("onOff", 0));
	}

	@Test
	public void offlineOpensTheNextScreenAtOnce() {
		// Offline, the banner web view is absent and the login screen starts with no tap.
		offline();
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		assertNull(splash.findViewById(R.id.splash_wv));
		assertEquals(SocialLoginActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
