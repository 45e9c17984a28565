// Stand-in for the Mowa tracking SDK (com.zenrolor.sdk), which no registry serves: builders of
// tracking requests (events, screens, app download).
package com.zenrolor.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

public class TrackHelper {
    private final TrackMe base = new TrackMe();

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(base, category, action);
    }

    public Screen screen(String path) {
        return new Screen(base, path);
    }

    public AppTracking screens(Application application) {
        return new AppTracking(application);
    }

    public Download download() {
        return new Download(base);
    }

    public abstract static class BaseEvent {
        final TrackMe trackMe;

        BaseEvent(TrackMe base) {
            trackMe = new TrackMe(base);
        }

        public void with(Tracker tracker) {
            tracker.track(trackMe);
        }
    }

    public static class EventBuilder extends BaseEvent {
        EventBuilder(TrackMe base, String category, String action) {
            super(base);
            trackMe.set(QueryParams.TRACK_TYPE, "event")
                    .set(QueryParams.EVENT_CATEGORY, category)
                    .set(QueryParams.EVENT_ACTION, action);
        }

        public EventBuilder name(String name) {
            trackMe.set(QueryParams.EVENT_NAME, name);
            return this;
        }
    }

    public static class Screen extends BaseEvent {
        Screen(TrackMe base, String path) {
            super(base);
            trackMe.set(QueryParams.TRACK_TYPE, "screen").set(QueryParams.URL_PATH, path);
        }

        public Screen title(String title) {
            trackMe.set(QueryParams.ACTION_NAME, title);
            return this;
        }

        public Screen pageUrl(String url) {
            trackMe.set(QueryParams.URL_PATH, url);
            return this;
        }

        public Screen refererUrl(String url) {
            trackMe.set(QueryParams.REFERRER, url);
            return this;
        }
    }

    /** Tracks a screen view for every activity that starts. */
    public static class AppTracking {
        private final Application application;

        AppTracking(Application application) {
            this.application = application;
        }

        public void with(final Tracker tracker) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
                @Override public void onActivityStarted(Activity activity) {
                    TrackHelper.track().screen(activity.getClass().getName()).title(String.valueOf(activity.getTitle())).with(tracker);
                }
                @Override public void onActivityResumed(Activity activity) {}
                @Override public void onActivityPaused(Activity activity) {}
                @Override public void onActivityStopped(Activity activity) {}
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
                @Override public void onActivityDestroyed(Activity activity) {}
            });
        }
    }

    /** Tracks the app download once per installed version. */
    public static class Download extends BaseEvent {
        Download(TrackMe base) {
            super(base);
        }

        @Override
        public void with(Tracker tracker) {
            Mowa mowa = tracker.getMowa();
            String key = "downloaded_" + versionCode(mowa);
            if (!mowa.getPreferences().getBoolean(key, false)) {
                mowa.getPreferences().edit().putBoolean(key, true).apply();
                trackMe.set(QueryParams.TRACK_TYPE, "download").set(QueryParams.EVENT_CATEGORY, "Application")
                        .set(QueryParams.EVENT_ACTION, "downloaded");
                super.with(tracker);
            }
        }

        private static long versionCode(Mowa mowa) {
            try {
                PackageInfo info = mowa.getContext().getPackageManager().getPackageInfo(mowa.getContext().getPackageName(), 0);
                return info.versionCode;
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
