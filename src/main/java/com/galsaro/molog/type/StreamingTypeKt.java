package com.galsaro.molog.type;

import java.util.Map;

import yd.l_2;

import zd.a0_2;

public final class StreamingTypeKt {
    private static final String LIVE = "live";

    private static final String VIDEO = "video";

    /**
     * Only LIVE and VIDEO have strings; other stream types have no entry.
     */
    private static final Map<StreamingType, String> streamTypeMap = a0_2.e(l_2.a(StreamingType.LIVE, LIVE), l_2.a(StreamingType.VIDEO, VIDEO));

    public static final Map<StreamingType, String> getStreamTypeMap() {
        return streamTypeMap;
    }
}
