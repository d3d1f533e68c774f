/*
 * Sends the current player's info when signed in and sends nothing otherwise, so a caller gets no
 * reply while signed out.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class RefreshPlayerStateTask implements Runnable {
    final GoogleGPGS plugin;

    RefreshPlayerStateTask(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (plugin.helper.isSignedIn()) {
            plugin.sendPlayerInfo(Games.Players.getCurrentPlayer(plugin.helper.getApiClient()));
        }
    }
}
