package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;

// Saves a key's data; a conflict is sent like a load. With clearAppStateOnSuccess the key is deleted once saved.
class SaveAppStateTask implements Runnable {
    private final GoogleGPGS plugin;
    private final int stateKey;
    private final byte[] data;
    private final boolean clearAppStateOnSuccess;

    SaveAppStateTask(GoogleGPGS plugin, int stateKey, byte[] data, boolean clearAppStateOnSuccess) {
        this.plugin = plugin;
        this.stateKey = stateKey;
        this.data = data;
        this.clearAppStateOnSuccess = clearAppStateOnSuccess;
    }

    @Override
    public void run() {
        GoogleApiClient client = plugin.helper.getApiClient();
        if (!plugin.helper.isSignedIn()) {
            plugin.sendStateSaveFailed(String.valueOf(stateKey), "USER_NOT_LOGGED_IN");
            return;
        }
        AppStateManager.updateImmediate(client, stateKey, data).setResultCallback(result -> {
            AppStateManager.StateConflictResult conflict = result.getConflictResult();
            if (conflict != null) {
                plugin.sendStateLoaded(String.valueOf(conflict.getStateKey()), true, conflict.getLocalData(),
                        conflict.getServerData(), conflict.getResolvedVersion());
            } else if (result.getStatus().isSuccess()) {
                plugin.sendStateSaved(String.valueOf(stateKey));
                if (clearAppStateOnSuccess) {
                    AppStateManager.delete(client, stateKey);
                }
            } else {
                plugin.sendStateSaveFailed(String.valueOf(stateKey), String.valueOf(result.getStatus().getStatusCode()));
            }
        });
    }
}
