/*
 * Shows the text as a toast with the caller's gravity and duration, where duration takes Toast's
 * LENGTH_SHORT or LENGTH_LONG values, and zero offsets.
 */
package com.evvivan.u3d.plugins.google.gpgs;

class NotificationTask implements Runnable {
    final String text;
    final int gravity;
    final int duration;

    NotificationTask(GoogleGPGS plugin, String text, int gravity, int type, int duration, boolean showFullscreen) {
        this.text = text;
        this.gravity = gravity;
        this.duration = duration;
    }

    @Override
    public void run() {
        PluginUtil.showToast(text, duration, gravity, 0, 0);
    }
}
