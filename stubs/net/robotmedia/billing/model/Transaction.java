/* Stand-in for the in-app billing library (billing service): billing is supported, nothing is owned, and a purchase request is answered as cancelled by the user. */
package net.robotmedia.billing.model;

/** A purchase as the store reports it. */
public class Transaction {
	public enum PurchaseState { PURCHASED, CANCELLED, REFUNDED }

	public String notificationId;
	public String developerPayload;
	public String orderId;
	public String packageName;
	public String productId;
	public long purchaseTime;
	public PurchaseState purchaseState;
}
