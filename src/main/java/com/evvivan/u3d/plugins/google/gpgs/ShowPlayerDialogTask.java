/*
 * Shows a dialog titled with the signed-in player's display name, whose Sign out button
 * disconnects the helper; when no player is signed in, it only sets pendingUiRequest.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.app.AlertDialog;

import com.google.android.gms.games.Games;

// Signed out, the dialog waits for the next sign-in.
class ShowPlayerDialogTask implements Runnable {
    final GoogleGPGS plugin;

    ShowPlayerDialogTask(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if ((plugin.helper != null) && plugin.helper.isSignedIn()) {
            new AlertDialog.Builder(plugin.activity)
                    .setTitle(Games.Players.getCurrentPlayer(plugin.helper.getApiClient()).getDisplayName())
                    .setPositiveButton("Sign out", (dialog, which) -> plugin.helper.disconnect())
                    .show();
        } else {
            // PendingUiTask runs this task again later, and it shows the dialog if sign-in has
            // happened by then.
            plugin.pendingUiRequest = true;
        }
    }
}
