// Stand-in for Google Play games services.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {
    /**
     * Uses the account name as the player id, though the library's player ids differ from account
     * names.
     */
    public Player getCurrentPlayer(GoogleApiClient client) { return new Player(client.getAccountName()); }
    public String getCurrentPlayerId(GoogleApiClient client) { return client.getAccountName(); }
}
