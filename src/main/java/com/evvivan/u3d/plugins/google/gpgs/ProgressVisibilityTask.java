/*
 * Shows or hides the single progress dialog stored on the plugin.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.app.ProgressDialog;

class ProgressVisibilityTask implements Runnable {
    final GoogleGPGS plugin;
    final boolean visible;

    ProgressVisibilityTask(GoogleGPGS plugin, boolean visible) {
        this.plugin = plugin;
        this.visible = visible;
    }

    @Override
    public void run() {
        // A hide request that comes before any show does nothing, because no dialog exists yet.
        if (visible) {
            if (plugin.progressDialog == null) {
                // Created once and then reused, so repeated show calls all show the same dialog.
                plugin.progressDialog = new ProgressDialog(plugin.activity);
            }
            plugin.progressDialog.show();
        } else if (plugin.progressDialog != null) {
            plugin.progressDialog.dismiss();
        }
    }
}
