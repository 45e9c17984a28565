/*
 * Singleton holding the application context; init must run before getInstance, which throws
 * otherwise.
 */
package core;

import android.content.Context;

/**
 * Process-wide SDK context: holds the application context the SDK classes read.
 */
public final class SdkContext {
    private static SdkContext instance;

    private final Context context;

    private SdkContext(Context context) {
        // Keeping the application context rather than the one passed in avoids holding an Activity
        // for the life of the process.
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        // Only the first init counts; later calls are ignored, whatever context they pass.
        if (instance == null) {
            instance = new SdkContext(context);
        }
    }

    public static synchronized SdkContext getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SdkContext.init has not been called");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
