/*
 * Follows a coin purchase from the pack list to the billing callback. Tapping Buy registers
 * purchase 1 as pending, and no coins arrive until the store reports a paid transaction. Then the
 * purchase turns completed, the coin total rises, a congratulation dialog appears, and the
 * encrypted gold-coin file holds the new count. Purchases are started from the home screen and
 * from level selection.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.model.Transaction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class PurchaseTest extends AppTest {

	private final StorePrefrence prefs = new StorePrefrence(context);

	/** Taps Buy on the pack at the position of the coin pack list the screen shows. */
	static void buyPack(int position) {
		// The list belongs to the latest dialog, so the buy-coins dialog must already be open. Its
		// rows are populated before a row's button can be found.
		Dialog packs = ShadowDialog.getLatestDialog();
		ListView list = packs.findViewById(R.id.coinlist);
		shadowOf(list).populateItems();
		list.getChildAt(position).findViewById(R.id.buttonbuy).performClick();
	}

	/** The store's word that the player paid. */
	static void storePays(String productId) {
		// The checks depend on the product id; the order id, time and PURCHASED state complete the
		// transaction.
		Transaction paid = new Transaction();
		paid.productId = productId;
		paid.orderId = "order-1";
		paid.purchaseTime = System.currentTimeMillis();
		paid.purchaseState = Transaction.PurchaseState.PURCHASED;
		// Hands the transaction straight to the billing controller's notification path.
		BillingController.onTransactionNotified(paid);
	}

	private HomeScreen buyFortyAtHome() throws Exception {
		HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		home.findViewById(R.id.btnbuycoin).performClick();
		// Position 2 of the home pack list is the coins_40 pack.
		buyPack(2);
		waitFor(() -> "pending".equals(SyncTest.purchaseStatus("1")));
		return home;
	}

	@Test
	public void buyingAtHomeRegistersThePurchaseButTheStoreDoesNotPay() throws Exception {
		buyFortyAtHome();
		idle(500);
		// Without the store's notice, the coin total stays 0 and no dialog appears.
		assertEquals(0, (int) prefs.getTotalCoin().get("totalcoin"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void whenTheStorePaysTheCoinsAreAdded() throws Exception {
		buyFortyAtHome();
		storePays("coins_40");
		waitFor(() -> prefs.getTotalCoin().get("totalcoin") == 40);
		assertEquals("completed", SyncTest.purchaseStatus("1"));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Congratulations!", shadowOf(done).getTitle().toString());
		assertEquals("You have purchased 40 gold coins.", shadowOf(done).getMessage().toString());
		// Decrypting the gold-coin file with DEVICE_ID gives 40.
		assertEquals("40", EncodeDecodeAES.decrypt(DEVICE_ID, new SaveGoldCoin().readFile()));
	}

	@Test
	public void buyingAtLevelSelectionRegistersThePurchase() throws Exception {
		Activity levels = Robolectric.setupActivity(SelectLevelActivity.class);
		levels.findViewById(R.id.buycoin).performClick();
		// From level selection, position 0 is the coins_10 pack, which adds 10 coins.
		buyPack(0);
		waitFor(() -> "pending".equals(SyncTest.purchaseStatus("1")));
		storePays("coins_10");
		waitFor(() -> prefs.getTotalCoin().get("totalcoin") == 10);
	}
}
