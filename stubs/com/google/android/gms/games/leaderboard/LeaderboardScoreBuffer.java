/* Stand-in for Google Play Games services (sign-in service): a local player signs in; submitted scores and unlocked achievements are kept in memory. */
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer {
	private final List<LeaderboardScore> mScores;

	public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
		mScores = scores;
	}

	public int getCount() { return mScores.size(); }

	public LeaderboardScore get(int position) { return mScores.get(position); }
}
