// Stand-in for Google Play games services, in memory.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScoreBuffer extends java.util.ArrayList<LeaderboardScore> {
}
