/*
 * Broadcasts an unreliable message to every other participant in the room and reports only
 * failures.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.Room;

class SendUnreliableMessageTask implements Runnable {
    final GoogleGPGS plugin;
    final byte[] messageData;
    final Room room;

    SendUnreliableMessageTask(GoogleGPGS plugin, byte[] messageData, Room room) {
        this.plugin = plugin;
        this.messageData = messageData;
        this.room = room;
    }

    @Override
    public void run() {
        int statusCode = Games.RealTimeMultiplayer.sendUnreliableMessageToOthers(plugin.helper.getApiClient(), messageData, room.getRoomId());
        // A zero status sends nothing, so no report means the send was accepted.
        if (statusCode != 0) {
            plugin.sendUnreliableMessageFailed(room.getRoomId(), String.valueOf(statusCode));
        }
    }
}
