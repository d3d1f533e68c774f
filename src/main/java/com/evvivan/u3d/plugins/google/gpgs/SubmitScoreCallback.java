/*
 * Turns the result of a leaderboard score submission into a plugin message: the leaderboard id on
 * success, or the id and the status code on failure.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards;

class SubmitScoreCallback implements ResultCallback<Leaderboards.SubmitScoreResult> {
    final GoogleGPGS plugin;
    final String leaderboardId;

    /**
     * A new callback is made for each submission so that each reply carries the leaderboard its
     * score went to.
     */
    SubmitScoreCallback(GoogleGPGS plugin, String leaderboardId) {
        this.plugin = plugin;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void onResult(Leaderboards.SubmitScoreResult result) {
        if (result.getStatus().isSuccess()) {
            plugin.sendScoreSubmitted(leaderboardId);
        } else {
            plugin.sendScoreSubmitFailed(leaderboardId, String.valueOf(result.getStatus().getStatusCode()));
        }
    }
}
