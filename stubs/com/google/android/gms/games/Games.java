// Stand-in for Google Play games services: in memory per application, no network.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class Games {
    public static final String EXTRA_PLAYER_IDS = "players";
    public static final Api API = new Api();
    public static final Players Players = new Players();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
    public static final Invitations Invitations = new Invitations();

    /**
     * Reports success at once and leaves the account signed in, unlike the library, which ends the
     * session.
     */
    public static PendingResult<Status> signOut(GoogleApiClient client) { return new PendingResult<>(new Status(0)); }
    /** The stand-in shows no pop-ups. */
    public static void setViewForPopups(GoogleApiClient client, View view) { }
}
