/*
 * Resolves a saved-state conflict for one slot by submitting the chosen version and data, then
 * reports success or the failure status code.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.appstate.AppStateManager;

class ResolveConflictTask implements Runnable {
    final GoogleGPGS plugin;
    final int stateKey;
    final String resolvedVersion;
    final byte[] resolvedData;

    ResolveConflictTask(GoogleGPGS plugin, int stateKey, String resolvedVersion, byte[] resolvedData) {
        this.plugin = plugin;
        this.stateKey = stateKey;
        this.resolvedVersion = resolvedVersion;
        this.resolvedData = resolvedData;
    }

    @Override
    public void run() {
        AppStateManager.resolve(plugin.helper.getApiClient(), stateKey, resolvedVersion, resolvedData).setResultCallback(result -> {
            if (result.getStatus().isSuccess()) {
                // The submitted version appears in both the success and the failure report, so
                // each report shows which resolution it belongs to.
                plugin.sendStateResolved(String.valueOf(stateKey), resolvedVersion);
            } else {
                plugin.sendStateResolveFailed(String.valueOf(stateKey), resolvedVersion, String.valueOf(result.getStatus().getStatusCode()));
            }
        });
    }
}
