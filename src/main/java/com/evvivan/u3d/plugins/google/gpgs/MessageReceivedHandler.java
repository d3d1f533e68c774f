package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;

// Passes a peer's message on to Unity as sender|Base64 data.
class MessageReceivedHandler implements RealTimeMessageReceivedListener {
    private final GoogleGPGS plugin;

    MessageReceivedHandler(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage message) {
        plugin.sendMessageReceived(message.getSenderParticipantId(), EncodingUtil.encode(message.getMessageData()));
    }
}
