/*
 * Opens one leaderboard's page with the library's default span and collection when signed in, and
 * otherwise reports USER_NOT_LOGGED_IN.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class ShowLeaderboardTask implements Runnable {
    final GoogleGPGS plugin;
    final String leaderboardId;

    ShowLeaderboardTask(GoogleGPGS plugin, String leaderboardId) {
        this.plugin = plugin;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void run() {
        if (plugin.helper.isSignedIn()) {
            // The result comes back under RC_LEADERBOARD, which ActivityResultTask does not
            // handle.
            plugin.activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(plugin.helper.getApiClient(), leaderboardId), GoogleGPGS.RC_LEADERBOARD);
            plugin.sendLeaderboardShown();
        } else {
            plugin.sendLeaderboardFailed("USER_NOT_LOGGED_IN");
        }
    }
}
