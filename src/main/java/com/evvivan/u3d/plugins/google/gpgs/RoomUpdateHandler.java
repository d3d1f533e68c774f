/*
 * Keeps the plugin's room map, room id collection and current room in step with the results of
 * creating, joining, leaving and connecting to rooms.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

class RoomUpdateHandler implements RoomUpdateListener {
    final GoogleGPGS plugin;

    RoomUpdateHandler(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {
        // A created room is handled exactly like a joined one.
        onJoinedRoom(statusCode, room);
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        // 0 is the success status; any other status leaves every field untouched and sends no
        // report.
        if (statusCode == 0) {
            plugin.rooms.put(room.getRoomId(), room);
            // Removing before adding keeps a single entry for the id even when the same room is
            // joined twice.
            plugin.roomIds.remove(room.getRoomId());
            plugin.roomIds.add(room.getRoomId());
            plugin.currentRoom = room;
            plugin.sendRoomJoined(plugin.getCurrentRoomInfo());
        }
    }

    @Override
    public void onLeftRoom(int statusCode, String roomId) {
        if (statusCode == 0) {
            plugin.rooms.remove(roomId);
            plugin.roomIds.remove(roomId);
            // Cleared only when the room that was left is the current one, so leaving another room
            // keeps the current room.
            if ((plugin.currentRoom != null) && plugin.currentRoom.getRoomId().equals(roomId)) {
                plugin.currentRoom = null;
            }
            plugin.sendRoomLeft();
        } else {
            plugin.sendLeaveRoomFailed(String.valueOf(statusCode));
        }
    }

    @Override
    public void onRoomConnected(int statusCode, Room room) {
        if (statusCode == 0) {
            GoogleGPGS.notifyRoomUpdated(plugin, room);
        } else {
            // On failure, the room id and this handler are passed to notifyRoomListener.
            GoogleGPGS.notifyRoomListener(plugin, this, room.getRoomId());
        }
    }
}
