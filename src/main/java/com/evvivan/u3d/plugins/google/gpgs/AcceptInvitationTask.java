/*
 * Joins a real-time room by accepting one invitation, using the plugin's shared room config
 * builder with the invitation id set.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

class AcceptInvitationTask implements Runnable {
    final GoogleGPGS plugin;
    final String invitationId;

    AcceptInvitationTask(GoogleGPGS plugin, String invitationId) {
        this.plugin = plugin;
        this.invitationId = invitationId;
    }

    @Override
    public void run() {
        Games.RealTimeMultiplayer.join(plugin.helper.getApiClient(),
                plugin.roomConfigBuilder().setInvitationIdToAccept(invitationId).build());
        // Reported as soon as the join is requested, not once the room has actually been joined.
        plugin.sendInvitationAccepted(invitationId);
    }
}
