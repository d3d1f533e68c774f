package com.evvivan.u3d.plugins.google.gpgs;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

// Answers of Google's players UI (a room is created inviting the chosen players) and invitation inbox.
class ActivityResultTask implements Runnable {
    private final GoogleGPGS plugin;
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    ActivityResultTask(GoogleGPGS plugin, int requestCode, int resultCode, Intent data) {
        this.plugin = plugin;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        if (requestCode == GoogleGPGS.CODE_19773) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> playerIds = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
                plugin.sendPlayersSelected(playerIds);
                Games.RealTimeMultiplayer.create(plugin.helper.getApiClient(),
                        plugin.roomConfigBuilder().addPlayersToInvite(playerIds).build());
            } else {
                plugin.sendPlayersUiFailed("USER_CANCELLED");
            }
        } else if (requestCode == GoogleGPGS.CODE_19774) {
            if (resultCode == Activity.RESULT_OK) {
                Invitation invitation = data.getParcelableExtra(Multiplayer.EXTRA_INVITATION);
                new AcceptInvitationTask(plugin, invitation.getInvitationId()).run();
            } else {
                plugin.sendInvitationAcceptFailed("USER_CANCELLED");
            }
        }
    }
}
