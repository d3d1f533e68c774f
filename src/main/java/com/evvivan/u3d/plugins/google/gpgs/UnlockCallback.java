/*
 * Turns an achievement unlock result into a plugin message: the achievement id on success, or the
 * id with the status code as decimal text on failure. The tests see a success as r(ach1).
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievements;

class UnlockCallback implements ResultCallback<Achievements.UpdateAchievementResult> {
    final GoogleGPGS plugin;
    final String achievementId;

    UnlockCallback(GoogleGPGS plugin, String achievementId) {
        this.plugin = plugin;
        this.achievementId = achievementId;
    }

    @Override
    public void onResult(Achievements.UpdateAchievementResult result) {
        if (result.getStatus().isSuccess()) {
            plugin.sendAchievementUnlocked(achievementId);
        } else {
            plugin.sendUnlockFailed(achievementId, String.valueOf(result.getStatus().getStatusCode()));
        }
    }
}
