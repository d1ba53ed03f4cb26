/* Stand-in for Google Play Games services (sign-in service): a local player signs in; submitted scores and unlocked achievements are kept in memory. */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GamesClient {
	public static final int STATUS_OK = 0;
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	/** Told when a connect attempt ends. */
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	/** Best score per leaderboard, and unlocked achievements, of the local player. */
	private static final Map<String, Long> sScores = new HashMap<String, Long>();
	private static final Set<String> sAchievements = new HashSet<String>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ConnectionCallbacks mCallbacks;
	private final Player mPlayer = new Player("Player");
	private boolean mConnected;

	public GamesClient(Context context, ConnectionCallbacks callbacks) {
		mCallbacks = callbacks;
	}

	/** Connects the local player; the callback follows on the main looper. */
	public void connect() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mConnected = true;
				mCallbacks.onConnected(null);
			}
		});
	}

	public void disconnect() {
		mConnected = false;
	}

	public boolean isConnected() { return mConnected; }

	private void checkConnected() {
		if (!mConnected)
			throw new IllegalStateException("GamesClient is not connected");
	}

	public Player getCurrentPlayer() {
		checkConnected();
		return mPlayer;
	}

	public void submitScore(String leaderboardId, long score) {
		checkConnected();
		Long best = sScores.get(leaderboardId);
		// Keeps only the highest score, as if every leaderboard ranked higher scores first.
		if (best == null || score > best)
			sScores.put(leaderboardId, score);
	}

	public void unlockAchievement(String achievementId) {
		checkConnected();
		sAchievements.add(achievementId);
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		checkConnected();
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}

	/** Answers with the player's kept score on that leaderboard, if any, on the main looper. */
	public void loadPlayerCenteredScores(final OnLeaderboardScoresLoadedListener listener, String leaderboardId,
			int span, int leaderboardCollection, int maxResults) {
		checkConnected();
		final ArrayList<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
		Long best = sScores.get(leaderboardId);
		if (best != null && maxResults > 0)
			scores.add(new LeaderboardScore(mPlayer.getDisplayName(), best));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onLeaderboardScoresLoaded(STATUS_OK, new LeaderboardBuffer(), new LeaderboardScoreBuffer(scores));
			}
		});
	}

	public static boolean isAchievementUnlocked(String achievementId) {
		return sAchievements.contains(achievementId);
	}

	public static Long getSubmittedScore(String leaderboardId) {
		return sScores.get(leaderboardId);
	}
}
