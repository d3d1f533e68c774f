// Stand-in for Google Play games services.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.stream.Collectors;

public final class Room {
    private final String roomId;
    private final long creationTimestamp = System.currentTimeMillis();
    final ArrayList<Participant> participants = new ArrayList<>();

    Room(String roomId) { this.roomId = roomId; }
    public String getRoomId() { return roomId; }
    /**
     * Takes the first participant as creator and throws on an empty room, unlike the real room,
     * which reports its creator.
     */
    public String getCreatorId() { return participants.get(0).getParticipantId(); }
    public long getCreationTimestamp() { return creationTimestamp; }
    /**
     * Always null here, whereas the real room returns its description.
     */
    public String getDescription() { return null; }
    public int getStatus() { return 3; } // ROOM_STATUS_ACTIVE: who joins is connected at once
    public int getVariant() { return -1; } // ROOM_VARIANT_DEFAULT
    public ArrayList<Participant> getParticipants() { return new ArrayList<>(participants); }

    public ArrayList<String> getParticipantIds() {
        return participants.stream().map(Participant::getParticipantId).collect(Collectors.toCollection(ArrayList::new));
    }

    public String getParticipantId(String playerId) {
        return participants.stream().filter(participant -> participant.getPlayer().getPlayerId().equals(playerId))
                .map(Participant::getParticipantId).findFirst().orElse(null);
    }
}
