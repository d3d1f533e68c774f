package com.evvivan.u3d.plugins.google.gpgs;

// Builds the sign-in helper from the settings configureSignIn stored, then signs in when asked to.
class ConfigureSignInTask implements Runnable {
    private final GoogleGPGS plugin;

    ConfigureSignInTask(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.helper = new SignInHelper(plugin.activity, plugin);
        if (plugin.showInvitations) {
            plugin.pendingInvitation = new PendingInvitation(null);
        }
        plugin.sendInitialized();
        if (plugin.autoSignIn) {
            plugin.helper.connect(plugin.activity);
        }
    }
}
