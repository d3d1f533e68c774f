/*
 * Pairs a leaderboard id with a score value held as a long.
 */
package com.evvivan.u3d.plugins.google.gpgs;

class PendingScore {
    final String leaderboardId;
    final long score;

    PendingScore(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
