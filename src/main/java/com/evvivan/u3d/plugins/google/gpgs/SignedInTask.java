/*
 * Registers itself as the invitation listener on the signed-in client and, when achievements are
 * shown, points Play games popups at the activity's window. It then relays each received
 * invitation to the plugin as id|inviter name|inviter participant id, and each removed invitation
 * as its id.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

// Runs after each sign-in.
class SignedInTask implements Runnable, OnInvitationReceivedListener {
    final GoogleGPGS plugin;

    SignedInTask(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        GoogleApiClient client = plugin.helper.getApiClient();
        Games.Invitations.registerInvitationListener(client, this);
        if (plugin.showAchievements) {
            Games.setViewForPopups(client, plugin.activity.getWindow().getDecorView());
        }
    }

    @Override
    public void onInvitationReceived(Invitation invitation) {
        // The tests' invitation from ann, whose participant id is p_1, arrives as
        // room-1/p_2|ann|p_1.
        plugin.sendInvitationReceived(PluginUtil.join("|", invitation.getInvitationId(),
                invitation.getInviter().getDisplayName(), invitation.getInviter().getParticipantId()));
    }

    @Override
    public void onInvitationRemoved(String invitationId) {
        plugin.sendInvitationRemoved(invitationId);
    }
}
