/*
 * Sends one unreliable message to a chosen list of participants and reports the returned status
 * once for the whole list.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.Arrays;

class SendToRecipientsTask implements Runnable {
    final GoogleGPGS plugin;
    final Room room;
    final String[] recipientIds;
    final byte[] messageData;

    SendToRecipientsTask(GoogleGPGS plugin, Room room, String[] recipientIds, byte[] messageData) {
        this.plugin = plugin;
        this.room = room;
        this.recipientIds = recipientIds;
        this.messageData = messageData;
    }

    @Override
    public void run() {
        // The status is returned by the call itself instead of through a callback, so the report
        // is sent before run() returns.
        int statusCode = Games.RealTimeMultiplayer.sendUnreliableMessage(plugin.helper.getApiClient(), messageData,
                room.getRoomId(), Arrays.asList(recipientIds));
        // 0 is success; in both cases the whole recipient array is reported, with no result for
        // each recipient.
        if (statusCode == 0) {
            plugin.sendRecipientsMessageSent(room.getRoomId(), recipientIds);
        } else {
            plugin.sendRecipientsMessageFailed(room.getRoomId(), recipientIds, String.valueOf(statusCode));
        }
    }
}
