// Stand-in for Google Play games services, in memory.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public final class Invitations {
    public static final class LoadInvitationsResult extends Status {
        private final InvitationBuffer invitations = new InvitationBuffer();

        LoadInvitationsResult() { super(0); }
        public InvitationBuffer getInvitations() { return invitations; }
    }

    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
    }

    /** No other device pushes invitations to the stand-in, so the listener is never called. */
    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) { }

    /** The invitations RealTimeMultiplayer keeps for the signed-in player. */
    public PendingResult<LoadInvitationsResult> loadInvitations(GoogleApiClient client) {
        LoadInvitationsResult result = new LoadInvitationsResult();
        result.invitations.addAll(Games.RealTimeMultiplayer.invitationsFor(client));
        return new PendingResult<>(result);
    }
}
