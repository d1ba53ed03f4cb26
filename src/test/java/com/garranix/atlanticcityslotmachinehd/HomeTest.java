/*
 * Drives the home screen. It is reached from the game's back button, and its own buttons open the
 * coin dialog, level selection and play; each test checks which activity starts and whether the
 * screen finishes.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

	@Test
	public void backOnTheGameOpensHome() {
		FruitCocktailActivity game = PlayTest.openGame();
		game.onBackPressed();
		assertEquals(HomeScreen.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeButtonsPlayChangeLevelAndBuyCoins() {
		HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		home.findViewById(R.id.btnbuycoin).performClick();
		ListView packs = ShadowDialog.getLatestDialog().findViewById(R.id.coinlist);
		// The buy-coins dialog lists six packs. Its exit button closes it before the change-level
		// button is tried.
		assertEquals(6, packs.getAdapter().getCount());
		ShadowDialog.getLatestDialog().findViewById(R.id.exitbtn).performClick();

		home.findViewById(R.id.btnchangelvl).performClick();
		assertEquals(SelectLevelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());

		// Changing level finished the first home screen, so a fresh one is set up to try the play
		// button.
		HomeScreen again = Robolectric.setupActivity(HomeScreen.class);
		again.findViewById(R.id.btnplaygame).performClick();
		// For play, only the finishing of the home screen is asserted.
		assertTrue(again.isFinishing());
	}
}
