/*
 * Bridges a Unity game to Google Play Games Services on Android. Unity calls public methods on the
 * singleton from getInstance. Each method checks its inputs and the sign-in helper, then either
 * posts a task to the activity's UI thread or reports a failure at once. Results go back through
 * sendToUnity, where each send method pairs a short function code with a payload whose values are
 * joined by '|', or by a newline in sendLeaderboardData and sendStateData. Requests held in the
 * pending fields are replayed by syncPendingRequests from onSignInSucceeded. Room-based calls look
 * up the trimmed room id in the rooms map and fall back to currentRoom when the id is blank.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements SignInListener so the sign-in helper can report success, failure and sign-out here.
 * The private constructor means instances come only from getInstance.
 */
public class GoogleGPGS implements SignInListener {
    /**
     * Created lazily by getInstance. Several failure paths call getInstance() rather than using
     * this; once the singleton exists, both refer to the same object.
     */
    static GoogleGPGS instance = null;
    /**
     * Read once from UnityPlayer.currentActivity when the singleton is built. Every runOnUiThread
     * call in this class posts to this activity, so a later change of UnityPlayer.currentActivity
     * is not picked up.
     */
    Activity activity = UnityPlayer.currentActivity;
    /**
     * Cleared by the constructor when Play services or the internet permission check fails. While
     * it is false, configureSignIn ignores its arguments and never posts ConfigureSignInTask.
     */
    private boolean available = true;
    /**
     * Read by onSignInSucceeded to decide whether to show the welcome toast; gravity sets where
     * that toast is placed.
     */
    private boolean showWelcome = false;
    boolean autoSignIn = false;
    boolean showInvitations = false;
    boolean showAchievements = false;
    private int gravity = 0;
    /**
     * Stays null until assigned. Methods that need the API client test both helper and
     * helper.getApiClient(); when either is missing they return or report a failure instead of
     * posting a task.
     */
    SignInHelper helper = null;
    /**
     * Used as the room whenever a room-based call passes a blank id. getCurrentRoomInfo serializes
     * it.
     */
    Room currentRoom = null;
    ProgressDialog progressDialog = null;
    /**
     * One shared instance: roomConfigBuilder registers it as the room update listener, and
     * notifyRoomLeft and sendDisconnectedFromRoom hand it to RoomListenerTask.
     */
    RoomUpdateHandler roomUpdateHandler = new RoomUpdateHandler(this);
    /**
     * Each pending slot holds at most one request. syncPendingRequests submits the request when
     * the API client exists, then resets the slot to null or false.
     */
    PendingScore pendingScore = null;
    PendingUnlock pendingUnlock = null;
    PendingIncrement pendingIncrement = null;
    boolean pendingUiRequest = false;
    PendingInvitation pendingInvitation = null;
    Invitation invitation = null;
    /**
     * Rooms keyed by room id. Lookups use the id from Unity after trimming, so " r7 " and "r7"
     * find the same entry.
     */
    HashMap<String, Room> rooms = new HashMap<>();
    ArrayList<String> roomIds = new ArrayList<>();

    private static final String MSG_A = "a";
    private static final String MSG_B = "b";
    private static final String MSG_C = "c";
    private static final String MSG_D = "d";
    private static final String MSG_E = "e";
    private static final String MSG_F = "f";
    private static final String MSG_G = "g";
    private static final String MSG_H = "h";
    private static final String MSG_I = "i";
    private static final String MSG_J = "j";
    private static final String MSG_K = "k";
    private static final String MSG_L = "l";
    private static final String MSG_M = "m";
    private static final String MSG_N = "n";
    private static final String MSG_O = "o";
    private static final String MSG_P = "p";
    private static final String MSG_Q = "q";
    private static final String MSG_R = "r";
    private static final String MSG_S = "s";
    private static final String MSG_T = "t";
    private static final String MSG_U = "u";
    private static final String MSG_V = "v";
    private static final String MSG_W = "w";
    private static final String MSG_X = "x";
    private static final String MSG_Y = "y";
    private static final String MSG_Z = "z";
    private static final String MSG_A1 ="a1" ;
    private static final String MSG_B1 = "b1" ;
    private static final String MSG_C1 = "c1";
    private static final String MSG_D1 = "d1";
    private static final String MSG_E1 = "e1";
    private static final String MSG_F1 ="f1" ;
    private static final String MSG_G1 = "g1" ;
    private static final String MSG_H1 = "h1" ;
    private static final String MSG_I1 = "i1";
    private static final String MSG_J1 = "j1";
    private static final String MSG_K1 = "k1";
    private static final String MSG_L1 = "l1";
    private static final String MSG_M1 = "m1";
    private static final String MSG_N1 = "n1";
    private static final String MSG_O1 = "o1";
    private static final String MSG_P1 = "p1";
    private static final String MSG_Q1 = "q1";
    private static final String MSG_R1 = "r1";
    private static final String MSG_S1 = "s1";
    private static final String MSG_T1 = "t1";
    private static final String MSG_U1 = "u1";
    private static final String MSG_V1 = "v1";
    private static final String MSG_W1 = "w1";
    private static final String MSG_X1 = "x1";
    private static final String MSG_Y1 = "y1";
    private static final String MSG_Z1 = "z1";
    private static final String MSG_A2 = "a2";
    private static final String MSG_B2 = "b2";
    private static final String MSG_C2 = "c2";
    private static final String MSG_D2 = "d2";
    private static final String MSG_E2 = "e2";
    private static final String MSG_F2 = "f2";
    private static final String MSG_G2 = "g2";
    private static final String MSG_H2 = "h2";
    private static final String MSG_I2 = "i2";
    private static final String MSG_J2 = "j2";
    private static final String MSG_K2 = "k2";
    private static final int STATE_0 = 0;
    private static final int STATE_1 = 1;
    private static final int STATE_2 = 2;
    private static final String ERROR_NOT_INITIALIZED = "NOT_INITIALIZED";
    private static final String ERROR_NOT_CONNECTED = "NOT_CONNECTED";
    private static final String ERROR_USER_NOT_LOGGED_IN = "USER_NOT_LOGGED_IN";
    private static final String ERROR_INVALID_LEADERBOARD = "INVALID_LEADERBOARD";
    private static final String ERROR_INVALID_ROOM = "INVALID_ROOM";
    private static final String ERROR_INVALID_RECIPIENT = "INVALID_RECIPIENT";
    private static final String ERROR_EMPTY_MESSAGE_DATA = "EMPTY_MESSAGE_DATA";
    private static final String ERROR_MESSAGE_EXCEED_LIMIT = "MESSAGE_EXCEED_LIMIT";
    private static final String ERROR_SENDER_CANNOT_BE_RECIPIENT = "SENDER_CANNOT_BE_RECIPIENT";
    private static final String ERROR_GOOGLE_PLAY_SERVICES_UNAVAILABLE = "GOOGLE_PLAY_SERVICES_UNAVAILABLE";
    private static final String ERROR_USER_CANCELLED = "USER_CANCELLED";
    private static final String ERROR_MISSING_PLATFORM_CONFIG = "MISSING_PLATFORM_CONFIG";

