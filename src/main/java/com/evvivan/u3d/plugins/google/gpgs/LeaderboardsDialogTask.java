/*
 * Loads up to 25 top scores for one leaderboard, shows them in a list dialog and sends the same
 * rows as a delimited payload; a failed load reports only the status code.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.app.AlertDialog;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import java.util.ArrayList;
import java.util.List;

// Shows the top all-time (span 2) public (collection 0) scores, and sends them as "rank,name,score" records joined by '|'.
class LeaderboardsDialogTask implements Runnable {
    final GoogleGPGS plugin;
    final String leaderboardId;

    LeaderboardsDialogTask(GoogleGPGS plugin, String leaderboardId) {
        this.plugin = plugin;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void run() {
        Games.Leaderboards.loadTopScores(plugin.helper.getApiClient(), leaderboardId, 2, 0, 25).setResultCallback(result -> {
            if (!result.getStatus().isSuccess()) {
                plugin.sendLeaderboardDataFailed(leaderboardId, String.valueOf(result.getStatus().getStatusCode()));
                return;
            }
            // Both lists are filled in the same loop: items holds the display text and records
            // holds the escaped payload fields.
            List<String> items = new ArrayList<>();
            List<String> records = new ArrayList<>();
            for (LeaderboardScore score : result.getScores()) {
                String name = score.getScoreHolderDisplayName();
                items.add(score.getRank() + ". " + name + "  " + score.getRawScore());
                // Only the name is escaped, because rank and score are plain numbers; rank 1, name
                // "A,B" and score 500 give "1,A%2CB,500", while the dialog shows "1. A,B  500".
                records.add(PluginUtil.join(",", String.valueOf(score.getRank()), PluginUtil.escape(name), String.valueOf(score.getRawScore())));
            }
            // The dialog is titled with the leaderboard id; with no scores it shows an empty list
            // and the payload is an empty string.
            new AlertDialog.Builder(plugin.activity).setTitle(leaderboardId).setItems(items.toArray(new String[0]), null).show();
            plugin.sendLeaderboardData(leaderboardId, String.join("|", records));
        });
    }
}
