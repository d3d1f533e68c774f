/*
 * Sends one reliable message to a single participant and reports the delivery result from the sent
 * callback, which this same object implements.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;

class SendPrivateMessageTask implements Runnable, RealTimeMultiplayer.ReliableMessageSentCallback {
    final GoogleGPGS plugin;
    final Room room;
    final String recipientId;
    final byte[] messageData;

    SendPrivateMessageTask(GoogleGPGS plugin, Room room, String recipientId, byte[] messageData) {
        this.plugin = plugin;
        this.room = room;
        this.recipientId = recipientId;
        this.messageData = messageData;
    }

    @Override
    public void run() {
        // Passing this as the callback sends the delivery result to onRealTimeMessageSent below.
        Games.RealTimeMultiplayer.sendReliableMessage(plugin.helper.getApiClient(), this, messageData, room.getRoomId(), recipientId);
    }

    @Override
    public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
        if (statusCode == 0) {
            // On success, room and recipient are sent as one string, so room "r1" and recipient
            // "p2" give "r1|p2"; a null recipient leaves the second field empty.
            plugin.sendPrivateMessageSent(PluginUtil.join("|", room.getRoomId(), recipientParticipantId));
        } else {
            plugin.sendPrivateMessageFailed(room.getRoomId(), recipientParticipantId, String.valueOf(statusCode));
        }
    }
}
