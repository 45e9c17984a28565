package com.galsaro.molog.type;

import java.util.Map;

import yd.l_2;

import zd.a0_2;

public final class WebViewUrlStatusKt {
    private static final String START = "start";

    private static final String FINISH = "finish";

    /**
     * Page-load start and finish are reported as "start" and "finish".
     */
    private static final Map<WebViewUrlStatus, String> webViewUrlStatusMap = a0_2.e(l_2.a(WebViewUrlStatus.START, START), l_2.a(WebViewUrlStatus.FINISH, FINISH));

    public static final Map<WebViewUrlStatus, String> getWebViewUrlStatusMap() {
        return webViewUrlStatusMap;
    }
}
