// Stand-in for Google Play games services.
// Keeps each player's data per key for each application.
package com.google.android.gms.appstate;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class AppStateManager {
    public static final Api API = new Api();
    private static final int STATUS_STATE_KEY_NOT_FOUND = 2002;
    private static final int STATUS_STATE_KEY_LIMIT_EXCEEDED = 2003;
    /**
     * Data lives only in this process's memory, per application and account, unlike the library,
     * which keeps it on Google's servers.
     */
    private static final Map<Context, Map<String, byte[]>> states = new WeakHashMap<>();

    public static class StateLoadedResult extends Status {
        private final byte[] localData;

        StateLoadedResult(int statusCode, byte[] localData) { super(statusCode); this.localData = localData; }
        public byte[] getLocalData() { return localData; }
    }

    public static final class StateResult extends StateLoadedResult {
        StateResult(int statusCode, byte[] data) { super(statusCode, data); }
        public StateLoadedResult getLoadedResult() { return this; }
    }

    public static int getMaxNumKeys(GoogleApiClient client) { return 4; }
    public static int getMaxStateSize(GoogleApiClient client) { return 262144; }

    private static Map<String, byte[]> player(GoogleApiClient client) {
        return states.computeIfAbsent(client.getContext().getApplicationContext(), k -> new HashMap<>());
    }

    private static PendingResult<StateResult> write(GoogleApiClient client, int stateKey, byte[] data) {
        if (stateKey < 0 || stateKey >= getMaxNumKeys(client)) {
            return new PendingResult<>(new StateResult(STATUS_STATE_KEY_LIMIT_EXCEEDED, null));
        }
        String key = client.getAccountName() + "/" + stateKey;
        if (data != null) {
            player(client).put(key, data.clone());
        }
        byte[] stored = player(client).get(key);
        return new PendingResult<>(new StateResult(stored == null ? STATUS_STATE_KEY_NOT_FOUND : 0, stored));
    }

    public static PendingResult<StateResult> updateImmediate(GoogleApiClient client, int key, byte[] data) { return write(client, key, data); }
    public static PendingResult<StateResult> load(GoogleApiClient client, int key) { return write(client, key, null); }
    /**
     * The version is ignored and no conflict ever arises here, unlike the library.
     */
    public static PendingResult<StateResult> resolve(GoogleApiClient client, int key, String version, byte[] data) { return write(client, key, data); }

    public static PendingResult<Status> delete(GoogleApiClient client, int stateKey) {
        player(client).remove(client.getAccountName() + "/" + stateKey);
        return new PendingResult<>(new Status(0));
    }
}
