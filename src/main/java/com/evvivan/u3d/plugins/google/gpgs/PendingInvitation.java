/*
 * Holds one invitation id; ConfigureSignInTask stores an instance whose id is null.
 */
package com.evvivan.u3d.plugins.google.gpgs;

class PendingInvitation {
    final String invitationId;

    PendingInvitation(String invitationId) {
        this.invitationId = invitationId;
    }
}
