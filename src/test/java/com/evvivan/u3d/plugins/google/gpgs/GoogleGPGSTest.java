package com.evvivan.u3d.plugins.google.gpgs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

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

/** Unity's calls on a device with Play services, INTERNET and ann's Google account. */
@RunWith(RobolectricTestRunner.class)
public class GoogleGPGSTest {
    private static final String ANN = "d(ann@example.com|||||ann|||||||||null)";
    private static final String ROOM = "room-1|p_1,ann,2,,,,1:p_2,bob,1,,,,0";
    private Activity activity;
    private GoogleGPGS plugin;

    @Before
    public void setUp() {
        activity = UnityHost.device("ann@example.com");
        plugin = GoogleGPGS.getInstance();
    }

    private void configure(boolean showInvitations, boolean autoSignIn) {
        plugin.configureSignIn("com.example.game", 0, false, showInvitations, false, autoSignIn);
        ShadowLog.clear();
    }

    /** What reached GoogleGPGSAgent, as code(payload). */
    private static List<String> sent() {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag("Unity").forEach(item -> messages.add(item.msg.replace("GoogleGPGSAgent.", "")));
        return messages;
    }

    private List<Integer> startedRequestCodes() {
        List<Integer> codes = new ArrayList<>();
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            codes.add(0, started.requestCode);
        }
        return codes;
    }

    /** ann picks bob in the players UI: the room holds ann (p_1) and the invited bob (p_2). */
    private void annInvitesBob() {
        configure(false, true);
        plugin.showPlayersUi(1, 3, false);
        assertEquals(List.of(19773), startedRequestCodes());
        Intent players = new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(List.of("bob@example.com")));
        plugin.onActivityResultHandled(19773, Activity.RESULT_OK, players);
    }

    private void bobSignsIn(boolean showInvitations) {
        plugin.disconnect();
        UnityHost.account("bob@example.com");
        plugin.configureSignIn("com.example.game", 0, false, showInvitations, false, true);
    }

    // Sign-in

    @Test
    public void signInWelcomesRefreshesAndSignsOut() {
        plugin.configureSignIn("com.example.game", 0, true, false, false, true);
        assertEquals("Welcome back, ann", ShadowToast.getTextOfLatestToast());
        assertTrue(plugin.isConnected());
        plugin.refreshPlayerState();
        plugin.disconnect();
        assertEquals(List.of("b2()", "a()", ANN, ANN, "c()"), sent());
        assertFalse(plugin.isConnected());
    }

    @Test
    public void connectWithoutAGoogleAccountFails() {
        UnityHost.account("");
        configure(false, false);
        plugin.connect();
        assertEquals(List.of("b()"), sent());
    }

    @Test
    public void withoutPlayServicesOrInternetThePluginStaysUnavailable() {
        shadowOf(activity.getApplication()).denyPermissions("android.permission.INTERNET");
        GoogleGPGS.instance = null;
        GoogleGPGS.getInstance().configureSignIn("com.example.game", 0, false, false, false, true);
        shadowOf(activity.getPackageManager()).removePackage("com.google.android.gms");
        GoogleGPGS.instance = null;
        GoogleGPGS.getInstance().configureSignIn("com.example.game", 0, false, false, false, true);
        assertEquals(List.of("c2(MISSING_PLATFORM_CONFIG)", "c2(GOOGLE_PLAY_SERVICES_UNAVAILABLE)"), sent());
    }

    @Test
    public void signInDialogCancelsOrSignsIn() {
        plugin.showSignInDialog();
        assertEquals(List.of("b(NOT_INITIALIZED)"), sent());
        configure(false, false);
        plugin.showSignInDialog();
        UnityHost.press(DialogInterface.BUTTON_NEGATIVE);
        plugin.showSignInDialog();
        UnityHost.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("b(USER_CANCELLED)", "a()", ANN), sent());
    }

    @Test
    public void playerDialogAskedForSignedOutOpensAfterSignInAndSignsOut() {
        configure(false, false);
        plugin.showPlayerDialog();
        plugin.connect();
        assertEquals("ann", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        UnityHost.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("a()", ANN, "c()"), sent());
    }

    // Scores and achievements

    @Test
    public void leaderboardKeepsEachPlayersBestScore() {
        configure(false, true);
        plugin.updateScore("lb1", 120);
        plugin.submitLeaderboardScore("lb1");
        plugin.submitLeaderboardScore("lb2");
        bobSignsIn(false);
        plugin.updateScore("lb1", 300);
        plugin.updateScore("lb1", 200);
        plugin.showLeaderboardsDialog("lb1");
        assertArrayEquals(new CharSequence[] {"1. bob  300", "2. ann  120"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        assertEquals(List.of("p(lb1)", "f(lb1|120)", "g(lb2|0)"), sent().subList(0, 3));
        assertEquals("h(lb1\n1,bob,300|2,ann,120)", sent().get(sent().size() - 1));
    }

    @Test
    public void achievementsUnlockIncrementAndLoad() {
        configure(false, true);
        plugin.unlockAchievement("ach1");
        plugin.incrementAchievement("ach2");
        plugin.incrementAchievement("ach2");
        plugin.refreshAchievements();
        assertEquals(List.of("r(ach1)", "t(ach2)", "t(ach2)", "j(ach1,0,0|ach2,1,2)"), sent());
    }

    @Test
    public void achievementsAndLeaderboardUisOpen() {
        configure(false, true);
        plugin.showAchievements();
        plugin.showLeaderboard("lb1");
        plugin.showLeaderboardPage("lb1", 1);
        plugin.showAchievementsForLeaderboard("lb1", 1, 0);
        plugin.showLeaderboardsFor(2, 0);
        assertEquals(List.of("w()", "l()", "l()", "n()", "y()"), sent());
        assertEquals(List.of(19772, 19771, 19771, 19771, 19771), startedRequestCodes());
    }

    @Test
    public void scoreUisAndLoadsFailSignedOutOrWithoutId() {
        configure(false, false);
        plugin.showAchievements();
        plugin.showLeaderboardsFor(2, 0);
        plugin.showLeaderboard("lb1");
        plugin.showAchievementsForLeaderboard("lb1", 2, 0);
        plugin.showAchievementsForLeaderboard("", 2, 0);
        plugin.submitLeaderboardScore("");
        plugin.refreshAchievements();
        plugin.showLeaderboardsDialog("lb1");
        assertEquals(List.of("x(USER_NOT_LOGGED_IN)", "z(USER_NOT_LOGGED_IN)", "m(USER_NOT_LOGGED_IN)", "o(USER_NOT_LOGGED_IN)",
                "o(INVALID_LEADERBOARD)", "m(INVALID_LEADERBOARD)", "k(USER_NOT_LOGGED_IN)", "i(lb1|USER_NOT_LOGGED_IN)"), sent());
    }

    @Test
    public void requestsMadeSignedOutAreSentAfterSignIn() {
        configure(false, false);
        plugin.updateScore("lb1", 50);
        plugin.unlockAchievement("ach3");
        plugin.incrementAchievement("ach4");
        plugin.connect();
        assertEquals(List.of("a()", ANN, "p(lb1)", "r(ach3)", "t(ach4)"), sent());
    }

    // Saved state

    @Test
    public void savedStateLoadsResolvesAndClears() {
        configure(false, true);
        plugin.saveAppState(1, "hello".getBytes(), false);
        plugin.loadAppState(1);
        plugin.resolveAppStateConflict(1, "v1", "bye".getBytes());
        plugin.loadAppState(1);
        plugin.saveAppState(2, "x".getBytes(), true);
        plugin.loadAppState(2);
        assertEquals(List.of("d2(1)", "f2(1|0|aGVsbG8=||)", "h2(1|v1)", "f2(1|0|Ynll||)", "d2(2)", "g2(2|2002)"), sent());
    }

    @Test
    public void stateKeysRunFromZeroToOneBelowTheMaximum() {
        configure(false, true);
        plugin.saveAppState(3, "x".getBytes(), false);
        plugin.saveAppState(4, "x".getBytes(), false);
        plugin.loadAppState(4);
        plugin.resolveAppStateConflict(4, "v1", "x".getBytes());
        assertEquals(List.of("d2(3)", "e2(4|INVALID_STATE_KEY)", "g2(4|INVALID_STATE_KEY)", "i2(4|v1|INVALID_STATE_KEY)"), sent());
    }

    @Test
    public void stateInputIsCheckedBeforeTheService() {
        plugin.saveAppState(1, "x".getBytes(), false);
        assertEquals(List.of("e2(1|NOT_INITIALIZED)"), sent());
        configure(false, true);
        plugin.saveAppState(1, new byte[0], false);
        plugin.saveAppState(1, new byte[262145], false);
        plugin.resolveAppStateConflict(1, "", "x".getBytes());
        assertEquals(List.of("e2(1|DATA_EMPTY)", "e2(1|DATA_EXCEED_LIMIT)", "i2(1||INVALID_RESOLVED_VERSION)"), sent());
    }

    // Rooms and messages

    @Test
    public void playersChosenInTheUiGetARoom() {
        annInvitesBob();
        String room = plugin.getCurrentRoomInfo();
        assertTrue(room.matches("room-1\\|p_1\\|\\d+\\|null\\|3\\|-1\\|p_1,ann,2,,,,1:p_2,bob,1,,,,0"));
        assertEquals(List.of("a1(bob@example.com)", "a2(" + room + ")", "c1(" + ROOM + ")"), sent());
        assertEquals("p_1", plugin.getParticipantId(""));
    }

    @Test
    public void playersUiCancelledOrSignedOutAnswersB1() {
        configure(false, true);
        plugin.onActivityResultHandled(19773, Activity.RESULT_CANCELED, null);
        plugin.disconnect();
        plugin.showPlayersUi(1, 3, false);
        assertEquals(List.of("b1(USER_CANCELLED)", "c()", "b1(USER_NOT_LOGGED_IN)"), sent());
    }

    @Test
    public void messagesReachTheRoomsParticipantsOnly() {
        annInvitesBob();
        ShadowLog.clear();
        plugin.sendReliableMessage("", "hi".getBytes());
        plugin.sendPrivateMessage("", "p_2", "hi".getBytes());
        plugin.sendPrivateMessage("room-1", "p_7", "hi".getBytes());
        plugin.sendMessageToRecipients("", new String[] {"p_2"}, "hi".getBytes());
        plugin.sendMessageToRecipients("", new String[] {"p_7"}, "hi".getBytes());
        plugin.sendUnreliableMessage("", "hi".getBytes());
        plugin.sendReliableMessage("", new byte[1401]);
        plugin.sendReliableMessage("nope", "hi".getBytes());
        assertEquals(List.of("p1(room-1|p_2)", "r1(room-1|p_2)", "q1(room-1|p_7|7001)", "t1(room-1|p_2)", "u1(room-1|p_7|7001)",
                "o1(room-1|MESSAGE_EXCEED_LIMIT)", "o1(nope|INVALID_ROOM)"), sent());
    }

    @Test
    public void peersMessagesAndRoomEventsReachUnity() {
        annInvitesBob();
        ShadowLog.clear();
        plugin.roomConfigBuilder().build().getMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage("p_2", "hi".getBytes(), 1));
        plugin.roomConfigBuilder().build().getRoomStatusUpdateListener().onPeerJoined(plugin.currentRoom, List.of("p_2"));
        plugin.roomConfigBuilder().build().getRoomStatusUpdateListener().onDisconnectedFromRoom(plugin.currentRoom);
        assertEquals(List.of("v1(p_2|aGk=)", "g1(" + ROOM + "|p_2)", "m1()", "d1(" + ROOM + ")"), sent());
    }

    @Test
    public void leavingTheRoomForgetsIt() {
        annInvitesBob();
        ShadowLog.clear();
        plugin.notifyRoomLeft("room-1");
        assertEquals(List.of("m1()"), sent());
        assertEquals("", plugin.getCurrentRoomInfo());
    }

    // Invitations and notices

    @Test
    public void invitationsAreCheckedAfterSignIn() {
        annInvitesBob();
        bobSignsIn(true);
        assertEquals("w1(inv-p_2|ann|p_1)", sent().get(sent().size() - 1));
    }

    @Test
    public void invitationAcceptedInTheInboxJoinsTheRoom() {
        annInvitesBob();
        bobSignsIn(false);
        plugin.showInvitationInbox();
        assertEquals(List.of(19774), startedRequestCodes());
        ShadowLog.clear();
        plugin.onActivityResultHandled(19774, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation("inv-p_2", null)));
        plugin.onActivityResultHandled(19774, Activity.RESULT_CANCELED, null);
        assertTrue(plugin.getCurrentRoomInfo().endsWith("|p_1,ann,2,,,,1:p_2,bob,2,,,,1"));
        assertEquals(List.of("a2(" + plugin.getCurrentRoomInfo() + ")", "y1(inv-p_2)", "z1(USER_CANCELLED)"), List.of(sent().get(0), sent().get(2), sent().get(3)));
    }

    @Test
    public void invitationListenerPassesEventsOn() {
        annInvitesBob();
        ShadowLog.clear();
        SignedInTask listener = new SignedInTask(plugin);
        listener.onInvitationReceived(new Invitation("inv-p_2", plugin.currentRoom.getParticipants().get(0)));
        listener.onInvitationRemoved("inv-p_2");
        assertEquals(List.of("v(inv-p_2|ann|p_1)", "x1(inv-p_2)"), sent());
    }

    @Test
    public void noticesShowAsToastsAndDialogs() {
        plugin.showNotification("Hi", 48, 1, 0, false);
        assertEquals("Hi", ShadowToast.getTextOfLatestToast());
        plugin.showNotificationBanner("News", false);
        assertEquals("News", ShadowToast.getTextOfLatestToast());
        plugin.showAlert("Careful");
        assertEquals("Careful", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        plugin.setProgressVisible(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        plugin.setProgressVisible(false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
