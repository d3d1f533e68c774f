/*
 * Opens one leaderboard's page for the given time span and collection, after checking the id and
 * then the sign-in state.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class ShowAchievementsForLeaderboardTask implements Runnable {
    final GoogleGPGS plugin;
    final String leaderboardId;
    final int timeSpan;
    final int collection;

    ShowAchievementsForLeaderboardTask(GoogleGPGS plugin, String leaderboardId, int timeSpan, int collection) {
        this.plugin = plugin;
        this.leaderboardId = leaderboardId;
        this.timeSpan = timeSpan;
        this.collection = collection;
    }

    @Override
    public void run() {
        // The id is checked first, so a blank or null id reports INVALID_LEADERBOARD even while
        // signed out.
        if (PluginUtil.isEmpty(leaderboardId)) {
            plugin.sendLeaderboardsFailed("INVALID_LEADERBOARD");
        } else if ((plugin.helper != null) && plugin.helper.isSignedIn()) {
            plugin.activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(plugin.helper.getApiClient(), leaderboardId, timeSpan, collection), GoogleGPGS.RC_LEADERBOARD);
            // Reported as soon as the page is launched, not when the player closes it.
            plugin.sendLeaderboardsShown();
        } else {
            plugin.sendLeaderboardsFailed("USER_NOT_LOGGED_IN");
        }
    }
}
