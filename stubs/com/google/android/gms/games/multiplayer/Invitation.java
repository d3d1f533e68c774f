// Stand-in for Google Play games services.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public final class Invitation implements Parcelable {
    private final String invitationId;
    private final Participant inviter;

    public Invitation(String invitationId, Participant inviter) {
        this.invitationId = invitationId;
        this.inviter = inviter;
    }

    public String getInvitationId() { return invitationId; }
    public Participant getInviter() { return inviter; }
    @Override public int describeContents() { return 0; }
    /**
     * Writes only the id and no inviter, so the inviter is lost, unlike the library's invitation,
     * which parcels in full.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(invitationId); }
}
