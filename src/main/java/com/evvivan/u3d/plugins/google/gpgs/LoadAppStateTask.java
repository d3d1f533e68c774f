package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.appstate.AppStateManager;

class LoadAppStateTask implements Runnable {
    private final GoogleGPGS plugin;
    private final int stateKey;

    LoadAppStateTask(GoogleGPGS plugin, int stateKey) {
        this.plugin = plugin;
        this.stateKey = stateKey;
    }

    @Override
    public void run() {
        if (!plugin.helper.isSignedIn()) {
            plugin.sendStateLoadFailed(String.valueOf(stateKey), "USER_NOT_LOGGED_IN");
            return;
        }
        AppStateManager.load(plugin.helper.getApiClient(), stateKey).setResultCallback(result -> {
            AppStateManager.StateConflictResult conflict = result.getConflictResult();
            if (conflict != null) {
                plugin.sendStateLoaded(String.valueOf(conflict.getStateKey()), true, conflict.getLocalData(),
                        conflict.getServerData(), conflict.getResolvedVersion());
            } else if (result.getStatus().isSuccess()) {
                plugin.sendStateLoaded(String.valueOf(stateKey), false, result.getLoadedResult().getLocalData(), null, null);
            } else {
                plugin.sendStateLoadFailed(String.valueOf(stateKey), String.valueOf(result.getStatus().getStatusCode()));
            }
        });
    }
}
