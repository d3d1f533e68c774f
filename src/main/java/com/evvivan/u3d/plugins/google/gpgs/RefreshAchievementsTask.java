/*
 * Force-reloads all achievements and sends them as one payload, or sends only the status code if
 * the load fails.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;

import java.util.ArrayList;
import java.util.List;

// Sends one "id,state,currentSteps" record per achievement, joined by '|'.
class RefreshAchievementsTask implements Runnable {
    final GoogleGPGS plugin;

    RefreshAchievementsTask(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Passing true asks for fresh data from the service instead of cached data.
        Games.Achievements.load(plugin.helper.getApiClient(), true).setResultCallback(result -> {
            if (!result.getStatus().isSuccess()) {
                plugin.sendAchievementsLoadFailed(String.valueOf(result.getStatus().getStatusCode()));
                return;
            }
            List<String> records = new ArrayList<>();
            for (Achievement achievement : result.getAchievements()) {
                // Only the id is escaped; id "ach,1" with state 0 and 3 steps gives "ach%2C1,0,3",
                // and no achievements give an empty payload.
                records.add(PluginUtil.join(",", PluginUtil.escape(achievement.getAchievementId()),
                        String.valueOf(achievement.getState()), String.valueOf(achievement.getCurrentSteps())));
            }
            plugin.sendAchievementsLoaded(String.join("|", records));
        });
    }
}
