// Stand-in for the Mowa tracking SDK (com.zenrolor.sdk), which no registry serves: the
// process-wide entry point that makes trackers.
package com.zenrolor.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class Mowa {
    private static Mowa instance;

    private final Context context;
    private volatile boolean dryRun;

    private Mowa(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Mowa getInstance(Context context) {
        if (instance == null) {
            instance = new Mowa(context);
        }
        return instance;
    }

    public Tracker newTracker(String apiUrl, String siteId, MowaApplication.SessionCallback callback) {
        return new Tracker(this, apiUrl, siteId, callback);
    }

    /** While set, requests are built but not sent. */
    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public boolean isDryRun() {
        return dryRun;
    }

    Context getContext() {
        return context;
    }

    SharedPreferences getPreferences() {
        return context.getSharedPreferences("com.zenrolor.sdk", Context.MODE_PRIVATE);
    }
}
