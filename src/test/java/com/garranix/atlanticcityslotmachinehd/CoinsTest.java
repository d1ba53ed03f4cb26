/*
 * Checks how gold coins are earned: the first spin of each day, every 300th spin of a day, the
 * popup at set spin counts, and passing each 10,000 credits. Tests seed the preferences through
 * StorePrefrence and spin through PlayTest. They read results from the stored totals, the latest
 * dialog, the coin file and the main scene's children.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class CoinsTest extends AppTest {

	private final StorePrefrence prefs = new StorePrefrence(context);

	/**
	 * Date text for now, shifted by whole days in the format the game stores. -1 makes the stored
	 * previous date yesterday.
	 */
	private static String today(int daysFromNow) {
		return Button.DateTimeIso8601(System.currentTimeMillis() + daysFromNow * 24L * 60 * 60 * 1000);
	}

	/**
	 * Sets both the earned and the total coins, so the screens see one consistent count.
	 */
	private void holdCoins(int coins) {
		prefs.storeEarncoin(coins);
		prefs.TotalCoin(coins);
	}

	private static String lastAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null ? null : shadowOf(alert).getMessage().toString();
	}

	/**
	 * Number of times the popup sound has played, read from the sound manager's private map.
	 */
	private static int popupPlays(FruitCocktailActivity game) throws Exception {
		return ((Map<?, Sound>) field(game.getSManager(), "sounds")).get(Sounds.POPUP).getPlayCount();
	}

	@Test
	public void theFirstSpinOfADayGivesAGoldCoinAndTheStackShowsIt() throws Exception {
		FruitCocktailActivity game = PlayTest.openGame();
		PlayTest.plainSpin(game);
		assertEquals("You have been given a free gold coin because you have played the game today."
				+ " Come back tomorrow to get another one!", lastAlert());
		assertEquals(1, (int) prefs.getTotalCoin().get("totalcoin"));
		idle(500);
		assertEquals("1", ((ChangeableText) field(game, "elapsedText")).getText());
		// The coin file holds the total encrypted with the device id as seed, so it must decrypt
		// to "1".
		assertEquals("1", EncodeDecodeAES.decrypt(DEVICE_ID, new SaveGoldCoin().readFile()));

		// A second spin on the same day adds no coin. Moving the previous date to yesterday makes
		// the next spin the first of a new day.
		PlayTest.plainSpin(game);
		assertEquals(1, (int) prefs.getTotalCoin().get("totalcoin"));
		prefs.PreviousDate(today(-1));
		PlayTest.plainSpin(game);
		assertEquals(2, (int) prefs.getTotalCoin().get("totalcoin"));
		assertEquals("Thanks for playing  Slot Machine HD again today, here is a gold coin,"
				+ " come back tomorrow to get another one!", lastAlert());
		idle(500);
		assertEquals("2", ((ChangeableText) field(game, "elapsedText")).getText());
		int counts = 0, coins = 0;
		Scene main = SceneManager.getInstance().getScene(GameType.Main);
		// Counts the children at the stack's positions: y 532 for the count text and y 522 for the
		// coin sprite. Exactly one of each means the display was replaced, not added a second
		// time.
		for (int i = 0; i < main.getChildCount(); i++) {
			counts += main.getChild(i) instanceof ChangeableText && main.getChild(i).getY() == 532 ? 1 : 0;
			coins += main.getChild(i) instanceof Sprite && main.getChild(i).getY() == 522 ? 1 : 0;
		}
		assertEquals(1, counts);
		assertEquals(1, coins);
	}

	@Test
	public void every300SpinsOfADayGiveACoinOrTheUnlockPrompt() throws Exception {
		prefs.PreviousDate(today(0));
		holdCoins(24);
		FruitCocktailActivity game = PlayTest.openGame();
		// With 299 stored, the next spin is the 300th: it adds a coin and resets the count to 0.
		// Going from 24 to 25 coins shows the try-it-now message, and from 25 to 26 the spun
		// message.
		prefs.TotalSpin(299);
		PlayTest.plainSpin(game);
		assertEquals(25, (int) prefs.getTotalCoin().get("totalcoin"));
		assertEquals(context.getString(R.string.tryitnowmsg), lastAlert());
		assertEquals(0, (int) prefs.getTotalSpin().get("spin"));
		prefs.TotalSpin(299);
		PlayTest.plainSpin(game);
		assertEquals(26, (int) prefs.getTotalCoin().get("totalcoin"));
		assertEquals(context.getString(R.string.spunmsg), lastAlert());
	}

	private static String popupText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.texttoshowpopup1)).getText().toString();
	}

	@Test
	public void theTenthSpinOfADayPlaysAndShowsTheUnlockPopup() throws Exception {
		prefs.PreviousDate(today(0));
		holdCoins(20);
		FruitCocktailActivity game = PlayTest.openGame();
		// A count of 9 makes the next spin the tenth. The popup then names a price: 25 coins when
		// 20 are held, and 75 when 30 are held.
		Button.initpopup = 9;
		PlayTest.plainSpin(game);
		assertEquals("Unlock me with 25 coins!", popupText());
		holdCoins(30);
		Button.initpopup = 9;
		PlayTest.plainSpin(game);
		assertEquals(2, popupPlays(game));
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("Unlock me with 75 coins!", popupText());

		// At 251 coins and a count of 139, the spin must raise no popup: the sound count stays 2
		// and the latest dialog is unchanged.
		holdCoins(251);
		Button.initpopup = 139;
		PlayTest.plainSpin(game);
		assertEquals(2, popupPlays(game));
		assertEquals(popup, ShadowDialog.getLatestDialog());
	}

	@Test
	public void passingEachTenThousandCreditsGivesCoins() throws Exception {
		// 25000 credits passes 10,000 and 20,000, so opening the game awards 2 coins and moves the
		// next level to 30,000.
		ScoresTest.storedCredit(context, 25000);
		PlayTest.openGame();
		assertEquals("Well done, you have been awarded 2 gold coins for passing  10,000 and 20,000 credits.", lastAlert());
		assertEquals(2, (int) prefs.getTotalCoin().get("totalcoin"));
		assertEquals(30000, (int) prefs.getCreditlevel0().get("creditlevel0"));
	}
}
