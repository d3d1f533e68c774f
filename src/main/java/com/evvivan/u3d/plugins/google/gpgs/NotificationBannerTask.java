package com.evvivan.u3d.plugins.google.gpgs;

import android.view.Gravity;
import android.widget.Toast;

// Shows a title as a toast at the top of the screen.
class NotificationBannerTask implements Runnable {
    private final String title;

    NotificationBannerTask(GoogleGPGS plugin, String title, boolean showFullscreen) {
        this.title = title;
    }

    @Override
    public void run() {
        PluginUtil.showToast(title, Toast.LENGTH_SHORT, Gravity.TOP, 0, 0);
    }
}
