// Stand-in for Google Play games services, in memory.
// Keeps each player's data per key for each application. That one copy never disagrees with itself, so no
// conflict comes back.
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
    private static final Map<Context, Map<String, byte[]>> states = new WeakHashMap<>();

    public static final class StateResult extends Status {
        private final StateLoadedResult loaded;

        StateResult(int statusCode, byte[] data) {
            super(statusCode);
            loaded = new StateLoadedResult(data);
        }

        public StateConflictResult getConflictResult() { return null; }
        public StateLoadedResult getLoadedResult() { return loaded; }
    }

    public static final class StateLoadedResult {
        private final byte[] localData;

        StateLoadedResult(byte[] localData) { this.localData = localData; }
        public byte[] getLocalData() { return localData; }
    }

    /** Never handed out here; the plug-in's conflict branches read it. */
    public static final class StateConflictResult {
        private StateConflictResult() { }
        public int getStateKey() { return 0; }
        public String getResolvedVersion() { return null; }
        public byte[] getLocalData() { return null; }
        public byte[] getServerData() { return null; }
    }

    public static int getMaxNumKeys(GoogleApiClient client) { return 4; }
    public static int getMaxStateSize(GoogleApiClient client) { return 262144; }

    private static Map<String, byte[]> player(GoogleApiClient client) {
        return states.computeIfAbsent(client.getContext().getApplicationContext(), k -> new HashMap<>());
    }

    /** Stores the data unless it is null, and answers with the key's data. */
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

    public static PendingResult<StateResult> updateImmediate(GoogleApiClient client, int stateKey, byte[] data) {
        return write(client, stateKey, data);
    }

    public static PendingResult<StateResult> load(GoogleApiClient client, int stateKey) {
        return write(client, stateKey, null);
    }

    public static PendingResult<StateResult> resolve(GoogleApiClient client, int stateKey, String resolvedVersion, byte[] resolvedData) {
        return write(client, stateKey, resolvedData);
    }

    public static PendingResult<Status> delete(GoogleApiClient client, int stateKey) {
        player(client).remove(client.getAccountName() + "/" + stateKey);
        return new PendingResult<>(new Status(0));
    }
}
