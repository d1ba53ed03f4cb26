/*
 * Checks what the exit menu offers, which depends on the install day and the open counts kept in
 * shared preferences, and which answers end the process. ExitTrap reports whether answering a
 * dialog ended the process. A quit is expected to relaunch a screen with a positive
 * intVariableName extra. Opening the game counts one more open, so tests seed the counts one below
 * the open they check, except the Twitter case.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

public class ExitTest extends AppTest {

	/**
	 * Each counter lives in its own preferences file, under a key of the same name.
	 */
	private void counter(String name, int value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(name, value).commit();
	}

	/** A player who installed the game some days ago; the game screen will count one more open. */
	private void installedEarlier(int inAppOpens, int generalOpens) {
		context.getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE).edit().putBoolean("isFirstLaunch", false).commit();
		// Day of year mod 360, plus 3, never equals today's day of year: day 100 gives 103 and day
		// 362 gives 5. So today is never taken as the install day.
		counter("FirstLaunchDate", Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 360 + 3);
		counter("app_opening", inAppOpens);
		counter("general_opening", generalOpens);
	}

	/** Answers the dialog; true when that ended the process. */
	private static boolean answer(final AlertDialog dialog, final int button) {
		// The click runs inside ExitTrap.exits, which reports whether it ended the process.
		return ExitTrap.exits(() -> {
			dialog.getButton(button).performClick();
			idle(10);
		});
	}

	private static void assertQuitThroughSplash(Activity screen, Class<?> relaunched) {
		Intent relaunch = shadowOf(screen).getNextStartedActivity();
		// The relaunch must target the given screen and carry a positive intVariableName extra.
		assertEquals(relaunched.getName(), relaunch.getComponent().getClassName());
		assertTrue(relaunch.getIntExtra("intVariableName", 0) > 0);
	}

	@Test
	public void onTheInstallDayExitOffersToLeaveAndYesQuits() throws Exception {
		FruitCocktailActivity game = PlayTest.openGame();
		shadowOf(game).clickMenuItem(Menu.FIRST + 9);
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Slot Machine HD", shadowOf(leave).getTitle().toString());
		assertTrue(answer(leave, DialogInterface.BUTTON_POSITIVE));
		assertQuitThroughSplash(game, SplashScreenActivity.class);
	}

	@Test
	public void everyThirdOpenExitAsksForALike() throws Exception {
		// 2 in-app opens become 3 once the game opens.
		installedEarlier(2, 1);
		FruitCocktailActivity game = PlayTest.openGame();
		shadowOf(game).clickMenuItem(Menu.FIRST + 9);
		AlertDialog like = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.fbLikeText), shadowOf(like).getMessage().toString());
		assertTrue(answer(like, DialogInterface.BUTTON_POSITIVE));
		assertQuitThroughSplash(game, SplashScreenActivity.class);
		// After the relaunch, the next started activity must open the Facebook page.
		assertEquals(context.getString(R.string.FB_Page_URL), shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void theEighthOpenExitAsksForARatingAndNoStillQuits() throws Exception {
		// 7 general opens become the eighth.
		installedEarlier(0, 7);
		FruitCocktailActivity game = PlayTest.openGame();
		shadowOf(game).clickMenuItem(Menu.FIRST + 9);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate Slot Machine HD", shadowOf(rate).getTitle().toString());
		assertTrue(answer(rate, DialogInterface.BUTTON_NEGATIVE));
		assertQuitThroughSplash(game, SplashScreenActivity.class);
	}

	@Test
	public void otherwiseExitOffersToLeaveAndNoStays() throws Exception {
		// No count matches a special prompt, so the plain leave prompt appears, and No must
		// neither quit nor start anything.
		installedEarlier(0, 0);
		FruitCocktailActivity game = PlayTest.openGame();
		shadowOf(game).clickMenuItem(Menu.FIRST + 9);
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.leaveText), shadowOf(leave).getMessage().toString());
		assertFalse(answer(leave, DialogInterface.BUTTON_NEGATIVE));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void exitFromHomeQuitsThroughTheGame() throws Exception {
		HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		home.findViewById(R.id.mexit).performClick();
		assertTrue(answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE));
		// From the home screen, the quit relaunches the game screen rather than the splash.
		assertQuitThroughSplash(home, FruitCocktailActivity.class);
	}

	@Test
	public void theFirstLaunchRecordsTheInstallDayAndCountsTheOpen() throws Exception {
		PlayTest.openGame();
		// With fresh preferences, the first open stores today's day of year and sets both counters
		// to 1.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR),
				context.getSharedPreferences("FirstLaunchDate", Context.MODE_PRIVATE).getInt("FirstLaunchDate", 0));
		assertEquals(1, context.getSharedPreferences("app_opening", Context.MODE_PRIVATE).getInt("app_opening", 0));
		assertEquals(1, context.getSharedPreferences("general_opening", Context.MODE_PRIVATE).getInt("general_opening", 0));
	}

	@Test
	public void theTwelfthOpenOffersTheTwitterCard() throws Exception {
		// With 12 general opens stored, opening the game must show the Twitter prompt at once. Its
		// positive answer opens the Twitter link without quitting.
		installedEarlier(0, 12);
		FruitCocktailActivity game = PlayTest.openGame();
		AlertDialog twitter = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.bonusTwitterText), shadowOf(twitter).getMessage().toString());
		assertFalse(answer(twitter, DialogInterface.BUTTON_POSITIVE));
		assertEquals(context.getString(R.string.twitterURL), shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void theFifthOpenOffersToPostTheHighScoreAMinuteLater() throws Exception {
		installedEarlier(0, 5);
		PlayTest.openGame();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Nothing shows on open; the prompt appears only after 61 seconds of looper time.
		idle(61000);
		assertEquals(context.getString(R.string.fBHighscoreText),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
