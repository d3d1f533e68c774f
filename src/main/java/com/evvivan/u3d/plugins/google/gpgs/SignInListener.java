/*
 * Receives the outcome of sign-in and sign-out from SignInHelper.
 */
package com.evvivan.u3d.plugins.google.gpgs;

interface SignInListener {
    void onSignInFailed();

    void onSignInSucceeded();

    void onSignOutSucceeded();
}
