/* Stand-in for the in-app billing library (billing service): billing is supported, nothing is owned, and a purchase request is answered as cancelled by the user. */
package net.robotmedia.billing.helper;

import android.app.Activity;

import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.model.Transaction.PurchaseState;

/** Receives the store's answers. */
public abstract class AbstractBillingObserver {
	private boolean mTransactionsRestored;

	public AbstractBillingObserver(Activity activity) {
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onSubscriptionChecked(boolean supported);

	public abstract void onPurchaseStateChanged(String itemId, PurchaseState state);

	public abstract void onRequestPurchaseResponse(String itemId, ResponseCode response);

	public boolean isTransactionsRestored() { return mTransactionsRestored; }

	public void onTransactionsRestored() {
		mTransactionsRestored = true;
	}
}
