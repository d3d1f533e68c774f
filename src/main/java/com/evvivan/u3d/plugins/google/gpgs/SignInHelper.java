/*
 * Wraps one GoogleApiClient built with the Games and AppStateManager APIs and forwards its
 * connection callbacks to a SignInListener. A connect ends in onSignInSucceeded or onSignInFailed.
 * A disconnect signs out only a client that is connected, then always reports onSignOutSucceeded.
 * Being signed in means only that the client is connected.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

class SignInHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    final SignInListener listener;
    final GoogleApiClient client;

    SignInHelper(Activity activity, SignInListener listener) {
        this.listener = listener;
        client = new GoogleApiClient.Builder(activity, this, this)
                .addApi(Games.API)
                .addApi(AppStateManager.API)
                .build();
    }

    void connect(Activity activity) {
        client.connect();
    }

    void disconnect() {
        if (client.isConnected()) {
            Games.signOut(client);
            client.disconnect();
        }
        // This is reported even when no connection existed, so sign-out always succeeds as far as
        // the listener can tell.
        listener.onSignOutSucceeded();
    }

    boolean isSignedIn() {
        return client.isConnected();
    }

    GoogleApiClient getApiClient() {
        return client;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        listener.onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        listener.onSignInFailed();
    }
}
