/* Stand-in for the in-app billing library (billing service): billing is supported, nothing is owned, and a purchase request is answered as cancelled by the user. */
package net.robotmedia.billing;

public class BillingRequest {
	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED }
}
