// Stand-in for the Mowa tracking SDK (com.zenrolor.sdk), which no registry serves: one tracking
// request, a set of query parameters.
package com.zenrolor.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrackMe {
    private final Map<String, String> params = new HashMap<>();

    public TrackMe() {
    }

    public TrackMe(TrackMe trackMe) {
        params.putAll(trackMe.params);
    }

    public synchronized TrackMe set(QueryParams key, String value) {
        if (value == null) {
            params.remove(key.toString());
        } else {
            params.put(key.toString(), value);
        }
        return this;
    }

    public synchronized TrackMe trySet(QueryParams key, String value) {
        return has(key) ? this : set(key, value);
    }

    public synchronized boolean has(QueryParams key) {
        return params.containsKey(key.toString());
    }

    public synchronized String get(QueryParams key) {
        return params.get(key.toString());
    }

    /** The request body sent to the tracker URL. */
    public synchronized JSONObject toJson() {
        return new JSONObject(params);
    }
}
