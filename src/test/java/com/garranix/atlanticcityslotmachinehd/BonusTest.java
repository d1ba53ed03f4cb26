/*
 * Drives the roulette bonus. A spin arranged to land bonus symbols gives one attempt and switches
 * to the roulette scene. One test steps the engine a tick at a time and totals the pay expected
 * from each settled roulette spin, then compares it with the credit. The other test cancels the
 * bonus through its confirmation dialog.
 */
package com.garranix.atlanticcityslotmachinehd;

import static com.garranix.atlanticcityslotmachinehd.PlayTest.BUTTONS_Y;
import static com.garranix.atlanticcityslotmachinehd.PlayTest.START_X;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BonusTest extends AppTest {

	/** Spins three bonus symbols into view and waits until the roulette runs. */
	private FruitCocktailActivity bonusOfOneAttempt() throws Exception {
		FruitCocktailActivity game = PlayTest.openGame();
		touch(game, PlayTest.BET_X, BUTTONS_Y);
		// Arranged so that the spin ends in BONUS status with one attempt, as the asserts below
		// check.
		PlayTest.arrangeNextStop(game, new int[][] { { 0, 8, 1 }, { 1, 8, 2 }, { 2, 8, 3 }, { 3, 4, 5 }, { 4, 5, 6 } });
		PlayTest.spin(game);
		assertEquals(ReelsStatus.BONUS, game.getReels().status);
		assertEquals(1, game.mAttempt);
		// Waits up to 400 × 50 ms, 20 seconds of looper time, for the scene switch.
		for (int i = 0; i < 400 && SceneManager.getInstance().getCurrentType() != GameType.Roulette; i++)
			idle(50);
		assertEquals(GameType.Roulette, SceneManager.getInstance().getCurrentType());
		idle(500);
		return game;
	}

	/**
	 * Returns the first RouletteSymbols child of the roulette scene and fails the test when there
	 * is none.
	 */
	private static RouletteSymbols symbols() {
		Entity scene = SceneManager.getInstance().getScene(GameType.Roulette);
		for (int i = 0; i < scene.getChildCount(); i++)
			if (scene.getChild(i) instanceof RouletteSymbols)
				return (RouletteSymbols) scene.getChild(i);
		throw new AssertionError("no roulette symbols");
	}

	@Test
	public void theRoulettePaysMatchingReelsUntilNoAttemptIsLeft() throws Exception {
		FruitCocktailActivity game = bonusOfOneAttempt();
		int credit = game.mCredit, expected = 0, exits = 0;
		RouletteReels reels = game.getRouletteReels();
		ReelsStatus before = reels.status;
		// Advancing one tick at a time, at most 40000 ticks, lets every status change be seen. A
		// change away from CHECKWIN marks one settled roulette spin.
		for (int tick = 0; tick < 40000 && SceneManager.getInstance().getCurrentType() == GameType.Roulette; tick++) {
			idle(org.anddev.andengine.engine.Engine.TICK_MILLISECONDS);
			if (before == ReelsStatus.CHECKWIN && reels.status != ReelsStatus.CHECKWIN) {
				RouletteSymbols symbols = symbols();
				// A current value of -1 is counted as the exit, and the test expects exactly one.
				if (symbols.getCurrentVol() == -1)
					exits++;
				// Each of the three reels whose first-row value equals the chosen symbol adds
				// total bet × win value. For example, two matching reels at a bet of 10 and a win
				// value of 5 add 100.
				for (int reel = 0; reel < 3; reel++)
					if (reels.getFieldMatrix().getVolume(reel, 0) == symbols.getCurrentVol())
						expected += game.mTotalBet * symbols.getCurrentWinVol();
			}
			before = reels.status;
		}
		assertEquals(1, exits);
		assertEquals(0, game.mAttempt);
		// The game needs time to return to the main scene before the credit is compared.
		idle(5000);
		assertEquals(GameType.Main, SceneManager.getInstance().getCurrentType());
		assertEquals(credit + expected, game.mCredit);
	}

	@Test
	public void cancelConfirmedReturnsToTheMainGame() throws Exception {
		FruitCocktailActivity game = bonusOfOneAttempt();
		// Start on the roulette asks for confirmation. Confirming returns to the main game with
		// attempts still left.
		touch(game, START_X, BUTTONS_Y);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.bonusText), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(3000);
		assertEquals(GameType.Main, SceneManager.getInstance().getCurrentType());
		assertTrue(game.mAttempt > 0);
	}
}
