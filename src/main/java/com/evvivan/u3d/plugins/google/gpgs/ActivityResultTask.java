/*
 * Handles one activity result by request code: a players-UI result creates a room that invites the
 * chosen players, an inbox result accepts the chosen invitation, and any other request code is
 * ignored.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

// Answers of the players UI (a room inviting them is created) and of the invitation inbox.
class ActivityResultTask implements Runnable {
    final GoogleGPGS plugin;
    final int requestCode;
    final int resultCode;
    final Intent data;

    ActivityResultTask(GoogleGPGS plugin, int requestCode, int resultCode, Intent data) {
        this.plugin = plugin;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        if (requestCode == GoogleGPGS.RC_SELECT_PLAYERS) {
            if (resultCode == Activity.RESULT_OK) {
                // The selected ids are reported first and then used as the invite list, so the
                // report always comes before room creation is requested.
                ArrayList<String> playerIds = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
                plugin.sendPlayersSelected(playerIds);
                Games.RealTimeMultiplayer.create(plugin.helper.getApiClient(),
                        plugin.roomConfigBuilder().addPlayersToInvite(playerIds).build());
            } else {
                // Any result other than RESULT_OK is reported as USER_CANCELLED.
                plugin.sendPlayersUiFailed("USER_CANCELLED");
            }
        } else if (requestCode == GoogleGPGS.RC_INVITATION_INBOX) {
            if (resultCode == Activity.RESULT_OK) {
                Invitation invitation = data.getParcelableExtra(Multiplayer.EXTRA_INVITATION);
                // run() is called directly, so the join happens on this thread instead of being
                // posted again, and the inbox path sends the same accepted report as a direct
                // accept.
                new AcceptInvitationTask(plugin, invitation.getInvitationId()).run();
            } else {
                plugin.sendInvitationAcceptFailed("USER_CANCELLED");
            }
        }
    }
}
