/*
 * Relays every room status event: the room is first handed to GoogleGPGS.notifyRoomUpdated, and
 * then the matching report is sent with the same room and any participant ids.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

import java.util.List;

class RoomStatusHandler implements RoomStatusUpdateListener {
    final GoogleGPGS plugin;

    RoomStatusHandler(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    /**
     * Returning the room lets each callback refresh and forward in one expression, and it
     * guarantees that the update always runs before the report is sent.
     */
    private Room stored(Room room) {
        GoogleGPGS.notifyRoomUpdated(plugin, room);
        return room;
    }

    @Override
    public void onRoomConnecting(Room room) {
        plugin.sendRoomConnecting(stored(room));
    }

    @Override
    public void onRoomAutoMatching(Room room) {
        plugin.sendRoomAutoMatching(stored(room));
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
        // Peer events pass the participant id list on unchanged.
        plugin.sendPeerInvited(stored(room), participantIds);
    }

    @Override
    public void onPeerDeclined(Room room, List<String> participantIds) {
        plugin.sendPeerDeclined(stored(room), participantIds);
    }

    @Override
    public void onPeerJoined(Room room, List<String> participantIds) {
        plugin.sendPeerJoined(stored(room), participantIds);
    }

    @Override
    public void onPeerLeft(Room room, List<String> participantIds) {
        plugin.sendPeerLeft(stored(room), participantIds);
    }

    /**
     * Connect and disconnect events carry no participant list, unlike the peer events.
     */
    @Override
    public void onConnectedToRoom(Room room) {
        plugin.sendConnectedToRoom(stored(room));
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
        plugin.sendDisconnectedFromRoom(stored(room));
    }

    @Override
    public void onPeersConnected(Room room, List<String> participantIds) {
        plugin.sendPeersConnected(stored(room), participantIds);
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> participantIds) {
        plugin.sendPeersDisconnected(stored(room), participantIds);
    }
}
