// Stand-in for Google Play games services, in memory.
package com.google.android.gms.common.api;

public final class Api {
}
