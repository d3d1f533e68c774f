/*
 * Reruns the player dialog; if the player is still signed out, that task sets pendingUiRequest
 * again.
 */
package com.evvivan.u3d.plugins.google.gpgs;

class PendingUiTask implements Runnable {
    final GoogleGPGS plugin;

    PendingUiTask(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        new ShowPlayerDialogTask(plugin).run();
    }
}
