// Stand-in for Google Play games services.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
