package com.evvivan.u3d.plugins.google.gpgs;

import android.app.AlertDialog;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;

import java.util.ArrayList;
import java.util.List;

// Lists a leaderboard's top all-time scores in a dialog, and sends them as "rank,name,score" records joined by '|'.
class LeaderboardsDialogTask implements Runnable {
    private static final int MAX_RESULTS = 25;
    private final GoogleGPGS plugin;
    private final String leaderboardId;

    LeaderboardsDialogTask(GoogleGPGS plugin, String leaderboardId) {
        this.plugin = plugin;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void run() {
        if ((plugin.helper == null) || !plugin.helper.isSignedIn()) {
            plugin.sendLeaderboardDataFailed(leaderboardId, "USER_NOT_LOGGED_IN");
            return;
        }
        Games.Leaderboards.loadTopScores(plugin.helper.getApiClient(), leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC, MAX_RESULTS).setResultCallback(result -> {
            if (!result.getStatus().isSuccess()) {
                plugin.sendLeaderboardDataFailed(leaderboardId, String.valueOf(result.getStatus().getStatusCode()));
                return;
            }
            List<String> items = new ArrayList<>();
            List<String> records = new ArrayList<>();
            for (LeaderboardScore score : result.getScores()) {
                items.add(score.getRank() + ". " + score.getScoreHolderDisplayName() + "  " + score.getRawScore());
                records.add(PluginUtil.join(",", String.valueOf(score.getRank()),
                        PluginUtil.escape(score.getScoreHolderDisplayName()), String.valueOf(score.getRawScore())));
            }
            new AlertDialog.Builder(plugin.activity)
                    .setTitle(leaderboardId)
                    .setItems(items.toArray(new String[0]), null)
                    .setPositiveButton("OK", null)
                    .show();
            plugin.sendLeaderboardData(leaderboardId, String.join("|", records));
        });
    }
}
