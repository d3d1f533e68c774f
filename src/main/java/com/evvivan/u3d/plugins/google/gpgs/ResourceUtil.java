/*
 * Looks up a resource id by name and type in the app's own package; Android returns 0 when nothing
 * matches.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

class ResourceUtil {
    static int getIdentifier(String name, String type) {
        Activity activity = UnityPlayer.currentActivity;
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
