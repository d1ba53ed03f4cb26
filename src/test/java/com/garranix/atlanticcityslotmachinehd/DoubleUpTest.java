/*
 * Checks the double-up card game. A spin arranged to win 10 is taken to the cards scene. There the
 * dealer's card is forced to 5 and the picked card to a chosen value, and the test reads the
 * prize, the deal number and the credit that follow.
 */
package com.garranix.atlanticcityslotmachinehd;

import static com.garranix.atlanticcityslotmachinehd.PlayTest.BUTTONS_Y;
import static com.garranix.atlanticcityslotmachinehd.PlayTest.DOUBLE_X;
import static com.garranix.atlanticcityslotmachinehd.PlayTest.START_X;
import static org.junit.Assert.assertEquals;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;

import java.lang.reflect.Field;

public class DoubleUpTest extends AppTest {

	/**
	 * Cancel sits where Start does on the button row.
	 */
	private static final float CANCEL_X = START_X;

	/** Wins 10 on the main scene and takes it to the cards with Double. */
	private FruitCocktailActivity doubleAWinOfTen() throws Exception {
		FruitCocktailActivity game = PlayTest.openGame();
		// Arranged so the spin pays exactly 10, as checked below.
		PlayTest.arrangeNextStop(game, new int[][] { { 1, 0, 3 }, { 2, 0, 4 }, { 3, 0, 5 }, { 4, 0, 2 }, { 5, 0, 1 } });
		PlayTest.spin(game);
		idle(1500);
		assertEquals(10, game.mWin);
		touch(game, DOUBLE_X, BUTTONS_Y);
		idle(1000);
		assertEquals(GameType.Cards, SceneManager.getInstance().getCurrentType());
		return game;
	}

	/**
	 * Writes the card's private value by reflection, so the outcome does not depend on the
	 * shuffle.
	 */
	private static void setValue(Card card, int value) throws Exception {
		Field vol = Card.class.getDeclaredField("vol");
		vol.setAccessible(true);
		vol.setInt(card, value);
	}

	/** Picks the card at the index after the dealer's card got the value 5 and the pick the given one. */
	private static void pick(FruitCocktailActivity game, int index, int value) throws Exception {
		// Index 0 is the dealer's card. The picks sit 82 units apart from x 81 at y 343 in camera
		// coordinates, so index 3 is at x 327.
		setValue(game.getDeck().getMatrix()[0], 5);
		setValue(game.getDeck().getMatrix()[index], value);
		touch(game, 81 + 82 * index, 343);
		// Waits for the reveal to finish before the result is read.
		idle(2500);
	}

	private static String prize(FruitCocktailActivity game) throws Exception {
		return ((ChangeableText) field(game.getCardText(), "mPrize")).getText();
	}

	/** The deal number the cards scene shows. */
	private static String step(FruitCocktailActivity game) throws Exception {
		ChangeableText step = (ChangeableText) field(game.getCardText(), "mStep");
		// Also requires the text to be attached to the card text entity.
		assertEquals(game.getCardText(), step.getParent());
		return step.getText();
	}

	@Test
	public void higherDoublesEqualKeepsAndCancelTakesTheStakeToCredit() throws Exception {
		FruitCocktailActivity game = doubleAWinOfTen();
		int credit = game.mCredit;
		assertEquals("1", step(game));
		// 9 over 5 doubles 10 to 20 and moves to deal 2. Then 5 against 5 keeps 20 and leaves the
		// scene ready.
		pick(game, 1, 9);
		assertEquals("20", prize(game));
		assertEquals("2", step(game));
		assertEquals(GameStatus.READY, SceneManager.getInstance().getScene(GameType.Cards).status);
		pick(game, 3, 5);
		assertEquals("20", prize(game));
		assertEquals(GameStatus.READY, SceneManager.getInstance().getScene(GameType.Cards).status);

		// Cancel moves the stake to credit and clears the win, giving credit + 20.
		touch(game, CANCEL_X, BUTTONS_Y);
		idle(3000);
		assertEquals(GameType.Main, SceneManager.getInstance().getCurrentType());
		assertEquals(0, game.mWin);
		assertEquals(credit + 20, game.mCredit);
	}

	@Test
	public void lowerLosesTheStakeAndReturns() throws Exception {
		FruitCocktailActivity game = doubleAWinOfTen();
		int credit = game.mCredit;
		// 1 under 5 loses the 10: the win drops to 0 and the credit stays as it was.
		pick(game, 2, 1);
		idle(2000);
		assertEquals(GameType.Main, SceneManager.getInstance().getCurrentType());
		assertEquals(0, game.mWin);
		assertEquals(credit, game.mCredit);
	}
}
