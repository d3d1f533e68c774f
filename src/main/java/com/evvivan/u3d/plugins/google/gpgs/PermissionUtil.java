/*
 * Reports whether the current Unity activity holds a permission, logging the given message as a
 * warning only when the permission is missing and logging was asked for.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

class PermissionUtil {
    static boolean checkPermission(String permission, boolean logIfMissing, String message) {
        boolean granted = UnityPlayer.currentActivity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted && logIfMissing) {
            Log.w(GoogleGPGS.LOG_TAG, message);
        }
        return granted;
    }
}
