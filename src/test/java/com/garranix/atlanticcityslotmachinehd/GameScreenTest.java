/*
 * Seeds preferences with a bet of 5 per line on 3 lines and a score file holding 1234, then starts
 * the game activity. It checks that the engine runs with the main scene shown, that the cards and
 * roulette scenes exist, and that the header shows the stored values.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

public class GameScreenTest extends AppTest {

	@Test
	public void gameScreenLoadsItsScenesWithTheStoredPlay() throws Exception {
		new StorePrefrence(context).BetPerLine(5);
		new StorePrefrence(context).LineTotal(3);
		FileOutputStream score = context.openFileOutput(SceneManager.SCORE_FILE, Context.MODE_PRIVATE);
		score.write("1234".getBytes());
		score.close();

		FruitCocktailActivity game = Robolectric.setupActivity(FruitCocktailActivity.class);
		idle(1000);

		SceneManager scenes = SceneManager.getInstance();
		assertTrue(game.getEngine().isRunning());
		assertEquals(scenes.getScene(GameType.Main), game.getEngine().getScene());
		assertTrue(scenes.getScene(GameType.Cards) != null && scenes.getScene(GameType.Roulette) != null);
		assertEquals("1234", header(game, "mCredit"));
		// The total bet is not stored; it is derived as 5 per line times 3 lines, giving 15.
		assertEquals("15", header(game, "mTotalBet"));
		assertEquals("3", header(game, "mLinePlay"));
		assertEquals("5", header(game, "mPerLine1"));
	}
}
