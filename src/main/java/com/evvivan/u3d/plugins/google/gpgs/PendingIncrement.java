/*
 * Holds an achievement increment, its id and step count, requested while signed out.
 */
package com.evvivan.u3d.plugins.google.gpgs;

class PendingIncrement {
    final String achievementId;
    final int steps;

    PendingIncrement(String achievementId, int steps) {
        this.achievementId = achievementId;
        this.steps = steps;
    }
}
