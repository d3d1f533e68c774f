/*
 * Leaves one room, passing the given listener so that its onLeftRoom receives the outcome.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

class RoomListenerTask implements Runnable {
    final GoogleGPGS plugin;
    final RoomUpdateListener listener;
    final String roomId;

    RoomListenerTask(GoogleGPGS plugin, RoomUpdateListener listener, String roomId) {
        this.plugin = plugin;
        this.listener = listener;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        Games.RealTimeMultiplayer.leave(plugin.helper.getApiClient(), listener, roomId);
    }
}
