/*
 * Small helpers for blank checks, field escaping, joining payload fields and showing toasts.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.net.Uri;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.stream.Collectors;

class PluginUtil {
    static boolean isEmpty(String text) {
        // The text is trimmed before the check, so "  " counts as empty, just as null does.
        return text == null || text.trim().isEmpty();
    }

    // So that '|', ',' and ':' inside a field can't split a payload.
    static String escape(String text) {
        // Percent-encodes every character except the unreserved ones, so "a|b" becomes "a%7Cb".
        return Uri.encode(text);
    }

    static String join(String separator, String... parts) {
        // A null part becomes an empty field, so join(",", "3", null, "10") gives "3,,10".
        return Arrays.stream(parts).map(part -> part == null ? "" : part).collect(Collectors.joining(separator));
    }

    static void showToast(String text, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(UnityPlayer.currentActivity, text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
