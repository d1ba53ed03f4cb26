/* Stand-in for the in-app billing library (billing service): billing is supported, nothing is owned, and a purchase request is answered as cancelled by the user. */
package net.robotmedia.billing;

import android.content.Context;

import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import java.util.ArrayList;
import java.util.List;

public class BillingController {
	public enum BillingStatus { SUPPORTED }

	private static final ArrayList<AbstractBillingObserver> sObservers = new ArrayList<AbstractBillingObserver>();
	private static final ArrayList<Transaction> sTransactions = new ArrayList<Transaction>();

	public static void registerObserver(AbstractBillingObserver observer) {
		sObservers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer) {
		sObservers.remove(observer);
	}

	public static BillingStatus checkBillingSupported(Context context) {
		for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(sObservers))
			observer.onBillingChecked(true);
		return BillingStatus.SUPPORTED;
	}

	public static void checkSubscriptionSupported(Context context) {
		for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(sObservers))
			observer.onSubscriptionChecked(true);
	}

	/** The store holds no purchases of this user to restore. */
	public static void restoreTransactions(Context context) {
		for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(sObservers))
			observer.onTransactionsRestored();
	}

	/** Nobody pays here: the request is answered as cancelled and no transaction is made. */
	public static void requestPurchase(Context context, String itemId, boolean confirm, String developerPayload) {
		for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(sObservers))
			observer.onRequestPurchaseResponse(itemId, ResponseCode.RESULT_USER_CANCELED);
	}

	public static List<Transaction> getTransactions(Context context) {
		return new ArrayList<Transaction>(sTransactions);
	}

	/** The store's notification of a transaction; only a test plays the store and calls it. */
	public static void onTransactionNotified(Transaction transaction) {
		sTransactions.add(transaction);
		for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(sObservers))
			observer.onPurchaseStateChanged(transaction.productId, transaction.purchaseState);
	}
}
