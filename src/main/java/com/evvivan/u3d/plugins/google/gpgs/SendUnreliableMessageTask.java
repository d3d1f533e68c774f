package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.Room;

// Sends an unreliable message to every other participant; only a failure is reported.
class SendUnreliableMessageTask implements Runnable {
    private final GoogleGPGS plugin;
    private final byte[] messageData;
    private final Room room;

    SendUnreliableMessageTask(GoogleGPGS plugin, byte[] messageData, Room room) {
        this.plugin = plugin;
        this.messageData = messageData;
        this.room = room;
    }

    @Override
    public void run() {
        if (!plugin.helper.isSignedIn()) {
            plugin.sendUnreliableMessageFailed(room.getRoomId(), "USER_NOT_LOGGED_IN");
            return;
        }
        int statusCode = Games.RealTimeMultiplayer.sendUnreliableMessageToOthers(plugin.helper.getApiClient(), messageData, room.getRoomId());
        if (statusCode != 0) {
            plugin.sendUnreliableMessageFailed(room.getRoomId(), String.valueOf(statusCode));
        }
    }
}
