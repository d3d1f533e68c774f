/*
 * Opens the page that lists every leaderboard and reports it shown at once, with no sign-in check
 * of its own.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class ShowLeaderboardsForTask implements Runnable {
    final GoogleGPGS plugin;

    ShowLeaderboardsForTask(GoogleGPGS plugin, int timeSpan, int collection) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(plugin.helper.getApiClient()), GoogleGPGS.RC_LEADERBOARD);
        plugin.sendLeaderboardsForShown();
    }
}
