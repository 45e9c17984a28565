/*
 * Maps WebViewUrlStatus START and FINISH to the strings "start" and "finish", for logging
 * page-load progress.
 */
package com.galsaro.molog.type;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class WebViewUrlStatusKt {
    private static final String START = "start";

    private static final String FINISH = "finish";

    private static final Map<WebViewUrlStatus, String> webViewUrlStatusMap = MapsKt.mapOf(TuplesKt.to(WebViewUrlStatus.START, START), TuplesKt.to(WebViewUrlStatus.FINISH, FINISH));

    public static final Map<WebViewUrlStatus, String> getWebViewUrlStatusMap() {
        return webViewUrlStatusMap;
    }
}
