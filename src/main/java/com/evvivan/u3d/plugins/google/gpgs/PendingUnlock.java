/*
 * Holds the id of a single achievement to unlock.
 */
package com.evvivan.u3d.plugins.google.gpgs;

class PendingUnlock {
    final String achievementId;

    PendingUnlock(String achievementId) {
        this.achievementId = achievementId;
    }
}
