// Stand-in for Google Play games services.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.ArrayList;

public final class RoomConfig {
    private RoomUpdateListener updateListener;
    private RealTimeMessageReceivedListener messageListener;
    private RoomStatusUpdateListener statusListener;
    private final ArrayList<String> invitedPlayerIds = new ArrayList<>();
    private String invitationId;

    public static Builder builder(RoomUpdateListener listener) {
        Builder builder = new Builder();
        builder.config.updateListener = listener;
        return builder;
    }

    public static final class Builder {
        private final RoomConfig config = new RoomConfig();

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) { config.messageListener = listener; return this; }
        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) { config.statusListener = listener; return this; }
        public Builder addPlayersToInvite(ArrayList<String> playerIds) { config.invitedPlayerIds.addAll(playerIds); return this; }
        public Builder setInvitationIdToAccept(String invitationId) { config.invitationId = invitationId; return this; }
        /**
         * Hands out the builder's own object, so setters called after build still change it, where
         * the library builds a new config.
         */
        public RoomConfig build() { return config; }
    }

    public RoomUpdateListener getRoomUpdateListener() { return updateListener; }
    public RealTimeMessageReceivedListener getMessageReceivedListener() { return messageListener; }
    public RoomStatusUpdateListener getRoomStatusUpdateListener() { return statusListener; }
    public String[] getInvitedPlayerIds() { return invitedPlayerIds.toArray(new String[0]); }
    public String getInvitationId() { return invitationId; }
}
