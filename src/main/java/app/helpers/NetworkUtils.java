/*
 * Static helpers for checking the active network and for starting other apps' activities. Both
 * connectivity checks go through activeNetwork, which yields null when there is no connectivity
 * service or no active network, so both then return false. Activity starts go through start or the
 * try in startActivityForResult, which log a missing handler instead of throwing.
 */
package app.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;

import logging.Logger;

/** Connectivity checks and the intents the app starts (browser, dialer, speech input, screens). */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * True only for a connected cellular network; a connected Wi-Fi network gives false.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Opens url in the browser (or the app that handles it). */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context, such as the application, start the view.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    public static void openWeb(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * ACTION_DIAL only fills the dialer with the number, and the user places the call, so no call
     * permission is needed.
     */
    public static Intent createCallIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }

    public static Intent createSpeechRecognizerIntent(String prompt) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        return intent;
    }

    public static void startActivity(Activity activity, Intent intent) {
        start(activity, intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.tag("NetworkUtils").error("No activity for %s", intent);
        }
    }

    /**
     * Shared by openUrl and startActivity: when no app handles the intent, it is logged and the
     * call returns quietly.
     */
    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.tag("NetworkUtils").error("No activity for %s", intent);
        }
    }
}
