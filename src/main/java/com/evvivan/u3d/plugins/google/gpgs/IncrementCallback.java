/*
 * Turns the result of an immediate achievement increment into a success report or a failure report
 * for the achievement id it was built with.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievements;

class IncrementCallback implements ResultCallback<Achievements.UpdateAchievementResult> {
    final GoogleGPGS plugin;
    final String achievementId;

    IncrementCallback(GoogleGPGS plugin, String achievementId) {
        this.plugin = plugin;
        this.achievementId = achievementId;
    }

    @Override
    public void onResult(Achievements.UpdateAchievementResult result) {
        if (result.getStatus().isSuccess()) {
            plugin.sendAchievementIncremented(achievementId);
        } else {
            // The numeric status code is sent as text, so code 7 is sent as "7".
            plugin.sendIncrementFailed(achievementId, String.valueOf(result.getStatus().getStatusCode()));
        }
    }
}
