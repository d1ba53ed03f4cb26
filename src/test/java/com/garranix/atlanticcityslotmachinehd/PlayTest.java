/*
 * Plays the slot game through screen touches and offers helpers that other tests reuse. openGame
 * starts the game, and arrangeNextStop swaps tiles so the next spin lands on chosen symbols. spin
 * presses Start and waits for the result, and winShown recomputes the win from the visible matrix.
 * The tests check that bet and lines cycle and are stored, that a spin charges lines times bet and
 * pays the line wins, and that a credit below five after paying resets to 2000.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class PlayTest extends AppTest {

	/**
	 * Screen coordinates of the Start, Double, Bet and Lines buttons, which share the row at y
	 * 607.
	 */
	static final float BUTTONS_Y = 607, START_X = 77, DOUBLE_X = 177, BET_X = 288, LINES_X = 410;
	/**
	 * The height of 46 tiles, used to wrap a tile's target position back into the reel's range.
	 */
	static final int STRIP = 46 * Reels.TILE_SIZE_Y;

	static FruitCocktailActivity openGame() {
		FruitCocktailActivity game = Robolectric.setupActivity(FruitCocktailActivity.class);
		idle(1500);
		return game;
	}

	/** Lays the reels out so that the next spin stops showing rows[reel] = {top, middle, bottom}. */
	static void arrangeNextStop(FruitCocktailActivity game, int[][] rows) throws Exception {
		Reels reels = game.getReels();
		// Per-reel tile counts read by reflection. A tile placed that many tile heights above a
		// row is the one that reaches the row when the reel stops.
		int[] spins = (int[]) field(reels, "spinCounter_proto");
		for (int reel = 0; reel < 5; reel++) {
			List<Tile> tiles = new ArrayList<Tile>();
			// A reel's tiles are those whose x equals that reel's column position.
			for (int i = 0; i < reels.getChildCount(); i++)
				if (reels.getChild(i) instanceof Tile && reels.getChild(i).getX() == Reels.REEL_POS_X[reel])
					tiles.add((Tile) reels.getChild(i));
			for (int row = 0; row < 3; row++) {
				// Example: row 1 with a count of 3 gives REEL_TOP_Y minus 2 tile heights. While
				// that is below REEL_END_Y - STRIP, whole strips are added until it is not.
				float start = Reels.REEL_TOP_Y + Reels.TILE_SIZE_Y * (row - spins[reel]);
				while (start < Reels.REEL_END_Y - STRIP)
					start += STRIP;
				Tile there = null, wanted = null;
				for (Tile tile : tiles) {
					if (tile.getY() == start)
						there = tile;
					else if (wanted == null && tile.getVolume() == rows[reel][row])
						wanted = tile;
				}
				// If the tile at the target holds another symbol, the two tiles swap y positions.
				// Removing the placed tile afterwards keeps a later row from taking it again.
				if (there.getVolume() != rows[reel][row]) {
					there.setPosition(there.getX(), wanted.getY());
					wanted.setPosition(wanted.getX(), start);
					there = wanted;
				}
				tiles.remove(there);
			}
		}
	}

	/** Presses Start and lets the reels run until the result is counted. */
	static void spin(FruitCocktailActivity game) {
		touch(game, START_X, BUTTONS_Y);
		// Waits at most 20 idles of 500 while the reels run or the win is still being checked.
		for (int i = 0; i < 20 && (game.getReels().isRun() || game.getReels().status == ReelsStatus.CHECKWIN); i++)
			idle(500);
	}

	/** A spin that stops showing no win and no bonus. */
	static void plainSpin(FruitCocktailActivity game) throws Exception {
		arrangeNextStop(game, new int[][] { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 0 }, { 1, 2, 3 }, { 4, 5, 6 } });
		spin(game);
	}

	/** What the used lines pay for the symbols the reels show. */
	static int winShown(FruitCocktailActivity game) {
		// The field is indexed [reel][row], and LINES_MATRIX picks one row per reel for each line.
		// getWin takes line numbers starting at 1.
		int[][] field = game.getReels().getFieldMatrix().getMatrix();
		int win = 0;
		for (int line = 0; line < game.mLinePlay; line++) {
			int[] symbols = new int[5];
			for (int reel = 0; reel < 5; reel++)
				symbols[reel] = field[reel][Lines.LINES_MATRIX[line][reel]];
			win += WinLinesMatrix.getWin(symbols, line + 1, game.mBetPerLine);
		}
		return win;
	}

	static int storedScore(Context context) throws Exception {
		FileInputStream in = context.openFileInput(SceneManager.SCORE_FILE);
		// Reads up to 32 bytes in one call and parses them as the decimal credit.
		byte[] data = new byte[32];
		int n = in.read(data);
		in.close();
		return Integer.parseInt(new String(data, 0, n));
	}

	@Test
	public void betAndLinesCycleAndEachChangeIsStored() throws Exception {
		FruitCocktailActivity game = openGame();
		StorePrefrence prefs = new StorePrefrence(context);
		// Lines step 3, 5, 7, 9, then wrap to 1, and each value is written to preferences at once.
		for (int lines : new int[] { 3, 5, 7, 9, 1 }) {
			touch(game, LINES_X, BUTTONS_Y);
			assertEquals(lines, game.mLinePlay);
			assertEquals(lines, (int) prefs.getLineTotal().get("line"));
		}
		// The bet steps by 1 up to 10, then 15, 20, 25, and wraps to 1.
		for (int bet : new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 25, 1, 2 }) {
			touch(game, BET_X, BUTTONS_Y);
			assertEquals(bet, game.mBetPerLine);
			assertEquals(bet, (int) prefs.getBetParLine().get("betparline"));
			assertEquals(String.valueOf(bet), header(game, "mPerLine1"));
		}
		// The stored total bet is bet times lines: 2 per line on the single line left by the first
		// loop gives 2.
		assertEquals(2, (int) prefs.getBetTotal().get("bet"));
	}

	@Test
	public void aSpinPaysTheBetAndTheLinesShownAreSummedIntoTheWin() throws Exception {
		FruitCocktailActivity game = openGame();
		touch(game, LINES_X, BUTTONS_Y);
		touch(game, BET_X, BUTTONS_Y);
		// Line 2 (top row) shows five Peach, line 1 (middle row) three Cherry from the left.
		arrangeNextStop(game, new int[][] { { 1, 0, 3 }, { 1, 0, 4 }, { 1, 0, 5 }, { 1, 3, 2 }, { 1, 4, 1 } });
		touch(game, START_X, BUTTONS_Y);
		// Start charges at once: 3 lines at 2 per line is 6.
		assertEquals(2000 - 6, game.mCredit);
		spin(game);
		idle(2000);
		assertEquals(2 * 20 + 2 * 2, game.mWin);
		assertEquals(winShown(game), game.mWin);

		// Touching Bet while a win is shown collects it: 1994 + 44 = 2038, and the win drops to 0.
		touch(game, BET_X, BUTTONS_Y);
		assertEquals(2000 - 6 + 44, game.mCredit);
		assertEquals(0, game.mWin);
		assertEquals("2038", header(game, "mCredit"));
		// The score file and the getScore preference are checked only after an idle.
		idle(1000);
		assertEquals(2038, storedScore(context));
		assertEquals(2038, PreferenceManager.getDefaultSharedPreferences(context).getInt("getScore", 0));
	}

	@Test
	public void creditBelowFiveAfterPayingStartsAgainAt2000() throws Exception {
		FruitCocktailActivity game = openGame();
		// Credit 6 minus 3 lines at the starting bet of 1 leaves 3, which is below five, so the
		// credit is reset to 2000.
		game.mCredit = 6;
		touch(game, LINES_X, BUTTONS_Y);
		touch(game, START_X, BUTTONS_Y);
		assertEquals(2000, game.mCredit);
	}
}
