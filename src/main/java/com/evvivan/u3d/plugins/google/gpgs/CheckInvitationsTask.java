/*
 * Loads the pending invitations and reports each one through its own sendInvitationInfo call; an
 * empty result sends nothing.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;

// Sends id|inviter name|inviter participant id for each invitation.
class CheckInvitationsTask implements Runnable {
    final GoogleGPGS plugin;

    CheckInvitationsTask(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // The callback runs only once loading finishes, so run() returns before any invitation is
        // reported.
        Games.Invitations.loadInvitations(plugin.helper.getApiClient()).setResultCallback(result -> {
            for (Invitation invitation : result.getInvitations()) {
                plugin.sendInvitationInfo(invitation.getInvitationId(), invitation.getInviter().getDisplayName(),
                        invitation.getInviter().getParticipantId());
            }
        });
    }
}
