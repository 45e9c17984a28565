/*
 * Maps the two StreamingType values, LIVE and VIDEO, to the lowercase strings "live" and "video"
 * for logging.
 */
package com.galsaro.molog.type;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class StreamingTypeKt {
    private static final String LIVE = "live";

    private static final String VIDEO = "video";

    private static final Map<StreamingType, String> streamTypeMap = MapsKt.mapOf(TuplesKt.to(StreamingType.LIVE, LIVE), TuplesKt.to(StreamingType.VIDEO, VIDEO));

    public static final Map<StreamingType, String> getStreamTypeMap() {
        return streamTypeMap;
    }
}
