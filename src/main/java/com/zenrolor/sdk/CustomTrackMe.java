/*
 * Base for TrackMe variants that can produce a JSON event; by default there is none (null).
 */
package com.zenrolor.sdk;

import org.json.JSONObject;

class CustomTrackMe extends TrackMe {

    public CustomTrackMe(final TrackMe trackMe) {
        super(trackMe);
    }

    public JSONObject getQueryEvent() {
        return null;
    }
}
