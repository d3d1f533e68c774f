/*
 * Unlocks an achievement at once when signed in, with UnlockCallback reporting the result;
 * otherwise it keeps the request as plugin.pendingUnlock.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class UnlockAchievementTask implements Runnable {
    final GoogleGPGS plugin;
    final String achievementId;

    UnlockAchievementTask(GoogleGPGS plugin, String achievementId) {
        this.plugin = plugin;
        this.achievementId = achievementId;
    }

    @Override
    public void run() {
        if (plugin.helper.isSignedIn()) {
            Games.Achievements.unlockImmediate(plugin.helper.getApiClient(), achievementId)
                    .setResultCallback(new UnlockCallback(plugin, achievementId));
        } else {
            // Only one pending unlock is held, so a second request made while signed out replaces
            // the first.
            plugin.pendingUnlock = new PendingUnlock(achievementId);
        }
    }
}
