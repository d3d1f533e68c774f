package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;

class SubmitLeaderboardScoreTask implements Runnable {
    private final GoogleGPGS plugin;
    private final String leaderboardId;

    SubmitLeaderboardScoreTask(GoogleGPGS plugin, String leaderboardId) {
        this.plugin = plugin;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void run() {
        if (!plugin.helper.isSignedIn()) {
            plugin.sendLeaderboardScoreLoadFailed(leaderboardId, "USER_NOT_LOGGED_IN");
            return;
        }
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(plugin.helper.getApiClient(), leaderboardId,
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(result -> {
            if (result.getStatus().isSuccess() && (result.getScore() != null)) {
                plugin.sendLeaderboardScoreLoaded(leaderboardId, String.valueOf(result.getScore().getRawScore()));
            } else {
                plugin.sendLeaderboardScoreLoadFailed(leaderboardId, String.valueOf(result.getStatus().getStatusCode()));
            }
        });
    }
}
