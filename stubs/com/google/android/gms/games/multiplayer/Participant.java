// Stand-in for Google Play games services.
package com.google.android.gms.games.multiplayer;

import android.net.Uri;

import com.google.android.gms.games.Player;

public final class Participant {
    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;
    private final String participantId;
    private final Player player;
    private final int status;

    public Participant(String participantId, Player player, int status) {
        this.participantId = participantId;
        this.player = player;
        this.status = status;
    }

    public String getParticipantId() { return participantId; }
    public Player getPlayer() { return player; }
    public String getDisplayName() { return player.getDisplayName(); }
    public int getStatus() { return status; }
    public Uri getIconImageUri() { return null; }
    public Uri getHiResImageUri() { return null; }
    /**
     * Joining counts as connected here, while the library tracks connection apart from join
     * status.
     */
    public boolean isConnectedToRoom() { return status == STATUS_JOINED; }
}
