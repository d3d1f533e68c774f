// Stand-in for Google Play games services.
package com.google.android.gms.common;

public final class ConnectionResult {
    /**
     * Ignores errorCode, unlike the library.
     */
    public ConnectionResult(int errorCode) { }
}
