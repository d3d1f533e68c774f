/*
 * Loads the current player's all-time public score on one leaderboard. It reports the raw score,
 * or the status code when the load fails or the player has no score.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class SubmitLeaderboardScoreTask implements Runnable {
    final GoogleGPGS plugin;
    final String leaderboardId;

    SubmitLeaderboardScoreTask(GoogleGPGS plugin, String leaderboardId) {
        this.plugin = plugin;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void run() {
        // Span 2 is all-time, collection 0 public.
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(plugin.helper.getApiClient(), leaderboardId, 2, 0).setResultCallback(result -> {
            // A successful load without a score still goes to the failure branch; the tests expect
            // g(lb2|0) for a leaderboard never posted to.
            if (result.getStatus().isSuccess() && (result.getScore() != null)) {
                plugin.sendLeaderboardScoreLoaded(leaderboardId, String.valueOf(result.getScore().getRawScore()));
            } else {
                plugin.sendLeaderboardScoreLoadFailed(leaderboardId, String.valueOf(result.getStatus().getStatusCode()));
            }
        });
    }
}
