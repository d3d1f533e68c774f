// Stand-in for Google Play games services.
package com.google.android.gms.games;

import android.net.Uri;

public final class Player {
    private final String playerId;

    public Player(String playerId) { this.playerId = playerId; }
    public String getPlayerId() { return playerId; }
    /**
     * Taken from the id's text before any "@", where the library returns the profile's display
     * name.
     */
    public String getDisplayName() { return playerId.split("@")[0]; }
    public Uri getIconImageUri() { return null; }
}