    protected static final String LOG_TAG = "EvviVan-Google-GPGS";
    private static final String ERROR_INVALID_STATE_KEY = "INVALID_STATE_KEY";
    private static final String ERROR_DATA_EMPTY = "DATA_EMPTY";
    private static final String ERROR_DATA_EXCEED_LIMIT = "DATA_EXCEED_LIMIT";
    private static final String ERROR_INVALID_RESOLVED_VERSION = "INVALID_RESOLVED_VERSION";

    private static final int MODE_0 = 0;
    private static final int MODE_1 = 1;
    private static final String UNITY_OBJECT_NAME = "GoogleGPGSAgent";
    private static final int CODE_19770 = 19770;
    /**
     * Request codes for activities started by the plugin, in one block from 19770 to 19775.
     * onActivityResultHandled passes the code it receives on to ActivityResultTask.
     */
    static final int RC_LEADERBOARD = 19771;
    static final int RC_ACHIEVEMENTS = 19772;
    static final int RC_SELECT_PLAYERS = 19773;
    static final int RC_INVITATION_INBOX = 19774;
    static final int CODE_19775 = 19775;
    private static final String SEPARATOR = "|";
    private static final String NEWLINE = "\n";
    private static final String SEPARATOR_REGEX = "\\|";

    private GoogleGPGS()
    {
        // Play services are checked first; isGooglePlayServicesAvailable returns 0
        // (ConnectionResult.SUCCESS) when they are usable. A device that fails both checks
        // therefore reports only GOOGLE_PLAY_SERVICES_UNAVAILABLE. In either failure the instance
        // is still built, and Unity receives code "c2" during construction.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) != 0) {
            available = false;
            sendInitializeFailed("GOOGLE_PLAY_SERVICES_UNAVAILABLE");
        }
        else if (!PermissionUtil.checkPermission("android.permission.INTERNET", true, "GPGS won't work"))
        {
            available = false;
            sendInitializeFailed("MISSING_PLATFORM_CONFIG");
        }
    }

    /**
     * Creates the instance on the first call, so the constructor's availability checks and any
     * failure message run during that call. Later calls return the same object.
     */
    public static GoogleGPGS getInstance()
    {
        if (instance == null) {
            instance = new GoogleGPGS();
        }
        return instance;
    }

    /**
     * Joins the non-null entries with commas and strips the trailing comma; a null or empty list
     * returns "". Example: ["p1", null, "p2"] builds "p1,p2," and returns "p1,p2". The peer event
     * senders use this for their list of affected ids.
     */
    private String joinStrings(List<String> strings) {
        StringBuffer localStringBuffer = new StringBuffer();
        String str = "";
        if ((strings != null) && (strings.size() > 0)) {
            for (int i1 = 0; i1 < strings.size(); i1++) {
                String joinedString = strings.get(i1);
                if (joinedString != null) {
                    localStringBuffer.append(joinedString);
                    localStringBuffer.append(",");
                }
            }
            str = localStringBuffer.toString();
            if (str.charAt(str.length() - 1) == ',') {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    // Runs the requests that were queued while the player was not signed in.
    void syncPendingRequests() {
        // Code "a" with an empty payload is sent before the player record and before any request
        // is replayed.
        sendToUnity("a", "");
        // The player record is sent only when both the API client and the current player are
        // available.
        if ((helper != null) && (helper.getApiClient() != null)) {
            Player player = Games.Players.getCurrentPlayer(helper.getApiClient());
            if (player != null) {
                sendPlayerInfo(player);
            }
        }
        // Score replay: if the immediate submit throws, Unity receives NOT_CONNECTED; otherwise
        // the result arrives through SubmitScoreCallback. The slot is cleared even when helper or
        // its client is missing, so such a request is dropped with no message to Unity.
        if (pendingScore != null) {
            if ((helper != null) && (helper.getApiClient() != null)) {
                try {
                    Games.Leaderboards.submitScoreImmediate(helper.getApiClient(),
                            pendingScore.leaderboardId,
                            pendingScore.score)
                            .setResultCallback(new SubmitScoreCallback(this, pendingScore.leaderboardId));
                }
                catch (Exception e)
                {
                    sendScoreSubmitFailed(pendingScore.leaderboardId, "NOT_CONNECTED");
                }
            }
            pendingScore = null;
        }
        // Unlock and increment replay follow the score pattern. The achievement id is captured
        // into the callback, and the slot is cleared whether or not the call was made.
        if (pendingUnlock != null) {
            if ((helper != null) && (helper.getApiClient() != null)) {
                try {
                    Games.Achievements.unlockImmediate(helper.getApiClient(),
                            pendingUnlock.achievementId)
                            .setResultCallback(new UnlockCallback(this, pendingUnlock.achievementId));
                }
                catch (Exception e)
                {
                    sendUnlockFailed(pendingUnlock.achievementId, "NOT_CONNECTED");
                    e.printStackTrace();
                }
            }
            pendingUnlock = null;
        }
        if (pendingIncrement != null) {
            if ((helper != null) && (helper.getApiClient() != null)) {
                try {
                    Games.Achievements.incrementImmediate(helper.getApiClient(),
                            pendingIncrement.achievementId,
                            pendingIncrement.steps)
                            .setResultCallback(new IncrementCallback(this, pendingIncrement.achievementId));
                }
                catch (Exception e)
                {
                    sendIncrementFailed(pendingIncrement.achievementId, "NOT_CONNECTED");
                }
            }
            pendingIncrement = null;
        }
        // The UI request is posted to the UI thread instead of being run here. The flag is reset
        // whether or not the task was posted.
        if (pendingUiRequest) {
            if ((helper != null) && (helper.getApiClient() != null)) {
                activity.runOnUiThread(new PendingUiTask(this));
            }
            pendingUiRequest = false;
        }
        if (pendingInvitation != null) {
            if ((helper != null) && (helper.getApiClient() != null)) {
                String invitationId = pendingInvitation.invitationId;
                // A pending invitation without an id leads to CheckInvitationsTask. One with an id
                // is accepted directly through AcceptInvitationTask with that id.
                if (invitationId == null) {
                    activity.runOnUiThread(new CheckInvitationsTask(this));
                } else {
                    activity.runOnUiThread(new AcceptInvitationTask(this, invitationId));
                }
            }
            pendingInvitation = null;
        }
    }

    /**
     * Stores the options in fields before posting ConfigureSignInTask, so the values are in place
     * by the time the task runs on the UI thread. The call does nothing when available is false.
     */
    public void configureSignIn(String packageName, int gravity, boolean showWelcome, boolean showInvitations, boolean showAchievements, boolean autoSignIn)
    {
        if (available) {
            this.autoSignIn = autoSignIn;
            this.showInvitations = showInvitations;
            this.showWelcome = showWelcome;
            this.gravity = gravity;
            this.showAchievements = showAchievements;
            activity.runOnUiThread(new ConfigureSignInTask(this));
        }
    }

    /**
     * connect and disconnect are silent no-ops while helper is null.
     */
    public void connect()
    {
        if (helper != null)
            helper.connect(activity);
    }

    public void disconnect()
    {
        if (helper != null)
            helper.disconnect();
    }

    /**
     * Returns false when helper is null; otherwise it returns the helper's sign-in state.
     */
    public boolean isConnected()
    {
        boolean connected = false;
        if (helper != null) {
            connected = helper.isSignedIn();
        }
        return connected;
    }

    /**
     * An empty id or a missing helper drops the update with no message to Unity. By contrast,
     * submitLeaderboardScore reports an empty id as INVALID_LEADERBOARD.
     */
    public void updateScore(String leaderboardId, long score)
    {
        if (!PluginUtil.isEmpty(leaderboardId) && (helper != null))
            activity.runOnUiThread(new UpdateScoreTask(this, leaderboardId, score));
    }

    /**
     * An empty id is reported through the singleton's sendLeaderboardFailed (code "m"). A missing
     * helper ends the call with no message.
     */
    public void submitLeaderboardScore(String leaderboardId)
    {
        if (PluginUtil.isEmpty(leaderboardId)) {
            getInstance().sendLeaderboardFailed("INVALID_LEADERBOARD");
        }
        else if (helper != null)
            activity.runOnUiThread(new SubmitLeaderboardScoreTask(this, leaderboardId));
    }

    /**
     * Requires the API client, not just the helper. Otherwise nothing is posted and nothing is
     * reported; incrementAchievement uses the same guards.
     */
    public void unlockAchievement(String achievementId)
    {
        if (!PluginUtil.isEmpty(achievementId) && (helper != null) && (helper.getApiClient() != null)) {
            activity.runOnUiThread(new UnlockAchievementTask(this, achievementId));
        }
    }

    public void incrementAchievement(String achievementId)
    {
        if (!PluginUtil.isEmpty(achievementId) && (helper != null) && (helper.getApiClient() != null)) {
            activity.runOnUiThread(new IncrementAchievementTask(this, achievementId));
        }
    }

    /**
     * Posted without checking helper. showPlayerDialog and showAchievementsForLeaderboard are
     * posted the same way.
     */
    public void showSignInDialog()
    {
        activity.runOnUiThread(new SignInDialogTask(this));
    }

    public void showPlayerDialog()
    {
        activity.runOnUiThread(new ShowPlayerDialogTask(this));
    }

    public void refreshPlayerState()
    {
        if (helper != null) {
            activity.runOnUiThread(new RefreshPlayerStateTask(this));
        }
    }

    public void refreshAchievements()
    {
        if (helper != null)
            activity.runOnUiThread(new RefreshAchievementsTask(this));
    }

    public void showLeaderboard(String leaderboardId)
    {
        if (!PluginUtil.isEmpty(leaderboardId) && (helper != null)) {
            activity.runOnUiThread(new ShowLeaderboardTask(this, leaderboardId));
        }
    }

    public void showLeaderboardPage(String leaderboardId, int timeSpan)
    {
        if (!PluginUtil.isEmpty(leaderboardId) && (helper != null)) {
            activity.runOnUiThread(new ShowLeaderboardPageTask(this, leaderboardId, timeSpan));
        }
    }

    /**
     * The leaderboard id is not checked here, unlike in showLeaderboard and showLeaderboardPage.
     */
    public void showAchievementsForLeaderboard(String leaderboardId, int timeSpan, int collection)
    {
        activity.runOnUiThread(new ShowAchievementsForLeaderboardTask(this, leaderboardId, timeSpan, collection));
    }

    /**
     * Requires a signed-in helper. Otherwise code "z" with USER_NOT_LOGGED_IN is sent at once.
     * showAchievements and showPlayersUi follow the same pattern, with codes "x" and "b1".
     */
    public void showLeaderboardsFor(int timeSpan, int collection)
    {
        if ((helper != null) && (helper.isSignedIn()))
            activity.runOnUiThread(new ShowLeaderboardsForTask(this, timeSpan, collection));
        else {
            getInstance().sendLeaderboardsForFailed("USER_NOT_LOGGED_IN");
        }
    }

    public void showAchievements()
    {
        if ((helper != null) && (helper.isSignedIn()))
            activity.runOnUiThread(new ShowAchievementsTask(this));
        else {
            getInstance().sendAchievementsFailed("USER_NOT_LOGGED_IN");
        }
    }

    public void showPlayersUi(int filterType, int maxResults, boolean isScoresTab)
    {
        if ((helper != null) && (helper.isSignedIn()))
            activity.runOnUiThread(new ShowPlayersUiTask(this, filterType, maxResults, isScoresTab));
        else {
            getInstance().sendPlayersUiFailed("USER_NOT_LOGGED_IN");
        }
    }

    /**
     * UnitySendMessage invokes the method named functionCode on the GoogleGPGSAgent game object,
     * passing one string. A null payload becomes "" before the call. Every send method below
     * routes through here.
     */
    private void sendToUnity(String functionCode, String payload) {
        UnityPlayer.UnitySendMessage(
                UNITY_OBJECT_NAME,
                functionCode,
                payload == null ? "" : payload);
    }

    @Override
    public void onSignInFailed()
    {
        // Sends code "b" with an empty reason, so Unity learns of the failure but not its cause.
        sendSignInFailed("");
    }

    @Override
    public void onSignInSucceeded()
    {
        // The welcome toast is shown before pending requests are replayed.
        if (showWelcome) {
            String playerName = "";
            if ((helper != null) && (helper.getApiClient() != null)) {
                Player localPlayer = Games.Players.getCurrentPlayer(helper.getApiClient());
                if ((localPlayer != null) && (localPlayer.getDisplayName() != null)) {
                    playerName = localPlayer.getDisplayName();
                }
            }
            // The text comes from a string resource looked up by name. If the lookup throws, or
            // yields an empty string, the built-in text is used. Each "$player" is then replaced
            // with the display name, or with "" when the name is unknown. Example: a display name
            // of "Player1" turns the default into "Welcome back, Player1".
            String welcomeText = null;
            try {
                welcomeText = activity.getString(ResourceUtil.getIdentifier("com.evvivan.googlegpgs.welcometext", "string"));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (PluginUtil.isEmpty(welcomeText)) {
                welcomeText = "Welcome back, $player";
            }
            welcomeText = welcomeText.replace("$player", playerName);
            PluginUtil.showToast(welcomeText, Toast.LENGTH_LONG, gravity, 0, 0);
        }
        // Replay runs on the calling thread before SignedInTask is posted to the UI thread.
        syncPendingRequests();
        if ((helper != null) && (helper.getApiClient() != null)) {
            activity.runOnUiThread(new SignedInTask(this));
        }
    }

    @Override
    public void onSignOutSucceeded()
    {
        // Sign-out only sends code "c" with an empty payload; rooms, currentRoom and the pending
        // slots keep their values.
        sendClear();
    }

    /**
     * A blank id selects currentRoom; otherwise the trimmed id is looked up in rooms. Returns ""
     * when no room is found, the API client is missing, the player id is null, or the room has no
     * participant for that player.
     */
    public String getParticipantId(String roomId)
    {
        Room localRoom = null;
        if (PluginUtil.isEmpty(roomId))
            roomId = null;
        else {
            roomId = roomId.trim();
        }
        String participantId = "";
        if (roomId != null) {
            localRoom = rooms.get(roomId);
        }
        else {
            localRoom = currentRoom;
        }
        if ((localRoom == null) || (helper == null) || (helper.getApiClient() == null)) {
            return participantId;
        }
        String playerId = Games.Players.getCurrentPlayerId(helper.getApiClient());
        if (playerId != null) {
            participantId = localRoom.getParticipantId(playerId);
        }
        if (participantId == null) {
            participantId = "";
        }
        return participantId;
    }

    /**
     * Every result is forwarded whatever its requestCode. ActivityResultTask receives all three
     * values on the UI thread.
     */
    public void onActivityResultHandled(final int requestCode, final int resultCode, final Intent data)
    {
        activity.runOnUiThread(new ActivityResultTask(this, requestCode, resultCode, data));
    }

    public void setProgressVisible(boolean visible) {
        activity.runOnUiThread(new ProgressVisibilityTask(this, visible));
    }

    /**
     * Checks run in this order: API client, key range, empty data, size limit. Each failure is
     * reported with the key as a string. Keys from 0 to getMaxNumKeys - 1, the service's keys,
     * pass the range check.
     */
    public void saveAppState(int stateKey, byte[] data, boolean clearAppStateOnSuccess)
    {
        if ((helper != null) && (helper.getApiClient() != null)) {
            if ((stateKey >= 0) && (stateKey < AppStateManager.getMaxNumKeys(helper.getApiClient()))) {
                if ((data != null) && (data.length != 0)) {
                    // A payload of exactly getMaxStateSize bytes passes; only larger arrays fail.
                    // Both limits are queried from AppStateManager on each call.
                    if (data.length > AppStateManager.getMaxStateSize(helper.getApiClient())) {
                        sendStateSaveFailed(String.valueOf(stateKey), "DATA_EXCEED_LIMIT");
                    } else {
                        activity.runOnUiThread(new SaveAppStateTask(this, stateKey, data, clearAppStateOnSuccess));
                    }
                } else {
                    sendStateSaveFailed(String.valueOf(stateKey), "DATA_EMPTY");
                }
            } else {
                sendStateSaveFailed(String.valueOf(stateKey), "INVALID_STATE_KEY");
            }
        } else {
            sendStateSaveFailed(String.valueOf(stateKey), "NOT_INITIALIZED");
        }
    }

    public void loadAppState(int stateKey) {
        if ((helper != null) && (helper.getApiClient() != null)) {
            if ((stateKey >= 0) && (stateKey < AppStateManager.getMaxNumKeys(helper.getApiClient()))) {
                activity.runOnUiThread(new LoadAppStateTask(this, stateKey));
            } else {
                sendStateLoadFailed(String.valueOf(stateKey), "INVALID_STATE_KEY");
            }
        } else {
            sendStateLoadFailed(String.valueOf(stateKey), "NOT_INITIALIZED");
        }
    }

    /**
     * The version must be non-empty. resolvedData goes to ResolveConflictTask with no null or size
     * check here. Each failure carries the key as a string, the version as given, and the reason.
     */
    public void resolveAppStateConflict(int stateKey, String resolvedVersion, byte[] resolvedData) {
        if ((helper != null) && (helper.getApiClient() != null)) {
            if ((stateKey >= 0) && (stateKey < AppStateManager.getMaxNumKeys(helper.getApiClient()))) {
                if (PluginUtil.isEmpty(resolvedVersion)) {
                    sendStateResolveFailed(String.valueOf(stateKey), resolvedVersion, "INVALID_RESOLVED_VERSION");
                } else {
                    activity.runOnUiThread(new ResolveConflictTask(this, stateKey, resolvedVersion, resolvedData));
                }
            } else {
                sendStateResolveFailed(String.valueOf(stateKey), resolvedVersion, "INVALID_STATE_KEY");
            }
        } else {
            sendStateResolveFailed(String.valueOf(stateKey), resolvedVersion, "NOT_INITIALIZED");
        }
    }

    // Messages larger than 1400 bytes are rejected before they are handed to the room.
    public void sendReliableMessage(String roomId, byte[] messageData)
    {
        Room localRoom = null;
        if (PluginUtil.isEmpty(roomId))
            roomId = null;
        else {
            roomId = roomId.trim();
        }
        if (roomId != null) {
            localRoom = rooms.get(roomId);
        }
        else {
            localRoom = currentRoom;
        }
        if (localRoom == null)
            sendReliableMessageFailed(roomId, "INVALID_ROOM");
        else if ((messageData == null) || (messageData.length == 0)) {
            sendReliableMessageFailed(localRoom.getRoomId(), "EMPTY_MESSAGE_DATA");
        }
        else if (messageData.length > 1400)
        {
            sendReliableMessageFailed(localRoom.getRoomId(), "MESSAGE_EXCEED_LIMIT");
        }
        else if ((helper != null) && (helper.isSignedIn())) {
            activity.runOnUiThread(new SendReliableMessageTask(this, localRoom, messageData));
        } else {
            sendReliableMessageFailed(localRoom.getRoomId(), "USER_NOT_LOGGED_IN");
        }
    }

    /**
     * Uses the same room, empty and size checks as sendReliableMessage, but tests only that helper
     * exists, not sign-in. With a null helper the call ends with no message to Unity.
     */
    public void sendUnreliableMessage(String roomId, byte[] messageData)
    {
        Room localRoom = null;
        if (PluginUtil.isEmpty(roomId))
            roomId = null;
        else {
            roomId = roomId.trim();
        }
        if (roomId != null) {
            localRoom = rooms.get(roomId);
        }
        else {
            localRoom = currentRoom;
        }
        if (localRoom == null)
            sendUnreliableMessageFailed(roomId, "INVALID_ROOM");
        else if ((messageData == null) || (messageData.length == 0)) {
            sendUnreliableMessageFailed(localRoom.getRoomId(), "EMPTY_MESSAGE_DATA");
        }
        else if (messageData.length > 1400)
        {
            sendUnreliableMessageFailed(localRoom.getRoomId(), "MESSAGE_EXCEED_LIMIT");
        }
        else if (helper != null)
            activity.runOnUiThread(new SendUnreliableMessageTask(this, messageData, localRoom));
    }

    /**
     * Checks run in this order: room, recipients, data, size, helper. Each failure sends the
     * recipient array back, joined by commas. A non-empty array is accepted without checking its
     * individual entries.
     */
    public void sendMessageToRecipients(String roomId, final String[] recipientIds, final byte[] messageData)
    {
        Room localRoom = null;
        if (PluginUtil.isEmpty(roomId))
            roomId = null;
        else {
            roomId = roomId.trim();
        }
        if (roomId != null) {
            localRoom = rooms.get(roomId);
        }
        else {
            localRoom = currentRoom;
        }
        if (localRoom == null) {
            sendRecipientsMessageFailed(roomId, recipientIds, "INVALID_ROOM");
            return;
        }

        if ((recipientIds == null) || (recipientIds.length == 0)) {
            sendRecipientsMessageFailed(localRoom.getRoomId(), recipientIds, "INVALID_RECIPIENT");
            return;
        }
        if ((messageData == null) || (messageData.length == 0)) {
            sendRecipientsMessageFailed(localRoom.getRoomId(), recipientIds, "EMPTY_MESSAGE_DATA");
            return;
        }
        if (messageData.length > 1400) {
            sendRecipientsMessageFailed(localRoom.getRoomId(), recipientIds, "MESSAGE_EXCEED_LIMIT");
            return;
        }
        if (helper != null) {
            activity.runOnUiThread(new SendToRecipientsTask(this, localRoom, recipientIds, messageData));
        }
        else
            sendRecipientsMessageFailed(localRoom.getRoomId(), recipientIds, "USER_NOT_LOGGED_IN");
    }

    public void sendPrivateMessage(String roomId, String recipientId, byte[] messageData)
    {
        Room localRoom = null;
        if (PluginUtil.isEmpty(roomId))
            roomId = null;
        else {
            roomId = roomId.trim();
        }
        // Both ids are trimmed and a blank recipient becomes null. As a result, an INVALID_ROOM
        // failure can carry null values, while the INVALID_RECIPIENT failure sends "" for the
        // recipient.
        if (PluginUtil.isEmpty(recipientId))
            recipientId = null;
        else {
            recipientId = recipientId.trim();
        }
        if (roomId != null) {
            localRoom = rooms.get(roomId);
        }
        else {
            localRoom = currentRoom;
        }
        if (localRoom == null) {
            sendPrivateMessageFailed(roomId, recipientId, "INVALID_ROOM");
            return;
        }

        if (PluginUtil.isEmpty(recipientId)) {
            sendPrivateMessageFailed(localRoom.getRoomId(), "", "INVALID_RECIPIENT");
            return;
        }

        if ((messageData == null) || (messageData.length == 0)) {
            sendPrivateMessageFailed(localRoom.getRoomId(), recipientId, "EMPTY_MESSAGE_DATA");
            return;
        }
        if (messageData.length > 1400) {
            sendPrivateMessageFailed(localRoom.getRoomId(), recipientId, "MESSAGE_EXCEED_LIMIT");
            return;
        }
        if ((helper != null) && (helper.isSignedIn())) {
            activity.runOnUiThread(new SendPrivateMessageTask(this, localRoom, recipientId, messageData));
        }
        else
            sendPrivateMessageFailed(localRoom.getRoomId(), recipientId, "USER_NOT_LOGGED_IN");
    }

    /**
     * Returns "" when there is no current room.
     */
    public String getCurrentRoomInfo()
    {
        return roomToString(currentRoom);
    }

    /**
     * NotificationTask receives type before duration, the reverse of this method's parameter
     * order.
     */
    public void showNotification(final String text, final int gravity, final int duration, final int type, boolean showFullscreen)
    {
        activity.runOnUiThread(new NotificationTask(this,
                text,
                gravity,
                type,
                duration,
                showFullscreen));
    }

    public void showNotificationBanner(String title, boolean showFullscreen)
    {
        activity.runOnUiThread(new NotificationBannerTask(this, title, showFullscreen));
    }

    final void showInvitationInbox()
    {
        activity.runOnUiThread(new InvitationInboxTask(this));
    }

    public void showAlert(String title) {
        activity.runOnUiThread(new ShowAlertTask(this, title));
    }

    final void showLeaderboardsDialog(String leaderboardId)
    {
        // An empty id returns without posting a task or reporting anything.
        if (PluginUtil.isEmpty(leaderboardId))
            return;
        activity.runOnUiThread(new LeaderboardsDialogTask(this, leaderboardId));
    }

    public void notifyRoomLeft(String roomId)
    {
        if (!PluginUtil.isEmpty(roomId))
            notifyRoomUpdateListener(roomUpdateHandler, roomId);
    }

    /**
     * Needs a non-empty id and the API client; RoomListenerTask then runs on the UI thread with
     * the given listener and id.
     */
    private void notifyRoomUpdateListener(RoomUpdateListener listener, final String id)
    {
        if ((PluginUtil.isEmpty(id)) || (helper == null) || (helper.getApiClient() == null)) {
            return;
        }
        activity.runOnUiThread(new RoomListenerTask(this, listener, id));
    }

    /**
     * Package-level static entry point that lets other classes reach the private
     * notifyRoomUpdateListener. notifyRoomUpdated does the same for notifyRoomUpdate.
     */
    static void notifyRoomListener(GoogleGPGS plugin, RoomUpdateListener listener, String id) {
        plugin.notifyRoomUpdateListener(listener, id);
    }

    private void notifyRoomUpdate(final Room room)
    {
        if ((room != null) && (helper != null) && (helper.getApiClient() != null)) {
            activity.runOnUiThread(new RoomUpdateTask(this, room));
        }
    }

    static void notifyRoomUpdated(GoogleGPGS plugin, Room room) {
        plugin.notifyRoomUpdate(room);
    }

    /**
     * Joins seven values with '|' in this order: escaped room id, escaped creator id or "" when it
     * is null, creation timestamp, escaped description, status, variant, then the participant
     * list. The participant list uses ':' and ',' internally, so it does not clash with '|'.
     */
    private String roomToString(Room room)
    {
        if (room == null) {
            return "";
        }
        return
                PluginUtil.join("|",
                        PluginUtil.escape(room.getRoomId() + ""),
                        room.getCreatorId() != null ? PluginUtil.escape(room.getCreatorId() + "") : "",
                        room.getCreationTimestamp() + "",
                        PluginUtil.escape(room.getDescription() + ""),
                        room.getStatus() + "",
                        room.getVariant() + "",
                        participantsToString(room.getParticipants()));
    }

    /**
     * Each call creates a new message handler and a new status handler around this instance. The
     * update listener is always the shared roomUpdateHandler.
     */
    final RoomConfig.Builder roomConfigBuilder()
    {
        return
                RoomConfig.builder(roomUpdateHandler)
                        .setMessageReceivedListener(new MessageReceivedHandler(this))
                        .setRoomStatusUpdateListener(new RoomStatusHandler(this));
    }

    // Participants are separated by ':' and their fields by ','.
    private String participantsToString(ArrayList<Participant> participants)
    {
        // Each participant contributes seven comma-separated values: escaped id, escaped display
        // name, status, an always-empty value, escaped icon URI, escaped hi-res URI, and "1" or
        // "0" for isConnectedToRoom. A URI that is null becomes "". Null participants are skipped
        // and the final ':' is trimmed. Example: two participants give "id1,...,1:id2,...,0".
        StringBuffer localStringBuffer = new StringBuffer();
        String str = "";
        if ((participants != null) && (participants.size() > 0)) {
            for (int i1 = 0; i1 < participants.size(); i1++) {
                Participant localParticipant = participants.get(i1);
                if (localParticipant != null)
                {
                    localStringBuffer.append(
                            String.format("%s,%s,%s,%s,%s,%s,%s:",
                                            PluginUtil.escape(localParticipant.getParticipantId() + ""),
                                            PluginUtil.escape(localParticipant.getDisplayName() + ""),
                                            localParticipant.getStatus() + "",
                                            "",
                                            PluginUtil.escape(localParticipant.getIconImageUri() != null ?
                                                    localParticipant.getIconImageUri()
                                                            .toString() + "" : ""),
                                            PluginUtil.escape(localParticipant.getHiResImageUri() != null ?
                                                    localParticipant.getHiResImageUri()
                                                            .toString() + "" : ""),
                                            (localParticipant.isConnectedToRoom() ? "1" : "0")));
                }
            }

            str = localStringBuffer.toString();
            if (str.charAt(str.length() - 1) == ':') {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    // Player record: id and display name at fixed positions, icon URI last.
    void sendPlayerInfo(Player player) {
        if (player != null) {
            // Fifteen values in all: player id first, display name sixth and icon URI fifteenth,
            // with every other value empty. String.valueOf writes "null" when the icon URI is
            // absent.
            sendToUnity("d", PluginUtil.join("|", player.getPlayerId(), "", "", "", "", player.getDisplayName(), "", "", "", "", "", "", "",
                    "", String.valueOf(player.getIconImageUri())));
        }
    }

    /**
     * Room event senders share one layout: the room id, then the participant list from
     * participantsToString, and for peer events the affected ids from joinStrings. A null room
     * sends nothing.
     */
    void sendConnectedToRoom(Room room) {
        if (room != null) {
            sendToUnity("c1", PluginUtil.join("|", String.valueOf(room.getRoomId()), participantsToString(room.getParticipants())));
        }
    }

    void sendPeerDeclined(Room room, List<String> participantIds) {
        if (room != null) {
            sendToUnity("e1", PluginUtil.join("|", String.valueOf(room.getRoomId()), participantsToString(room.getParticipants()), joinStrings(participantIds)));
        }
    }

    void sendSignInFailed(String reason) {
        sendToUnity("b", reason);
    }

    void sendLeaderboardScoreLoaded(String first, String second) {
        sendToUnity("f", PluginUtil.join("|", first, second));
    }

    void sendInvitationInfo(String first, String second, String third) {
        if (first != null) {
            sendToUnity("w1", PluginUtil.join("|", first, second, third));
        }
    }

    /**
     * Five values: the key, "1" or "0" for conflict, the local data and the server data (each
     * encoded by EncodingUtil.encode, or "" when null), then the version.
     */
    void sendStateLoaded(String stateKey, boolean conflict, byte[] localData, byte[] serverData, String version) {
        sendToUnity("f2", PluginUtil.join("|", stateKey, conflict ? "1" : "0", localData != null ? EncodingUtil.encode(localData) : "",
                serverData != null ? EncodingUtil.encode(serverData) : "", version));
    }

    /**
     * Builds the recipient list the same way joinStrings does, but over an array; null entries are
     * skipped and the trailing comma is trimmed.
     */
    void sendRecipientsMessageSent(String roomId, String[] recipientIds) {
        StringBuffer localStringBuffer = new StringBuffer();
        String str = "";
        if ((recipientIds != null) && (recipientIds.length > 0)) {
            for (int i1 = 0; i1 < recipientIds.length; i1++) {
                String recipientId = recipientIds[i1];
                if (recipientId != null) {
                    localStringBuffer.append(recipientId);
                    localStringBuffer.append(",");
                }
            }
            str = localStringBuffer.toString();
            if (str.charAt(str.length() - 1) == ',') {
                str = str.substring(0, str.length() - 1);
            }
        }
        sendToUnity("t1", PluginUtil.join("|", roomId, str));
    }

    /**
     * A null roomId becomes "" and a null error becomes "", so three non-null values are always
     * passed to the join.
     */
    void sendRecipientsMessageFailed(String roomId, String[] recipientIds, String error) {
        StringBuffer localStringBuffer = new StringBuffer();
        String str = "";
        if (roomId == null) {
            roomId = "";
        }
        if ((recipientIds != null) && (recipientIds.length > 0)) {
            for (int i1 = 0; i1 < recipientIds.length; i1++) {
                String recipientId = recipientIds[i1];
                if (recipientId != null) {
                    localStringBuffer.append(recipientId);
                    localStringBuffer.append(",");
                }
            }
            str = localStringBuffer.toString();
            if (str.charAt(str.length() - 1) == ',') {
                str = str.substring(0, str.length() - 1);
            }
        }
        sendToUnity("u1", PluginUtil.join("|", roomId, str, error == null ? "" : error));
    }

    /**
     * Commas are written only between entries, so there is no trailing comma to trim. An empty or
     * null list sends code "a1" with "". Example: ["p1", "p2", "p3"] gives "p1,p2,p3".
     */
    void sendPlayersSelected(ArrayList<String> playerIds) {
        StringBuffer localStringBuffer = new StringBuffer();
        if ((playerIds != null) && (playerIds.size() > 0)) {
            for (int i1 = 0; i1 < playerIds.size(); i1++) {
                localStringBuffer.append(playerIds.get(i1));
                if (i1 < playerIds.size() - 1) {
                    localStringBuffer.append(",");
                }
            }
        }
        sendToUnity("a1", localStringBuffer.toString());
    }

    void sendDisconnectedFromRoom(Room room) {
        if (room != null) {
            // Notifies the room update listener for this room id before sending code "d1" with the
            // room and its participants.
            notifyRoomUpdateListener(roomUpdateHandler, room.getRoomId());
            sendToUnity("d1", PluginUtil.join("|", String.valueOf(room.getRoomId()), participantsToString(room.getParticipants())));
        }
    }

    void sendPeerInvited(Room room, List<String> participantIds) {
        if (room != null) {
            sendToUnity("f1", PluginUtil.join("|", String.valueOf(room.getRoomId()), participantsToString(room.getParticipants()), joinStrings(participantIds)));
        }
    }

    void sendAchievementsLoaded(String data) {
        sendToUnity("j", data);
    }

    void sendLeaderboardScoreLoadFailed(String first, String second) {
        sendToUnity("g", PluginUtil.join("|", first, second));
    }

    void sendPrivateMessageFailed(String roomId, String recipientId, String error) {
        sendToUnity("q1", PluginUtil.join("|", roomId, recipientId, error));
    }

    void sendRoomAutoMatching(Room room) {
        if (room != null) {
            sendToUnity("k1", PluginUtil.join("|", String.valueOf(room.getRoomId()), participantsToString(room.getParticipants())));
        }
    }

    void sendPeerJoined(Room room, List<String> participantIds) {
        if (room != null) {
            sendToUnity("g1", PluginUtil.join("|", String.valueOf(room.getRoomId()), participantsToString(room.getParticipants()), joinStrings(participantIds)));
        }
    }

    void sendAchievementsLoadFailed(String error) {
        sendToUnity("k", error);
    }

    /**
     * Joins its two parts with a newline rather than '|'. sendStateData does the same, while their
     * failure senders use '|'.
     */
    void sendLeaderboardData(String first, String second) {
        sendToUnity("h", PluginUtil.join("\n", first, second));
    }

    void sendStateResolveFailed(String stateKey, String resolvedVersion, String error) {
        sendToUnity("i2", PluginUtil.join("|", stateKey, resolvedVersion, error));
    }

    void sendClear() {
        sendToUnity("c", "");
    }

    void sendRoomConnecting(Room room) {
        if (room != null) {
            sendToUnity("l1", PluginUtil.join("|", String.valueOf(room.getRoomId()), participantsToString(room.getParticipants())));
        }
    }

    void sendPeerLeft(Room room, List<String> participantIds) {
        if (room != null) {
            sendToUnity("h1", PluginUtil.join("|", String.valueOf(room.getRoomId()), participantsToString(room.getParticipants()), joinStrings(participantIds)));
        }
    }

    void sendLeaderboardDataFailed(String first, String second) {
        sendToUnity("i", PluginUtil.join("|", first, second));
    }

    void sendPeersConnected(Room room, List<String> participantIds) {
        if (room != null) {
            sendToUnity("i1", PluginUtil.join("|", String.valueOf(room.getRoomId()), participantsToString(room.getParticipants()), joinStrings(participantIds)));
        }
    }

    void sendLeaderboardFailed(String error) {
        sendToUnity("m", error);
    }

    void sendStateData(String first, String second) {
        sendToUnity("j2", PluginUtil.join("\n", first, second));
    }

    void sendPeersDisconnected(Room room, List<String> participantIds) {
        if (room != null) {
            sendToUnity("j1", PluginUtil.join("|", String.valueOf(room.getRoomId()), participantsToString(room.getParticipants()), joinStrings(participantIds)));
        }
    }

    void sendLeaderboardsFailed(String error) {
        sendToUnity("o", error);
    }

    void sendStateDataFailed(String first, String second) {
        sendToUnity("k2", PluginUtil.join("|", first, second));
    }

    void sendLeaderboardShown() {
        sendToUnity("l", "");
    }

    void sendScoreSubmitted(String leaderboardId) {
        sendToUnity("p", leaderboardId == null ? "" : leaderboardId);
    }

    void sendScoreSubmitFailed(String leaderboardId, String error) {
        sendToUnity("q", PluginUtil.join("|", leaderboardId, error));
    }

    void sendLeaderboardsShown() {
        sendToUnity("n", "");
    }

    void sendAchievementUnlocked(String achievementId) {
        sendToUnity("r", achievementId);
    }

    void sendUnlockFailed(String achievementId, String error) {
        sendToUnity("s", PluginUtil.join("|", achievementId, error));
    }

    void sendAchievementIncremented(String achievementId) {
        sendToUnity("t", achievementId);
    }

    void sendIncrementFailed(String achievementId, String error) {
        sendToUnity("u", PluginUtil.join("|", achievementId, error));
    }

    void sendAchievementsShown() {
        sendToUnity("w", "");
    }

    void sendAchievementsFailed(String error) {
        sendToUnity("x", error);
    }

    void sendReliableMessageFailed(String roomId, String error) {
        sendToUnity("o1", PluginUtil.join("|", roomId, error));
    }

    void sendLeaderboardsForShown() {
        sendToUnity("y", "");
    }

    void sendInvitationReceived(String data) {
        // Null data sends nothing. sendInvitationRemoved and sendRoomJoined follow the same rule,
        // whereas sendInvitationAccepted passes null on, which sendToUnity turns into "".
        if (data != null) {
            sendToUnity("v", data);
        }
    }

    void sendReliableMessageSent(String roomId, String data) {
        sendToUnity("p1", PluginUtil.join("|", roomId, data));
    }

    void sendInvitationRemoved(String data) {
        if (data != null) {
            sendToUnity("x1", data);
        }
    }

    void sendUnreliableMessageFailed(String roomId, String error) {
        sendToUnity("s1", PluginUtil.join("|", roomId, error));
    }

    void sendRoomJoined(String data) {
        if (data != null) {
            sendToUnity("a2", data);
        }
    }

    void sendMessageReceived(String first, String second) {
        sendToUnity("v1", PluginUtil.join("|", first, second));
    }

    void sendLeaderboardsForFailed(String error) {
        sendToUnity("z", error);
    }

    void sendStateSaveFailed(String stateKey, String error) {
        sendToUnity("e2", PluginUtil.join("|", stateKey, error));
    }

    void sendRoomLeft() {
        sendToUnity("m1", "");
    }

    void sendPlayersUiFailed(String error) {
        sendToUnity("b1", error);
    }

    void sendStateLoadFailed(String stateKey, String error) {
        sendToUnity("g2", PluginUtil.join("|", stateKey, error));
    }

    void sendInitialized() {
        sendToUnity("b2", "");
    }

    void sendStateResolved(String first, String second) {
        sendToUnity("h2", PluginUtil.join("|", first, second));
    }

    void sendInvitationAccepted(String data) {
        sendToUnity("y1", data);
    }

    public void release() {}

    void sendInvitationAcceptFailed(String data) {
        sendToUnity("z1", data);
    }

    void sendLeaveRoomFailed(String error) {
        sendToUnity("n1", error);
    }

    void sendPrivateMessageSent(String data) {
        sendToUnity("r1", data);
    }

    void sendInitializeFailed(String error) {
        // Also called from the constructor, so this message can be sent during the first
        // getInstance call.
        sendToUnity("c2", error);
    }

    void sendStateSaved(String stateKey) {
        sendToUnity("d2", stateKey);
    }
}
