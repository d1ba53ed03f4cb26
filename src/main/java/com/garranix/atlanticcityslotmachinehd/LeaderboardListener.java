/*
 * Callbacks for an online leaderboard: signing in and out, submitting scores, showing them.
 */
package com.garranix.atlanticcityslotmachinehd;

public interface LeaderboardListener {
	
    public void getLeaderboardScores();
    public void submitScore(long score);
    public void login();
    public void logout();
    public boolean isLoggedIn();
    public void showLeaderboard();
}
