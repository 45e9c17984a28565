/*
 * Writes errors and formatted warnings to the Android log under one fixed tag.
 */
package youtube.player;

import android.util.Log;

public final class YouTubeLog {

    public static void logError(String msg, Throwable t) {
        Log.e("YouTubeAndroidPlayerAPI", msg, t);
    }

    public static void logWarning(String format, Object... args) {
        // String.format throws if the format does not match args.
        Log.w("YouTubeAndroidPlayerAPI", String.format(format, args));
    }
}
