/*
 * Shows the title as a short toast pinned to the top of the screen, with zero x and y offset.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.view.Gravity;
import android.widget.Toast;

class NotificationBannerTask implements Runnable {
    final String title;

    NotificationBannerTask(GoogleGPGS plugin, String title, boolean showFullscreen) {
        this.title = title;
    }

    @Override
    public void run() {
        PluginUtil.showToast(title, Toast.LENGTH_SHORT, Gravity.TOP, 0, 0);
    }
}
