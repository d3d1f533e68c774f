/*
 * Hosts the plugin under Robolectric the way a Unity app would. device prepares an activity with
 * Play services, INTERNET and a Google account, and clears the plugin singleton. account, answer
 * and press play the device's accounts, Google's result intents and dialog buttons. The run test
 * replays the script named by the calls property, one call per line, and prints each Unity
 * message, toast, dialog and started activity as it happens.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

/** The start (README.md): plays Unity and Google's UIs around the plugin. */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /** Unity's activity, on a device with Play services, INTERNET and the Google account. */
    static Activity device(String account) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This is set first because account reads the AccountManager through it.
        UnityPlayer.currentActivity = activity;
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(playServices);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        account(account);
        GoogleGPGS.instance = null;
        return activity;
    }

    static void account(String name) {
        // Clearing first leaves at most the named account, which GoogleApiClient.connect then
        // takes as the first account.
        shadowOf(AccountManager.get(UnityPlayer.currentActivity)).removeAllAccounts();
        if (!name.isEmpty()) {
            shadowOf(AccountManager.get(UnityPlayer.currentActivity)).addAccount(new Account(name, "com.google"));
        }
    }

    /** What Google's UI hands back: "players=a,b" or "invitation=ID". */
    static Intent answer(String answer) {
        if (answer.startsWith("players=")) {
            // substring(8) drops the players= prefix, so players=a,b yields the ids a and b.
            return new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList(answer.substring(8).split(","))));
        }
        // Any other text becomes an invitation with that id and no inviter. An empty answer, which
        // is what a result line without a second word passes, gives an empty id.
        return new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation(answer.replace("invitation=", ""), null));
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs the click's listener, and anything it posts, before the next call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        Activity activity = device(System.getProperty("account", ""));
        ShadowLog.stream = System.out; // prints each message to GoogleGPGSAgent as it goes
        GoogleGPGS plugin = GoogleGPGS.getInstance();
        ShadowActivity.IntentForResult started = null;
        int toasts = 0;
        int dialogs = 0;
        // The calls property must name the script; if it is unset, Paths.get receives null and
        // fails.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Doubled quotes vanish so they can mark an empty argument, and the -1 limit keeps
            // empty words: x "" 2 becomes x, an empty word, and 2.
            String[] words = line.trim().replace("\"\"", "").split(" ", -1);
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            if (words[0].equals("account")) {
                account(args[0]);
            } else if (words[0].equals("press")) {
                press(args[0].equals("positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            } else if (words[0].equals("result")) {
                // This answers the last activity started, so a result line must follow one that
                // started an activity; otherwise started is still null and this fails.
                plugin.onActivityResultHandled(started.requestCode, Integer.parseInt(args[0]), answer(args.length > 1 ? args[1] : ""));
            } else {
                call(plugin, words[0], args);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Only the latest toast is printed, so when one line shows two toasts, only the second
            // appears.
            if (toasts < ShadowToast.shownToastCount()) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // dialogs counts the dialogs already printed, so each new one prints once, in the
            // order shown.
            for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
                Dialog dialog = ShadowDialog.getShownDialogs().get(dialogs);
                // List dialogs also print their items, and any dialog that is not an AlertDialog
                // prints as progress.
                boolean list = dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null;
                System.out.println("  dialog: " + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() : "progress")
                        + (list ? " " + Arrays.toString(shadowOf((AlertDialog) dialog).getItems()) : ""));
            }
            // Drains every activity this line started and leaves started at the last one returned,
            // ready for a later result line.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; started = next) {
                System.out.println("  started " + next.intent.getAction() + " for result " + next.requestCode);
            }
        }
    }

    /** Calls the method by name, as Unity's AndroidJavaObject does, reading each argument as its parameter's type. */
    private static void call(GoogleGPGS plugin, String name, String[] args) throws Exception {
        for (Method method : GoogleGPGS.class.getDeclaredMethods()) {
            // The first declared method matching the name and argument count wins, and Java fixes
            // no order among overloads with the same count.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    // Numbers are parsed; a boolean is true only for the word true, in any case;
                    // byte[] takes the word's bytes; String[] splits on commas; anything else gets
                    // the word itself.
                    values[i] = type == int.class ? Integer.valueOf(args[i]) : type == long.class ? Long.valueOf(args[i])
                            : type == boolean.class ? Boolean.valueOf(args[i]) : type == byte[].class ? args[i].getBytes()
                            : type == String[].class ? args[i].split(",") : args[i];
                }
                method.setAccessible(true);
                Object result = method.invoke(plugin, values);
                if (method.getReturnType() != void.class) {
                    System.out.println("  returned " + result);
                }
                return;
            }
        }
        // A name with no method taking that many arguments stops the run.
        throw new IllegalArgumentException(name);
    }
}
