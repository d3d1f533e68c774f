/*
 * Loads one saved state slot and reports either its local data or the failure status code, using
 * the slot number as text for the key.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.appstate.AppStateManager;

class LoadAppStateTask implements Runnable {
    final GoogleGPGS plugin;
    final int stateKey;

    LoadAppStateTask(GoogleGPGS plugin, int stateKey) {
        this.plugin = plugin;
        this.stateKey = stateKey;
    }

    @Override
    public void run() {
        AppStateManager.load(plugin.helper.getApiClient(), stateKey).setResultCallback(result -> {
            if (result.getStatus().isSuccess()) {
                // Only the local copy is passed on; the flag is always false here and the last two
                // arguments are always null.
                plugin.sendStateLoaded(String.valueOf(stateKey), false, result.getLoadedResult().getLocalData(), null, null);
            } else {
                plugin.sendStateLoadFailed(String.valueOf(stateKey), String.valueOf(result.getStatus().getStatusCode()));
            }
        });
    }
}
