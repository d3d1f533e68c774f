// Stand-in for Google Play games services.
package com.google.android.gms.games.achievement;

/**
 * A final class here, whereas the real Achievement is an interface.
 */
public final class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    private final String achievementId;
    int state = STATE_REVEALED;
    int currentSteps;

    Achievement(String achievementId) { this.achievementId = achievementId; }
    public String getAchievementId() { return achievementId; }
    public int getState() { return state; }
    public int getCurrentSteps() { return currentSteps; }
}
