/*
 * Opens the invitation inbox when signed in; the player's choice comes back under
 * RC_INVITATION_INBOX, which ActivityResultTask handles.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class InvitationInboxTask implements Runnable {
    final GoogleGPGS plugin;

    InvitationInboxTask(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Checking helper for null first covers calls made before sign-in has been configured.
        if ((plugin.helper != null) && plugin.helper.isSignedIn()) {
            plugin.activity.startActivityForResult(Games.Invitations.getInvitationInboxIntent(plugin.helper.getApiClient()), GoogleGPGS.RC_INVITATION_INBOX);
        } else {
            plugin.sendInvitationAcceptFailed("USER_NOT_LOGGED_IN");
        }
    }
}
