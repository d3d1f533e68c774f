/*
 * Opens the real-time multiplayer opponent picker for the plugin's activity. It passes along the
 * player limits and automatch flag that were fixed at construction.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class ShowPlayersUiTask implements Runnable {
    final GoogleGPGS plugin;
    final int minPlayers;
    final int maxPlayers;
    final boolean allowAutomatch;

    ShowPlayersUiTask(GoogleGPGS plugin, int minPlayers, int maxPlayers, boolean allowAutomatch) {
        this.plugin = plugin;
        this.minPlayers = minPlayers;
        this.maxPlayers = maxPlayers;
        this.allowAutomatch = allowAutomatch;
    }

    @Override
    public void run() {
        // The chosen players come back through the plugin's onActivityResultHandled under
        // RC_SELECT_PLAYERS, which the tests expect to be 19773.
        plugin.activity.startActivityForResult(Games.RealTimeMultiplayer.getSelectOpponentsIntent(plugin.helper.getApiClient(),
                minPlayers, maxPlayers, allowAutomatch), GoogleGPGS.RC_SELECT_PLAYERS);
    }
}
