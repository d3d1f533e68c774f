// Stand-in for Google Play games services.
// Keeps each player's achievements for each application.
package com.google.android.gms.games.achievement;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Achievements {
    private final Map<Context, Map<String, Map<String, Achievement>>> achievements = new WeakHashMap<>();

    public static final class UpdateAchievementResult extends Status {
        UpdateAchievementResult() { super(0); }
    }

    public static final class LoadAchievementsResult extends Status {
        private final ArrayList<Achievement> achievements = new ArrayList<>();

        LoadAchievementsResult() { super(0); }
        public ArrayList<Achievement> getAchievements() { return achievements; }
    }

    private Map<String, Achievement> player(GoogleApiClient client) {
        return achievements.computeIfAbsent(client.getContext().getApplicationContext(), k -> new HashMap<>())
                .computeIfAbsent(client.getAccountName(), k -> new LinkedHashMap<>());
    }

    public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
        // An unknown id is created here, where the library fails the call.
        player(client).computeIfAbsent(id, Achievement::new).state = Achievement.STATE_UNLOCKED;
        return new PendingResult<>(new UpdateAchievementResult());
    }

    public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int numSteps) {
        // Steps grow without a cap and never unlock the achievement, unlike the library, which
        // stops at the total and unlocks.
        player(client).computeIfAbsent(id, Achievement::new).currentSteps += numSteps;
        return new PendingResult<>(new UpdateAchievementResult());
    }

    /**
     * Lists only ids already unlocked or incremented, not every defined achievement, and
     * forceReload is ignored.
     */
    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        LoadAchievementsResult result = new LoadAchievementsResult();
        result.achievements.addAll(player(client).values());
        return new PendingResult<>(result);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) { return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"); }
}
