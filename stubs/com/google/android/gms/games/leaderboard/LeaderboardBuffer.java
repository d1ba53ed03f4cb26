/* Stand-in for Google Play Games services (sign-in service): a local player signs in; submitted scores and unlocked achievements are kept in memory. */
package com.google.android.gms.games.leaderboard;

/** The leaderboards of an answer; the stand-in's answers carry none. */
public class LeaderboardBuffer {
}
