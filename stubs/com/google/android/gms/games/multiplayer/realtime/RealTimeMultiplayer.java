// Stand-in for Google Play games services, in memory.
// Keeps each application's rooms and invitations; a send to a room's participant succeeds, but reaches no one.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class RealTimeMultiplayer {
    private static final int STATUS_REAL_TIME_MESSAGE_SEND_FAILED = 7001;
    private static final int STATUS_INVALID_REAL_TIME_ROOM_ID = 7002;
    private final Map<Context, Map<String, Room>> rooms = new WeakHashMap<>();
    private int lastTokenId;

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    private Map<String, Room> rooms(GoogleApiClient client) {
        return rooms.computeIfAbsent(client.getContext().getApplicationContext(), k -> new HashMap<>());
    }

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return new Intent("com.google.android.gms.games.SELECT_OPPONENTS_REAL_TIME");
    }

    public void create(GoogleApiClient client, RoomConfig config) {
        Room room = new Room("room-" + (rooms(client).size() + 1));
        rooms(client).put(room.getRoomId(), room);
        room.participants.add(new Participant("p_1", new Player(client.getAccountName()), Participant.STATUS_JOINED));
        for (String playerId : config.getInvitedPlayerIds()) {
            String participantId = "p_" + (room.participants.size() + 1);
            room.participants.add(new Participant(participantId, new Player(playerId), Participant.STATUS_INVITED));
            room.invitations.put("inv-" + participantId, playerId);
        }
        config.getRoomUpdateListener().onRoomCreated(0, room);
        connected(config, room);
    }

    /** Joins the room of the config's invitation in the invited participant's place. */
    public void join(GoogleApiClient client, RoomConfig config) {
        for (Room room : rooms(client).values()) {
            String playerId = room.invitations.remove(config.getInvitationId());
            if (playerId != null) {
                String participantId = room.getParticipantId(playerId);
                room.participants.removeIf(participant -> participant.getParticipantId().equals(participantId));
                room.participants.add(new Participant(participantId, new Player(playerId), Participant.STATUS_JOINED));
                config.getRoomUpdateListener().onJoinedRoom(0, room);
                connected(config, room);
                return;
            }
        }
        config.getRoomUpdateListener().onJoinedRoom(STATUS_INVALID_REAL_TIME_ROOM_ID, null);
    }

    private void connected(RoomConfig config, Room room) {
        config.getRoomStatusUpdateListener().onConnectedToRoom(room);
        config.getRoomUpdateListener().onRoomConnected(0, room);
    }

    public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
        listener.onLeftRoom(0, roomId);
    }

    /** 0 when the room is known and each recipient is one of its participants. */
    private int sendStatus(GoogleApiClient client, String roomId, List<String> recipientParticipantIds) {
        Room room = rooms(client).get(roomId);
        return room == null ? STATUS_INVALID_REAL_TIME_ROOM_ID
                : room.getParticipantIds().containsAll(recipientParticipantIds) ? 0 : STATUS_REAL_TIME_MESSAGE_SEND_FAILED;
    }

    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData, String roomId, String recipientParticipantId) {
        int tokenId = ++lastTokenId;
        callback.onRealTimeMessageSent(sendStatus(client, roomId, List.of(recipientParticipantId)), tokenId, recipientParticipantId);
        return tokenId;
    }

    public int sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId, List<String> recipientParticipantIds) {
        return sendStatus(client, roomId, recipientParticipantIds);
    }

    public int sendUnreliableMessageToOthers(GoogleApiClient client, byte[] messageData, String roomId) {
        return sendStatus(client, roomId, List.of());
    }

    /** Stand-in only: the signed-in player's open invitations, for Invitations.loadInvitations. */
    public List<Invitation> invitationsFor(GoogleApiClient client) {
        List<Invitation> mine = new ArrayList<>();
        for (Room room : rooms(client).values()) {
            for (Map.Entry<String, String> invitation : room.invitations.entrySet()) {
                if (invitation.getValue().equals(client.getAccountName())) {
                    mine.add(new Invitation(invitation.getKey(), room.getParticipants().get(0)));
                }
            }
        }
        return mine;
    }
}
