/*
 * Opens the achievements page and reports it shown right after launching it, with no sign-in check
 * of its own.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class ShowAchievementsTask implements Runnable {
    final GoogleGPGS plugin;

    ShowAchievementsTask(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.activity.startActivityForResult(Games.Achievements.getAchievementsIntent(plugin.helper.getApiClient()), GoogleGPGS.RC_ACHIEVEMENTS);
        plugin.sendAchievementsShown();
    }
}
