// Stand-in for Google Play games services.
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {
    private final String senderParticipantId;
    private final byte[] messageData;

    /**
     * isReliable is dropped, so this message has no isReliable() as in the library.
     */
    public RealTimeMessage(String senderParticipantId, byte[] messageData, int isReliable) {
        this.senderParticipantId = senderParticipantId;
        this.messageData = messageData;
    }

    public String getSenderParticipantId() { return senderParticipantId; }
    public byte[] getMessageData() { return messageData; }
}
