// Stand-in for Google Play games services, in memory.
package com.google.android.gms.games.achievement;

public final class AchievementBuffer extends java.util.ArrayList<Achievement> {
}
