// Stand-in for Google Play games services.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {
    /** 0 (SUCCESS) with the Play services package, else 1 (SERVICE_MISSING). */
    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            // Unlike the library, checks presence only, not version.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
