// Stand-in for Google Play games services.
// Keeps each application's rooms in memory; a send to a participant succeeds, but reaches no one.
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

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int min, int max, boolean allowAutomatch) { return new Intent("com.google.android.gms.games.SELECT_OPPONENTS_REAL_TIME"); }

    /**
     * Calls onRoomCreated, onConnectedToRoom and onRoomConnected on this thread before returning;
     * the library reports them later and reports the connection only after peers join.
     */
    public void create(GoogleApiClient client, RoomConfig config) {
        Room room = new Room("room-" + (rooms(client).size() + 1));
        rooms(client).put(room.getRoomId(), room);
        room.participants.add(new Participant("p_1", new Player(client.getAccountName()), Participant.STATUS_JOINED));
        for (String playerId : config.getInvitedPlayerIds()) {
            room.participants.add(new Participant("p_" + (room.participants.size() + 1), new Player(playerId), Participant.STATUS_INVITED));
        }
        config.getRoomUpdateListener().onRoomCreated(0, room);
        connected(config, room);
    }

    /** Accepts the invitation "roomId/participantId": that participant joins. */
    public void join(GoogleApiClient client, RoomConfig config) {
        String[] invitation = config.getInvitationId().split("/");
        Room room = rooms(client).get(invitation[0]);
        int index = room == null ? -1 : room.getParticipantIds().indexOf(invitation[invitation.length - 1]);
        if (index < 0) {
            config.getRoomUpdateListener().onJoinedRoom(STATUS_INVALID_REAL_TIME_ROOM_ID, null);
            return;
        }
        room.participants.set(index, new Participant(invitation[1], room.participants.get(index).getPlayer(), Participant.STATUS_JOINED));
        config.getRoomUpdateListener().onJoinedRoom(0, room);
        connected(config, room);
    }

    private void connected(RoomConfig config, Room room) {
        config.getRoomStatusUpdateListener().onConnectedToRoom(room);
        config.getRoomUpdateListener().onRoomConnected(0, room);
    }

    /**
     * Reports leaving but keeps the room and its participants, so later sends to that room still
     * succeed, unlike the library, where the room is gone for this player.
     */
    public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) { listener.onLeftRoom(0, roomId); }

    private int sendStatus(GoogleApiClient client, String roomId, List<String> recipientParticipantIds) {
        Room room = rooms(client).get(roomId);
        return room == null ? STATUS_INVALID_REAL_TIME_ROOM_ID
                : room.getParticipantIds().containsAll(recipientParticipantIds) ? 0 : STATUS_REAL_TIME_MESSAGE_SEND_FAILED;
    }

    /**
     * The callback runs before the token is returned, where the library calls it later, once
     * delivery has been tried.
     */
    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData, String roomId, String recipientParticipantId) {
        int tokenId = ++lastTokenId;
        callback.onRealTimeMessageSent(sendStatus(client, roomId, List.of(recipientParticipantId)), tokenId, recipientParticipantId);
        return tokenId;
    }

    public int sendUnreliableMessage(GoogleApiClient client, byte[] data, String roomId, List<String> recipientIds) { return sendStatus(client, roomId, recipientIds); }
    public int sendUnreliableMessageToOthers(GoogleApiClient client, byte[] data, String roomId) { return sendStatus(client, roomId, List.of()); }

    /** Stand-in only: the signed-in player's invitations, one for each room where they are invited. */
    public List<Invitation> invitationsFor(GoogleApiClient client) {
        List<Invitation> mine = new ArrayList<>();
        for (Room room : rooms(client).values()) {
            for (Participant invited : room.participants) {
                if (invited.getStatus() == Participant.STATUS_INVITED && invited.getPlayer().getPlayerId().equals(client.getAccountName())) {
                    mine.add(new Invitation(room.getRoomId() + "/" + invited.getParticipantId(), room.participants.get(0)));
                }
            }
        }
        return mine;
    }
}
