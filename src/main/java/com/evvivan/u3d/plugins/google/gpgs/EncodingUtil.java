/*
 * Base64 with NO_WRAP adds no line breaks, so 3 bytes always become exactly 4 characters on one
 * line.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.util.Base64;

class EncodingUtil {
    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
