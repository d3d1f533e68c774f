// Stand-in for Google Play games services, in memory.
package com.google.android.gms.games.multiplayer;

public final class InvitationBuffer extends java.util.ArrayList<Invitation> {
}
