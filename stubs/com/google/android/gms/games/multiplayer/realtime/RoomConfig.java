// Stand-in for Google Play games services, in memory.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.ArrayList;

public final class RoomConfig {
    private final Builder builder;

    private RoomConfig(Builder builder) { this.builder = builder; }
    public static Builder builder(RoomUpdateListener listener) { return new Builder(listener); }

    public static final class Builder {
        private final RoomUpdateListener updateListener;
        private RealTimeMessageReceivedListener messageListener;
        private RoomStatusUpdateListener statusListener;
        private final ArrayList<String> invitedPlayerIds = new ArrayList<>();
        private String invitationId;

        private Builder(RoomUpdateListener updateListener) { this.updateListener = updateListener; }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messageListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            statusListener = listener;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            invitedPlayerIds.addAll(playerIds);
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        public RoomConfig build() { return new RoomConfig(this); }
    }

    public RoomUpdateListener getRoomUpdateListener() { return builder.updateListener; }
    public RealTimeMessageReceivedListener getMessageReceivedListener() { return builder.messageListener; }
    public RoomStatusUpdateListener getRoomStatusUpdateListener() { return builder.statusListener; }
    public String[] getInvitedPlayerIds() { return builder.invitedPlayerIds.toArray(new String[0]); }
    public String getInvitationId() { return builder.invitationId; }
}
