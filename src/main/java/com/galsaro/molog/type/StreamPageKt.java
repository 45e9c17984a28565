/*
 * Maps each StreamPage to the page name used in logs, through one fixed map.
 */
package com.galsaro.molog.type;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class StreamPageKt {
    private static final String MAIN_PAGE = "mainPage";

    private static final String STREAMING_PAGE = "streamingPage";

    private static final String PIP_PAGE = "popoutPlayer";

    /**
     * PIP_PAGE is logged as "popoutPlayer", not as a name built from the enum constant.
     */
    private static final Map<StreamPage, String> streamPageMap = MapsKt.mapOf(TuplesKt.to(StreamPage.MAIN_PAGE, MAIN_PAGE), TuplesKt.to(StreamPage.STREAMING_PAGE, STREAMING_PAGE), TuplesKt.to(StreamPage.PIP_PAGE, PIP_PAGE));

    public static final Map<StreamPage, String> getStreamPageMap() {
        return streamPageMap;
    }
}
