/*
 * Saves data to one state slot immediately and reports success or the failure status code,
 * optionally deleting the slot after a successful save.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;

// With clearAppStateOnSuccess the key is deleted once saved.
class SaveAppStateTask implements Runnable {
    final GoogleGPGS plugin;
    final int stateKey;
    final byte[] data;
    final boolean clearAppStateOnSuccess;

    SaveAppStateTask(GoogleGPGS plugin, int stateKey, byte[] data, boolean clearAppStateOnSuccess) {
        this.plugin = plugin;
        this.stateKey = stateKey;
        this.data = data;
        this.clearAppStateOnSuccess = clearAppStateOnSuccess;
    }

    @Override
    public void run() {
        // The client is read once and captured, so the later delete uses the same client as the
        // save even if plugin.helper is replaced in the meantime.
        GoogleApiClient client = plugin.helper.getApiClient();
        AppStateManager.updateImmediate(client, stateKey, data).setResultCallback(result -> {
            if (result.getStatus().isSuccess()) {
                plugin.sendStateSaved(String.valueOf(stateKey));
                if (clearAppStateOnSuccess) {
                    // The delete runs only after the success report has been sent, and its own
                    // result is not reported.
                    AppStateManager.delete(client, stateKey);
                }
            } else {
                plugin.sendStateSaveFailed(String.valueOf(stateKey), String.valueOf(result.getStatus().getStatusCode()));
            }
        });
    }
}
