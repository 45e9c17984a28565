package com.galsaro.molog.type;

import java.util.Map;

import yd.l_2;

import zd.a0_2;

public final class StreamPageKt {
    private static final String MAIN_PAGE = "mainPage";

    private static final String STREAMING_PAGE = "streamingPage";

    private static final String PIP_PAGE = "popoutPlayer";

    /**
     * Picture-in-picture is reported as "popoutPlayer", not as a pip name.
     */
    private static final Map<StreamPage, String> streamPageMap = a0_2.e(l_2.a(StreamPage.MAIN_PAGE, MAIN_PAGE), l_2.a(StreamPage.STREAMING_PAGE, STREAMING_PAGE), l_2.a(StreamPage.PIP_PAGE, PIP_PAGE));

    public static final Map<StreamPage, String> getStreamPageMap() {
        return streamPageMap;
    }
}
