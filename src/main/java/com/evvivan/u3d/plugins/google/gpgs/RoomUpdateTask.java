/*
 * Refreshes the stored copy of a room, but only where the room is already tracked.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.multiplayer.realtime.Room;

class RoomUpdateTask implements Runnable {
    final GoogleGPGS plugin;
    final Room room;

    RoomUpdateTask(GoogleGPGS plugin, Room room) {
        this.plugin = plugin;
        this.room = room;
    }

    @Override
    public void run() {
        // Never adds an entry: a room missing from the map, such as one already left, stays
        // missing.
        if (plugin.rooms.containsKey(room.getRoomId())) {
            plugin.rooms.put(room.getRoomId(), room);
        }
        // The current room is replaced only when its id matches the updated room's id.
        if ((plugin.currentRoom != null) && plugin.currentRoom.getRoomId().equals(room.getRoomId())) {
            plugin.currentRoom = room;
        }
    }
}
