/*
 * Checks when the game server's alerts appear. Before each test, three alerts are loaded into
 * StandInServers.GAME. One alert is expected after the fiftieth prize taken and a fresh one after
 * the two hundred fiftieth. The exit alert is expected both from the game menu and from the home
 * screen. Each test answers through the dialog buttons and reads the outcome from the latest
 * dialog or the next started activity.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServers;

public class AlertsTest extends AppTest {

	@Before
	public void serverAlerts() throws Exception {
		// The first two entries share the first field "0" and the third has "1". The tests expect
		// the first "0" entry during play and the "1" entry on exit.
		StandInServers.GAME.addAlert("0", "US", "EN", "Try our new game?", "Yes", "Later", "market://details?id=com.example.other");
		StandInServers.GAME.addAlert("0", "US", "EN", "Rate us?", "Yes", "No", "market://details?id=" + context.getPackageName());
		StandInServers.GAME.addAlert("1", "US", "EN", "Leaving already?", "More games", "Bye", "market://search?q=slots");
	}

	@Test
	public void theFiftiethGameAndEveryTwoHundredthShowAServerAlert() throws Exception {
		FruitCocktailActivity game = Robolectric.setupActivity(FruitCocktailActivity.class);
		// With 49 set, the first takePrize must show nothing and the second must show the alert,
		// which pins the threshold at the fiftieth game.
		game.gamecount = 49;
		game.takePrize();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		game.takePrize();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Try our new game?", shadowOf(alert).getMessage().toString());
		assertEquals("Later", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets work posted by the click run before the started activity is read.
		idle(10);
		Intent link = shadowOf(game).getNextStartedActivity();
		assertEquals("market://details?id=com.example.other", link.getDataString());

		game.gamecount = 249;
		game.takePrize();
		// At 249 and then 250, the 249th game leaves the earlier dialog as the latest, and the
		// 250th, 200 games after the 50th, must raise a new one.
		assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
		game.takePrize();
		assertNotSame(alert, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Try our new game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void exitShowsTheExitAlertAndItsSecondAnswerGoesOnToLeave() throws Exception {
		FruitCocktailActivity game = Robolectric.setupActivity(FruitCocktailActivity.class);
		shadowOf(game).clickMenuItem(Menu.FIRST + 9);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Leaving already?", shadowOf(alert).getMessage().toString());
		// The negative, second answer of the exit alert must lead on to the leave prompt.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertEquals(context.getString(R.string.leaveText),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void exitFromHomeShowsTheExitAlertAndItsLinkOpens() throws Exception {
		HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		home.findViewById(R.id.mexit).performClick();
		idle(10);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Leaving already?", shadowOf(alert).getMessage().toString());
		// From the home screen, the positive answer must open the alert's link.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertEquals("market://search?q=slots", shadowOf(home).getNextStartedActivity().getDataString());
	}
}
