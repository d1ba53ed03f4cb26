/*
 * Covers level selection. The game's coin stack opens it with the current credit, and each level
 * unlocks only above a coin count. Choosing the current level just finishes the screen. Choosing
 * another level adds the pending win to the stored credit and restarts the game with the new
 * level, ending in System.exit, which ExitTrap catches. The coin total is stored in preferences
 * before each screen is set up.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LevelsTest extends AppTest {

	private final StorePrefrence prefs = new StorePrefrence(context);

	private SelectLevelActivity levelsWithCoins(int coins) {
		prefs.TotalCoin(coins);
		return Robolectric.setupActivity(SelectLevelActivity.class);
	}

	/**
	 * Returns true when the click ended in System.exit, which is how a successful level change
	 * shows here.
	 */
	private boolean choosingRestarts(final SelectLevelActivity levels, final int button) {
		return ExitTrap.exits(() -> levels.findViewById(button).performClick());
	}

	@Test
	public void theCoinStackOpensLevelSelectionWithTheCoinTotal() throws Exception {
		FruitCocktailActivity game = PlayTest.openGame();
		// The coin stack is touched at (40, 520); the starting credit of 2000 travels as a string
		// extra.
		touch(game, 40, 520);
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(SelectLevelActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2000", next.getStringExtra("mCredit"));
		assertEquals("30", ((TextView) levelsWithCoins(30).findViewById(R.id.cointotal)).getText().toString());
		SelectLevelActivity levels = levelsWithCoins(20);
		// This matches the thresholds below: 24 coins leave level 1 locked, and 25 unlock it.
		assertEquals("UNLOCK LEVEL 1 AT 25 COINS", ((TextView) levels.findViewById(R.id.txtunclocklevel)).getText().toString());
		assertNotNull(((ImageView) levels.findViewById(R.id.ifram0)).getDrawable());
	}

	@Test
	public void levelsUnlockAboveTheirCoinCounts() {
		int[] buttons = { R.id.btnlevel1, R.id.btnlevel2, R.id.btnlevel3, R.id.btnlevel4 };
		// Each count is one coin short. 24, 74, 149 and 249 give the not-unlocked toast; one more
		// coin (25, 75, 150, 250) stores that level's name and exits.
		int[] needed = { 24, 74, 149, 249 };
		for (int level = 0; level < 4; level++) {
			ShadowToast.reset();
			assertFalse(choosingRestarts(levelsWithCoins(needed[level]), buttons[level]));
			assertEquals("YOU HAVE NOT UNLOCKED THIS LEVEL YET", ShadowToast.getTextOfLatestToast());
			assertTrue(choosingRestarts(levelsWithCoins(needed[level] + 1), buttons[level]));
			assertEquals("level" + (level + 1), prefs.getUserDetails().get("level"));
		}
	}

	@Test
	public void theCurrentLevelJustReturns() {
		// With level1 already stored, choosing it finishes the screen without exiting.
		prefs.CreateLevelChange("level1");
		SelectLevelActivity levels = levelsWithCoins(30);
		assertFalse(choosingRestarts(levels, R.id.btnlevel1));
		assertTrue(levels.isFinishing());
	}

	@Test
	public void anotherLevelAddsTheWinToCreditAndTheGameRestartsWithItsArt() throws Exception {
		prefs.TotalCredit(1500);
		prefs.storeWin(40);
		SelectLevelActivity levels = levelsWithCoins(80);
		assertTrue(choosingRestarts(levels, R.id.btnlevel2));
		// Stored credit 1500 plus the stored win 40 gives 1540 in the score file.
		assertEquals(1540, PlayTest.storedScore(context));
		Intent restart = shadowOf(levels).getNextStartedActivity();
		assertEquals(FruitCocktailActivity.class.getName(), restart.getComponent().getClassName());
		// The restart is expected to carry exactly the clear-task and new-task flags.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
		assertTrue(levels.isFinishing());

		// lvlChange is set to change before the game opens. After opening, it holds level2, and
		// the game's credit is the 1540 written above.
		SelectLevelActivity.lvlChange = "change";
		FruitCocktailActivity game = PlayTest.openGame();
		assertEquals("level2", SelectLevelActivity.lvlChange);
		assertEquals(1540, game.mCredit);
	}
}
