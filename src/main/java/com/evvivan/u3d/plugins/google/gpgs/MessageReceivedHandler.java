/*
 * Forwards each incoming real-time message as the sender's participant id plus the message bytes
 * in Base64, so binary data travels as a single-line string.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;

class MessageReceivedHandler implements RealTimeMessageReceivedListener {
    final GoogleGPGS plugin;

    MessageReceivedHandler(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage message) {
        plugin.sendMessageReceived(message.getSenderParticipantId(), EncodingUtil.encode(message.getMessageData()));
    }
}
