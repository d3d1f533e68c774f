// Stand-in for Google Play games services, in memory.
// Connecting signs in the device's first Google account.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private String accountName;

    public interface ConnectionCallbacks { void onConnected(Bundle connectionHint); }
    public interface OnConnectionFailedListener { void onConnectionFailed(ConnectionResult result); }

    public static final class Builder {
        private final GoogleApiClient client;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            client = new GoogleApiClient(context, callbacks, failedListener);
        }
        public Builder addApi(Api api) { return this; }
        public GoogleApiClient build() { return client; }
    }

    private GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public Context getContext() { return context; }
    public boolean isConnected() { return accountName != null; }
    public void disconnect() { accountName = null; }

    public void connect() {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            failedListener.onConnectionFailed(new ConnectionResult(4)); // SIGN_IN_REQUIRED
        } else {
            accountName = accounts[0].name;
            callbacks.onConnected(null);
        }
    }

    /** Stand-in only: the signed-in account, the player id of the games stand-ins. */
    public String getAccountName() {
        if (accountName == null) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return accountName;
    }
}
