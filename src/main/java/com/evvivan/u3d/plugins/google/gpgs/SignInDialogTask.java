/*
 * Asks the user to sign in with a dialog unless they are already signed in. It reports
 * NOT_INITIALIZED when the plugin has no helper yet, and USER_CANCELLED when Cancel is pressed.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.app.AlertDialog;

class SignInDialogTask implements Runnable {
    final GoogleGPGS plugin;

    SignInDialogTask(GoogleGPGS plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (plugin.helper == null) {
            plugin.sendSignInFailed("NOT_INITIALIZED");
        } else if (!plugin.helper.isSignedIn()) {
            // A player who is already signed in sees no dialog, and no message is sent.
            new AlertDialog.Builder(plugin.activity)
                    .setTitle("Google Play Games")
                    .setPositiveButton("Sign in", (dialog, which) -> plugin.helper.connect(plugin.activity))
                    .setNegativeButton("Cancel", (dialog, which) -> plugin.sendSignInFailed("USER_CANCELLED"))
                    .show();
        }
    }
}
