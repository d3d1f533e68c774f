/*
 * Shows a dialog with just the title and an OK button; with a null listener, OK only closes the
 * dialog.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.app.AlertDialog;

class ShowAlertTask implements Runnable {
    final GoogleGPGS plugin;
    final String title;

    ShowAlertTask(GoogleGPGS plugin, String title) {
        this.plugin = plugin;
        this.title = title;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(plugin.activity).setTitle(title).setPositiveButton("OK", null).show();
    }
}
