/* Stand-in for Google Play Games services (sign-in service): a local player signs in; submitted scores and unlocked achievements are kept in memory. */
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
	private final String mHolderName;
	private final long mRawScore;

	public LeaderboardScore(String holderName, long rawScore) {
		mHolderName = holderName;
		mRawScore = rawScore;
	}

	public String getScoreHolderDisplayName() { return mHolderName; }
	public long getRawScore() { return mRawScore; }
}
