package com.zenrolor.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

/**
 * Application base that owns a single, lazily created tracker. Subclasses supply the server URL,
 * site ID and session callback.
 */
public abstract class MowaApplication extends Application {

    private Tracker mMowaTracker = null;
    private String mTrackerUrl = null;
    private String mSiteId = null;

    public interface SessionCallback {
        /** Event callback when session is changed. */
        void onSessionIdChange(final String sessionId);
    }

    public Mowa getMowa() {
        return Mowa.getInstance(this);
    }

    /**
     * Returns the default {@link Tracker}.
     *
     * @see #getTrackerUrl()
     * @see #getSiteId()
     * @return a Tracker instance, or null if it could not be created
     */
    public synchronized Tracker getTracker() {
        // Any exception is printed and swallowed, so this can return null. The lifecycle callbacks
        // below check the result for null.
        try {
            if (mMowaTracker == null) {
                mMowaTracker = getMowa().newTracker(getTrackerUrl(), getSiteId(), getSessionCallback());
            } else {
                // A changed URL is applied to the existing tracker instead of creating a new one.
                // A null URL keeps the current one.
                if (getTrackerUrl() != null && !getTrackerUrl().equals(mMowaTracker.getAPIUrl().toString())) {
                    mMowaTracker.setAPIUrl(getTrackerUrl());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mMowaTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per process, so every activity drives the tracker session.
        sessionWithActivityLife();
    }

    @Override
    public void onLowMemory() {
        // onTrimMemory is not delivered before API 14, so pending events are dispatched here
        // instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            if (mMowaTracker != null) {
                mMowaTracker.dispatch();
            }
        }

        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // Flushes pending events when the UI is hidden or the process is among the first to be
        // killed.
        if (level == TRIM_MEMORY_UI_HIDDEN || level == TRIM_MEMORY_COMPLETE) {
            if (mMowaTracker != null) {
                mMowaTracker.dispatch();
            }
        }

        super.onTrimMemory(level);
    }

    /**
     * @return the URL of your Mowa server.
     *
     * @see #getSiteId()
     */
     public abstract String getTrackerUrl();

     /**
     * @return the ID of the site being tracked by this app.
     *
     * @see #getTrackerUrl()
     */
     public abstract String getSiteId();

     public abstract SessionCallback getSessionCallback();


    /**
     * Ties the tracker session to the activity lifecycle: created and resumed
     * activities try to start a new session, paused activities record a timestamp.
     * */
    private void sessionWithActivityLife() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Tracker tracker = getTracker();
                if (tracker != null) {
                    tracker.tryNewSession();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Tracker tracker = getTracker();
                if (tracker != null) {
                    tracker.tryNewSession();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Tracker tracker = getTracker();
                if (tracker != null) {
                    tracker.newSessionTimestamp();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


}
