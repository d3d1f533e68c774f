/*
 * Sends one reliable message to each participant in the room except the local player, and reports
 * every delivery from the shared callback.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;

// Sends to every other participant.
class SendReliableMessageTask implements Runnable, RealTimeMultiplayer.ReliableMessageSentCallback {
    final GoogleGPGS plugin;
    final Room room;
    final byte[] messageData;

    SendReliableMessageTask(GoogleGPGS plugin, Room room, byte[] messageData) {
        this.plugin = plugin;
        this.room = room;
        this.messageData = messageData;
    }

    @Override
    public void run() {
        GoogleApiClient client = plugin.helper.getApiClient();
        // The local player's participant id in this room, used to skip sending to oneself.
        String self = room.getParticipantId(Games.Players.getCurrentPlayerId(client));
        // For example, participants p1, p2 and p3 with self p2 give two sends, to p1 and p3, and
        // therefore two callbacks.
        for (String participantId : room.getParticipantIds()) {
            if (!participantId.equals(self)) {
                Games.RealTimeMultiplayer.sendReliableMessage(client, this, messageData, room.getRoomId(), participantId);
            }
        }
    }

    @Override
    public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
        if (statusCode == 0) {
            plugin.sendReliableMessageSent(room.getRoomId(), recipientParticipantId);
        } else {
            // A failure report carries the room and the status but not the recipient, so failures
            // for different recipients look the same.
            plugin.sendReliableMessageFailed(room.getRoomId(), String.valueOf(statusCode));
        }
    }
}
