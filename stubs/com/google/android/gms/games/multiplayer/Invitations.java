// Stand-in for Google Play games services.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;

public final class Invitations {
    public static final class LoadInvitationsResult extends Status {
        private final ArrayList<Invitation> invitations = new ArrayList<>();

        LoadInvitationsResult() { super(0); }
        public ArrayList<Invitation> getInvitations() { return invitations; }
    }

    public Intent getInvitationInboxIntent(GoogleApiClient client) { return new Intent("com.google.android.gms.games.SHOW_INVITATIONS"); }

    /** No other device sends invitations here. */
    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) { }

    /**
     * Built only from rooms that this application created in this process, so only invitations
     * made on this device appear.
     */
    public PendingResult<LoadInvitationsResult> loadInvitations(GoogleApiClient client) {
        LoadInvitationsResult result = new LoadInvitationsResult();
        result.invitations.addAll(Games.RealTimeMultiplayer.invitationsFor(client));
        return new PendingResult<>(result);
    }
}
