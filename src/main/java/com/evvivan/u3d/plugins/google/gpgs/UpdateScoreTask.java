/*
 * Submits a score to a leaderboard at once when signed in, with SubmitScoreCallback reporting the
 * result. Otherwise it keeps the score as plugin.pendingScore.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class UpdateScoreTask implements Runnable {
    final GoogleGPGS plugin;
    final String leaderboardId;
    final long score;

    UpdateScoreTask(GoogleGPGS plugin, String leaderboardId, long score) {
        this.plugin = plugin;
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public void run() {
        if (plugin.helper.isSignedIn()) {
            Games.Leaderboards.submitScoreImmediate(plugin.helper.getApiClient(), leaderboardId, score)
                    .setResultCallback(new SubmitScoreCallback(plugin, leaderboardId));
        } else {
            // One pending score is held, so a later signed-out score replaces it, even one for
            // another leaderboard.
            plugin.pendingScore = new PendingScore(leaderboardId, score);
        }
    }
}
