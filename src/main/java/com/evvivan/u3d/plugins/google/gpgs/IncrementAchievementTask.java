/*
 * Increments an achievement by one step when signed in and reports the outcome through
 * IncrementCallback; when signed out it stores the increment instead.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class IncrementAchievementTask implements Runnable {
    final GoogleGPGS plugin;
    final String achievementId;

    IncrementAchievementTask(GoogleGPGS plugin, String achievementId) {
        this.plugin = plugin;
        this.achievementId = achievementId;
    }

    @Override
    public void run() {
        if (plugin.helper.isSignedIn()) {
            Games.Achievements.incrementImmediate(plugin.helper.getApiClient(), achievementId, 1)
                    .setResultCallback(new IncrementCallback(plugin, achievementId));
        } else {
            // Only one pending increment is kept: two calls while signed out leave a single
            // one-step increment, not two.
            plugin.pendingIncrement = new PendingIncrement(achievementId, 1);
        }
    }
}
