/*
 * Checks that coin purchases completed on the coin server reach the app's stored balance. The
 * helpers work behind the app's back: completedPurchase registers and completes a purchase for
 * DEVICE_ID through StandInServers.COINS, and purchaseStatus reads one row's status from the
 * in-app purchase table. Each scenario then opens a screen or the game and waits until the stored
 * total reaches 40, then checks that the local row says completed.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.garranix.atlanticcityslotmachinehd.db.InAppDbHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServers;

public class SyncTest extends AppTest {

	/**
	 * Takes keys and values alternately. An odd count makes the last pairs[i + 1] read past the
	 * end and throw.
	 */
	static Map<String, String> params(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i], pairs[i + 1]);
		return map;
	}

	/** A purchase of this device that the coin server completed. */
	static void completedPurchase(int coins) throws Exception {
		// The index call's JSON answer carries the new purchase_id in the first entry of its
		// casino array; purchase.php is then called with that id.
		String answer = StandInServers.COINS.answer("GET", "/coins/index.php",
				params("device_id", DEVICE_ID, "coin", String.valueOf(coins), "lastcoin", "0"), new int[1]);
		String id = new org.json.JSONObject(answer).getJSONArray("casino").getJSONObject(0).getString("purchase_id");
		StandInServers.COINS.answer("GET", "/coins/purchase.php", params("purchase_id", id), new int[1]);
	}

	static String purchaseStatus(String id) {
		InAppDbHelper db = new InAppDbHelper(org.robolectric.RuntimeEnvironment.getApplication());
		db.openDataBase();
		Cursor c = db.MyInAppDB().rawQuery("SELECT purchase_status FROM purchase WHERE id=?", new String[] { id });
		// Gives null when no row has that id.
		String status = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return status;
	}

	/**
	 * Buys a pack on the screen, which the store never pays but the coin server later completes;
	 * the screen opened again applies it.
	 */
	private void resumingAppliesAPurchaseTheServerCompleted(Class<? extends android.app.Activity> screen, int buyButton)
			throws Exception {
		Robolectric.setupActivity(screen).findViewById(buyButton).performClick();
		PurchaseTest.buyPack(2);
		// Waits for the click to leave a pending local row. Id "1" relies on this being the first
		// purchase row of the test.
		waitFor(() -> "pending".equals(purchaseStatus("1")));
		// Completes the purchase on the server only; the local row stays pending until a screen
		// syncs.
		StandInServers.COINS.answer("GET", "/coins/purchase.php", params("purchase_id", "1"), new int[1]);
		final StorePrefrence prefs = new StorePrefrence(context);
		// Opening the screen a second time is what has to pick up the server's completion.
		Robolectric.setupActivity(screen);
		waitFor(() -> prefs.getTotalCoin().get("totalcoin") == 40);
		assertEquals("completed", purchaseStatus("1"));
	}

	@Test
	public void resumingHomeAppliesPurchasesTheServerCompleted() throws Exception {
		resumingAppliesAPurchaseTheServerCompleted(HomeScreen.class, R.id.btnbuycoin);
	}

	@Test
	public void resumingLevelSelectionAppliesPurchasesTheServerCompleted() throws Exception {
		resumingAppliesAPurchaseTheServerCompleted(SelectLevelActivity.class, R.id.buycoin);
	}

	@Test
	public void firstLaunchOfTheGameRestoresTheDevicesCoins() throws Exception {
		completedPurchase(40);
		final StorePrefrence prefs = new StorePrefrence(context);
		Robolectric.setupActivity(FruitCocktailActivity.class);
		waitFor(() -> prefs.getTotalCoin().get("totalcoin") == 40);
		assertEquals(40, (int) prefs.getBuyCoin().get("buycoins"));
		assertEquals("completed", purchaseStatus("1"));
		// The coin file holds the amount encrypted under DEVICE_ID, so the seed is set to it and
		// decrypting with it must give 40.
		SaveGoldCoin.seedWith16Chars = DEVICE_ID;
		assertEquals("40", EncodeDecodeAES.decrypt(DEVICE_ID, new SaveGoldCoin().readFile()));
	}
}
