/*
 * Tracks, per key, when a heartbeat was last reported, in one SharedPreferences file behind a
 * single lazily created instance. Each check both answers and, when due, stores the new time, so a
 * due answer is consumed by the call that gets it.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

public class HeartBeatStore {
    public static HeartBeatStore instance;
    public final SharedPreferences preferences;

    public HeartBeatStore(Context context) {
        this.preferences = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
    }

    public static synchronized HeartBeatStore getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's Context is used; later Context arguments are ignored.
            instance = new HeartBeatStore(context);
        }
        return instance;
    }

    public synchronized boolean isGlobalHeartBeatDue(long timestamp) {
        return isHeartBeatDue("fire-global", timestamp);
    }

    // Due when the key was never stored or its last timestamp is at least one day old.
    public synchronized boolean isHeartBeatDue(String key, long timestamp) {
        boolean due;
        if (this.preferences.contains(key)) {
            // Example: stored 1000 and timestamp 86401000 differ by 86400000, so it is due and
            // 86401000 is stored; at 86400999 it is not due and nothing changes.
            due = timestamp - this.preferences.getLong(key, -1L) >= 86400000;
            if (due) {
                this.preferences.edit().putLong(key, timestamp).apply();
            }
        } else {
            // A key seen for the first time counts as due and starts its clock.
            this.preferences.edit().putLong(key, timestamp).apply();
            due = true;
        }
        return due;
    }
}
