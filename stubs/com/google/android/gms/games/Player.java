/* Stand-in for Google Play Games services (sign-in service): a local player signs in; submitted scores and unlocked achievements are kept in memory. */
package com.google.android.gms.games;

public class Player {
	private final String mDisplayName;

	Player(String displayName) {
		mDisplayName = displayName;
	}

	public String getDisplayName() { return mDisplayName; }
}
