/*
 * Creates a fresh SignInHelper, stores an invitation holder with a null id when invitations are to
 * be shown, reports initialization, then connects if auto sign-in is on.
 */
package com.evvivan.u3d.plugins.google.gpgs;

class ConfigureSignInTask implements Runnable {
    final GoogleGPGS plugin;

    ConfigureSignInTask(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Replaces any earlier helper, so every task run after this uses the new client.
        plugin.helper = new SignInHelper(plugin.activity, plugin);
        if (plugin.showInvitations) {
            plugin.pendingInvitation = new PendingInvitation(null);
        }
        // Sent before connect is called, so this report always comes before any sign-in attempt
        // made here.
        plugin.sendInitialized();
        if (plugin.autoSignIn) {
            plugin.helper.connect(plugin.activity);
        }
    }
}
