// Stand-in for Google Play games services.
// Connecting signs in the device's first Google account.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private Context context;
    private ConnectionCallbacks callbacks;
    private OnConnectionFailedListener failedListener;
    private String accountName;

    public interface ConnectionCallbacks { void onConnected(Bundle connectionHint); }
    public interface OnConnectionFailedListener { void onConnectionFailed(ConnectionResult result); }

    public static final class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            client.context = context;
            client.callbacks = callbacks;
            client.failedListener = failedListener;
        }
        /**
         * Ignores the API, unlike the library's builder.
         */
        public Builder addApi(Api api) { return this; }
        public GoogleApiClient build() { return client; }
    }

    public Context getContext() { return context; }
    public boolean isConnected() { return accountName != null; }
    public void disconnect() { accountName = null; }

    /**
     * Connects synchronously and calls back before returning; the library connects asynchronously.
     */
    public void connect() {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            failedListener.onConnectionFailed(new ConnectionResult(4)); // SIGN_IN_REQUIRED
        } else {
            accountName = accounts[0].name;
            callbacks.onConnected(null);
        }
    }

    /** Stand-in only: the signed-in account, the games stand-ins' player id. */
    public String getAccountName() {
        if (accountName == null) {
            throw new IllegalStateException("not connected");
        }
        return accountName;
    }
}
