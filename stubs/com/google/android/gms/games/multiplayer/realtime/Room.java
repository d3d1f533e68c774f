// Stand-in for Google Play games services, in memory.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Room {
    private final String roomId;
    private final long creationTimestamp = System.currentTimeMillis();
    /** The creator first. */
    final ArrayList<Participant> participants = new ArrayList<>();
    /** Open invitations: invitation id to the invited player's id. */
    final Map<String, String> invitations = new LinkedHashMap<>();

    Room(String roomId) { this.roomId = roomId; }
    public String getRoomId() { return roomId; }
    public String getCreatorId() { return participants.get(0).getParticipantId(); }
    public long getCreationTimestamp() { return creationTimestamp; }
    public String getDescription() { return null; }
    public int getStatus() { return 3; } // ROOM_STATUS_ACTIVE: who joins is connected at once
    public int getVariant() { return -1; } // ROOM_VARIANT_DEFAULT
    public ArrayList<Participant> getParticipants() { return new ArrayList<>(participants); }

    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Participant participant : participants) {
            ids.add(participant.getParticipantId());
        }
        return ids;
    }

    /** The participant id of a player in this room, or null. */
    public String getParticipantId(String playerId) {
        for (Participant participant : participants) {
            if (participant.getPlayer().getPlayerId().equals(playerId)) {
                return participant.getParticipantId();
            }
        }
        return null;
    }
}
