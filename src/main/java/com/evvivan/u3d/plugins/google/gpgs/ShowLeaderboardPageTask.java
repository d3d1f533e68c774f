/*
 * Opens one leaderboard's page for a given time span when signed in, and otherwise reports
 * USER_NOT_LOGGED_IN.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class ShowLeaderboardPageTask implements Runnable {
    final GoogleGPGS plugin;
    final String leaderboardId;
    final int timeSpan;

    ShowLeaderboardPageTask(GoogleGPGS plugin, String leaderboardId, int timeSpan) {
        this.plugin = plugin;
        this.leaderboardId = leaderboardId;
        this.timeSpan = timeSpan;
    }

    @Override
    public void run() {
        if (plugin.helper.isSignedIn()) {
            // Reported as shown as soon as the page is launched, with the same report that
            // ShowLeaderboardTask sends.
            plugin.activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(plugin.helper.getApiClient(), leaderboardId, timeSpan), GoogleGPGS.RC_LEADERBOARD);
            plugin.sendLeaderboardShown();
        } else {
            plugin.sendLeaderboardFailed("USER_NOT_LOGGED_IN");
        }
    }
}
