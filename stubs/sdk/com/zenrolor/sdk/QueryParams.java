// Stand-in for the Mowa tracking SDK (com.zenrolor.sdk), which no registry serves: the keys of a
// tracking request.
package com.zenrolor.sdk;

public enum QueryParams {
    SITE_ID("idsite"),
    TRACK_TYPE("trackType"),
    URL_PATH("url"),
    ACTION_NAME("action_name"),
    REFERRER("urlref"),
    EVENT_CATEGORY("e_c"),
    EVENT_ACTION("e_a"),
    EVENT_NAME("e_n"),
    USER_ID("uid"),
    TIMESTAMP("timestamp"),
    GOODS_CODE_LIST("goodsCodeList"),
    ORDER_NO("orderNo"),
    ORDER_TIME("orderTime"),
    CUST_NO("custNo"),
    DEVICE_ID("deviceId"),
    APP_VERSION("appVersion"),
    SESSION_ID("sessionId"),
    VISITOR_ID("visitorId");

    private final String key;

    QueryParams(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
