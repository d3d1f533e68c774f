/*
 * Drives the GoogleGPGS singleton through its public calls and checks, in order, the messages it
 * sends to Unity, read back from the log under the tag Unity. Each test starts from a fresh
 * activity signed into ann's account with the singleton cleared. Shared flows live in helpers:
 * annInvitesBob builds room-1 with ann and bob, and bobSignsIn moves the device to bob's account.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleGPGSTest {
    /**
     * Player message expected for ann; it follows each sign-in's a() and each refreshPlayerState
     * call.
     */
    private static final String ANN = "d(ann@example.com|||||ann|||||||||null)";
    /**
     * Room message expected once ann has invited bob: participants are separated by colons and
     * their fields by commas, with p_1 being ann and p_2 bob.
     */
    private static final String ROOM = "room-1|p_1,ann,2,,,,1:p_2,bob,1,,,,0";
    private Activity activity;
    private GoogleGPGS plugin;

    @Before
    public void setUp() {
        // device also clears GoogleGPGS.instance, so the next line builds a new plugin and no
        // state carries over between tests.
        activity = UnityHost.device("ann@example.com");
        plugin = GoogleGPGS.getInstance();
    }

    private void configure(boolean showInvitations, boolean autoSignIn) {
        plugin.configureSignIn("com.example.game", 0, false, showInvitations, false, autoSignIn);
        ShadowLog.clear();
    }

    private static void assertSent(String... expected) {
        // The whole list is compared in order, so a missing, extra or reordered message fails.
        assertEquals(List.of(expected), sent());
    }

    private static List<String> sent() {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag("Unity").forEach(item -> messages.add(item.msg.replace("GoogleGPGSAgent.", "")));
        return messages;
    }

    private List<Integer> startedRequestCodes() {
        List<Integer> codes = new ArrayList<>();
        // Each code is put at the front, reversing the order the getter yields them; the expected
        // lists follow call order, as with showAchievements' 19772 before the leaderboard 19771s.
        // Draining also leaves nothing behind for the next check.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            codes.add(0, started.requestCode);
        }
        return codes;
    }

    /** The room holds ann (p_1) and the invited bob (p_2). */
    private void annInvitesBob() {
        configure(false, true);
        plugin.showPlayersUi(1, 3, false);
        assertEquals(List.of(19773), startedRequestCodes());
        plugin.onActivityResultHandled(19773, Activity.RESULT_OK, UnityHost.answer("players=bob@example.com"));
    }

    private void bobSignsIn(boolean showInvitations) {
        // Disconnecting before the account switch lets the auto sign-in in configureSignIn connect
        // as bob.
        plugin.disconnect();
        UnityHost.account("bob@example.com");
        plugin.configureSignIn("com.example.game", 0, false, showInvitations, false, true);
    }

    @Test
    public void signInWelcomesRefreshesSignsOutAndFailsWithoutAccount() {
        plugin.configureSignIn("com.example.game", 0, true, false, false, true);
        assertEquals("Welcome back, ann", ShadowToast.getTextOfLatestToast());
        assertTrue(plugin.isConnected());
        plugin.refreshPlayerState();
        plugin.disconnect();
        assertFalse(plugin.isConnected());
        UnityHost.account("");
        plugin.connect();
        // b2() comes from configureSignIn, a() and ANN from the auto sign-in, ANN again from
        // refreshPlayerState, c() from disconnect, and b() from the connect that fails with no
        // account on the device.
        assertSent("b2()", "a()", ANN, ANN, "c()", "b()");
    }

    @Test
    public void withoutPlayServicesOrInternetThePluginStaysUnavailable() {
        shadowOf(activity.getApplication()).denyPermissions("android.permission.INTERNET");
        GoogleGPGS.instance = null;
        GoogleGPGS.getInstance().configureSignIn("com.example.game", 0, false, false, false, true);
        shadowOf(activity.getPackageManager()).removePackage("com.google.android.gms");
        GoogleGPGS.instance = null;
        GoogleGPGS.getInstance().configureSignIn("com.example.game", 0, false, false, false, true);
        // INTERNET is still denied for the second configuration, yet it reports missing Play
        // services, so that check comes before the permission check.
        assertSent("c2(MISSING_PLATFORM_CONFIG)", "c2(GOOGLE_PLAY_SERVICES_UNAVAILABLE)");
    }

    @Test
    public void signInDialogCancelsOrSignsIn() {
        plugin.showSignInDialog();
        // No configureSignIn has run yet, so the plugin has no helper and no dialog is built.
        assertSent("b(NOT_INITIALIZED)");
        configure(false, false);
        plugin.showSignInDialog();
        // press also idles the main looper, so the click is handled before the next call.
        UnityHost.press(DialogInterface.BUTTON_NEGATIVE);
        plugin.showSignInDialog();
        UnityHost.press(DialogInterface.BUTTON_POSITIVE);
        assertSent("b(USER_CANCELLED)", "a()", ANN);
    }

    @Test
    public void requestsMadeSignedOutRunAfterSignIn() {
        configure(false, false);
        plugin.showPlayerDialog();
        plugin.updateScore("lb1", 50);
        plugin.unlockAchievement("ach3");
        plugin.incrementAchievement("ach4");
        // Held requests run after the sign-in messages, in the order they were made: p(lb1),
        // r(ach3), t(ach4).
        plugin.connect();
        assertEquals("ann", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The player dialog's positive button signs out, which accounts for the closing c().
        UnityHost.press(DialogInterface.BUTTON_POSITIVE);
        assertSent("a()", ANN, "p(lb1)", "r(ach3)", "t(ach4)", "c()");
    }

    @Test
    public void scoresLoadAndListForEveryPlayer() {
        configure(false, true);
        plugin.updateScore("lb1", 120);
        plugin.submitLeaderboardScore("lb1");
        // lb2 holds no score for ann, so the load fails with g(lb2|0): a successful status that
        // carries no score.
        plugin.submitLeaderboardScore("lb2");
        bobSignsIn(false);
        plugin.updateScore("lb1", 300);
        plugin.showLeaderboardsDialog("lb1");
        // Items read rank, a dot, the name, two spaces and the score, highest score first.
        assertArrayEquals(new CharSequence[] {"1. bob  300", "2. ann  120"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // Bob's sign-in messages come in between, so only the first three messages and the last
        // one are checked.
        assertEquals(List.of("p(lb1)", "f(lb1|120)", "g(lb2|0)"), sent().subList(0, 3));
        // The h message carries the leaderboard id, a newline, then one rank,name,score row per
        // player, joined by bars.
        assertEquals("h(lb1\n1,bob,300|2,ann,120)", sent().get(sent().size() - 1));
    }

    @Test
    public void achievementsUnlockIncrementLoadAndUisOpen() {
        configure(false, true);
        plugin.unlockAchievement("ach1");
        plugin.incrementAchievement("ach2");
        plugin.incrementAchievement("ach2");
        plugin.refreshAchievements();
        assertSent("r(ach1)", "t(ach2)", "t(ach2)", "j(ach1,0,0|ach2,1,2)");
        ShadowLog.clear();
        plugin.showAchievements();
        plugin.showLeaderboard("lb1");
        plugin.showLeaderboardPage("lb1", 1);
        plugin.showAchievementsForLeaderboard("lb1", 1, 0);
        plugin.showLeaderboardsFor(2, 0);
        // Every UI call sends one message and starts one activity: achievements under 19772, and
        // the four leaderboard screens under 19771.
        assertSent("w()", "l()", "l()", "n()", "y()");
        assertEquals(List.of(19772, 19771, 19771, 19771, 19771), startedRequestCodes());
    }

    @Test
    public void scoreUisFailSignedOutOrWithoutId() {
        configure(false, false);
        plugin.showAchievements();
        plugin.showLeaderboardsFor(2, 0);
        plugin.showLeaderboard("lb1");
        plugin.showAchievementsForLeaderboard("lb1", 2, 0);
        // Signed out with an empty id, the result is INVALID_LEADERBOARD, so the id is checked
        // before sign-in.
        plugin.showAchievementsForLeaderboard("", 2, 0);
        // submitLeaderboardScore reports with the same m prefix as showLeaderboard.
        plugin.submitLeaderboardScore("");
        assertSent("x(USER_NOT_LOGGED_IN)", "z(USER_NOT_LOGGED_IN)", "m(USER_NOT_LOGGED_IN)", "o(USER_NOT_LOGGED_IN)",
                "o(INVALID_LEADERBOARD)", "m(INVALID_LEADERBOARD)");
    }

    @Test
    public void savedStateLoadsResolvesAndClears() {
        configure(false, true);
        plugin.saveAppState(1, "hello".getBytes(), false);
        plugin.loadAppState(1);
        plugin.resolveAppStateConflict(1, "v1", "bye".getBytes());
        plugin.loadAppState(1);
        // With the last flag true the save still reports d2(2), but nothing is stored afterwards:
        // the load fails with 2002, the key-not-found status.
        plugin.saveAppState(2, "x".getBytes(), true);
        plugin.loadAppState(2);
        assertSent("d2(1)", "f2(1|0|aGVsbG8=||)", "h2(1|v1)", "f2(1|0|Ynll||)", "d2(2)", "g2(2|2002)");
    }

    @Test
    public void stateKeysRunFromZeroToOneBelowTheMaximum() {
        configure(false, true);
        plugin.saveAppState(3, "x".getBytes(), false);
        // getMaxNumKeys gives 4, so key 4 is refused by save, load and resolve alike with
        // INVALID_STATE_KEY rather than a status from the store.
        plugin.saveAppState(4, "x".getBytes(), false);
        plugin.loadAppState(4);
        plugin.resolveAppStateConflict(4, "v1", "x".getBytes());
        assertSent("d2(3)", "e2(4|INVALID_STATE_KEY)", "g2(4|INVALID_STATE_KEY)", "i2(4|v1|INVALID_STATE_KEY)");
    }

    @Test
    public void playersChosenInTheUiGetARoomCancelledOrSignedOutNot() {
        annInvitesBob();
        String room = plugin.getCurrentRoomInfo();
        assertTrue(room.matches("room-1\\|p_1\\|\\d+\\|null\\|3\\|-1\\|p_1,ann,2,,,,1:p_2,bob,1,,,,0"));
        assertSent("a1(bob@example.com)", "a2(" + room + ")", "c1(" + ROOM + ")");
        // With an empty argument it returns the signed-in player's id in the room, p_1 for ann.
        assertEquals("p_1", plugin.getParticipantId(""));
        ShadowLog.clear();
        plugin.onActivityResultHandled(19773, Activity.RESULT_CANCELED, null);
        plugin.disconnect();
        plugin.showPlayersUi(1, 3, false);
        assertSent("b1(USER_CANCELLED)", "c()", "b1(USER_NOT_LOGGED_IN)");
    }

    @Test
    public void messagesReachTheRoomsParticipantsOnly() {
        annInvitesBob();
        ShadowLog.clear();
        // An empty room id means the current room, room-1, and the message reaches p_2, the only
        // other participant.
        plugin.sendReliableMessage("", "hi".getBytes());
        plugin.sendPrivateMessage("", "p_2", "hi".getBytes());
        plugin.sendPrivateMessage("room-1", "p_7", "hi".getBytes());
        plugin.sendMessageToRecipients("", new String[] {"p_2"}, "hi".getBytes());
        // The unreliable send sends nothing to Unity, since no message is expected between t1 and
        // o1.
        plugin.sendUnreliableMessage("", "hi".getBytes());
        plugin.sendReliableMessage("", new byte[1401]);
        assertSent("p1(room-1|p_2)", "r1(room-1|p_2)", "q1(room-1|p_7|7001)", "t1(room-1|p_2)",
                "o1(room-1|MESSAGE_EXCEED_LIMIT)");
    }

    @Test
    public void peersMessagesAndRoomEventsReachUnity() {
        annInvitesBob();
        ShadowLog.clear();
        // The config's listeners are the plugin's, so calling them directly imitates events from
        // the service.
        RoomConfig config = plugin.roomConfigBuilder().build();
        config.getMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage("p_2", "hi".getBytes(), 1));
        config.getRoomStatusUpdateListener().onPeerJoined(plugin.currentRoom, List.of("p_2"));
        assertSent("v1(p_2|aGk=)", "g1(" + ROOM + "|p_2)");
    }

    @Test
    public void leavingTheRoomForgetsIt() {
        annInvitesBob();
        ShadowLog.clear();
        plugin.notifyRoomLeft("room-1");
        // A second leave still sends m1().
        plugin.notifyRoomLeft("room-1");
        assertSent("m1()", "m1()");
        assertEquals("", plugin.getCurrentRoomInfo());
    }

    @Test
    public void invitationsAreCheckedAfterSignInAndAcceptedInTheInbox() {
        annInvitesBob();
        // With invitations on, bob's sign-in ends with a w1 message for ann's pending invitation.
        bobSignsIn(true);
        assertEquals("w1(room-1/p_2|ann|p_1)", sent().get(sent().size() - 1));
        plugin.showInvitationInbox();
        assertEquals(List.of(19774), startedRequestCodes());
        ShadowLog.clear();
        plugin.onActivityResultHandled(19774, Activity.RESULT_OK, UnityHost.answer("invitation=room-1/p_2"));
        plugin.onActivityResultHandled(19774, Activity.RESULT_CANCELED, null);
        assertTrue(plugin.getCurrentRoomInfo().endsWith("|p_1,ann,2,,,,1:p_2,bob,2,,,,1"));
        // a2 and c1 follow the join, y1 reports the accepted invitation, and the cancelled inbox
        // sends z1(USER_CANCELLED).
        assertSent("a2(" + plugin.getCurrentRoomInfo() + ")", "c1(room-1|p_1,ann,2,,,,1:p_2,bob,2,,,,1)", "y1(room-1/p_2)", "z1(USER_CANCELLED)");
    }

    @Test
    public void invitationListenerPassesEventsOn() {
        // This task is built directly and never run, so it serves only as the invitation listener.
        SignedInTask listener = new SignedInTask(plugin);
        annInvitesBob();
        ShadowLog.clear();
        listener.onInvitationReceived(new Invitation("room-1/p_2", plugin.currentRoom.getParticipants().get(0)));
        listener.onInvitationRemoved("room-1/p_2");
        assertSent("v(room-1/p_2|ann|p_1)", "x1(room-1/p_2)");
    }

    @Test
    public void noticesShowAsToastsAndDialogs() {
        plugin.showNotification("Hi", 48, 1, 0, false);
        assertEquals("Hi", ShadowToast.getTextOfLatestToast());
        plugin.showNotificationBanner("News", false);
        assertEquals("News", ShadowToast.getTextOfLatestToast());
        plugin.showAlert("Careful");
        assertEquals("Careful", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // true shows a progress dialog; false hides it again.
        plugin.setProgressVisible(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        plugin.setProgressVisible(false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
