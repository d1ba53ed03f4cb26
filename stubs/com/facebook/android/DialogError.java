/* Stand-in for the Facebook Android SDK (sign-in service): authorize grants a session at once; requests go to the Graph stand-in at https://graph.facebook.com. */
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
