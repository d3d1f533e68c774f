package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

import java.util.List;

class RoomStatusHandler implements RoomStatusUpdateListener {
    private final GoogleGPGS plugin;

    RoomStatusHandler(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onRoomConnecting(Room room) {
        GoogleGPGS.access$1900(plugin, room);
        plugin.sendRoomConnecting(room);
    }

    @Override
    public void onRoomAutoMatching(Room room) {
        GoogleGPGS.access$1900(plugin, room);
        plugin.sendRoomAutoMatching(room);
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
        GoogleGPGS.access$1900(plugin, room);
        plugin.sendPeerInvited(room, participantIds);
    }

    @Override
    public void onPeerDeclined(Room room, List<String> participantIds) {
        GoogleGPGS.access$1900(plugin, room);
        plugin.sendPeerDeclined(room, participantIds);
    }

    @Override
    public void onPeerJoined(Room room, List<String> participantIds) {
        GoogleGPGS.access$1900(plugin, room);
        plugin.sendPeerJoined(room, participantIds);
    }

    @Override
    public void onPeerLeft(Room room, List<String> participantIds) {
        GoogleGPGS.access$1900(plugin, room);
        plugin.sendPeerLeft(room, participantIds);
    }

    @Override
    public void onConnectedToRoom(Room room) {
        GoogleGPGS.access$1900(plugin, room);
        plugin.sendConnectedToRoom(room);
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
        GoogleGPGS.access$1900(plugin, room);
        plugin.sendDisconnectedFromRoom(room);
    }

    @Override
    public void onPeersConnected(Room room, List<String> participantIds) {
        GoogleGPGS.access$1900(plugin, room);
        plugin.sendPeersConnected(room, participantIds);
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> participantIds) {
        GoogleGPGS.access$1900(plugin, room);
        plugin.sendPeersDisconnected(room, participantIds);
    }
}
