/*
 * Maps each LinkType, which describes how the app was opened, to its log string through one fixed
 * map built at class load.
 */
package com.galsaro.molog.type;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class LinkTypeKt {
    private static final String LINK = "link";

    private static final String LOCAL = "localNotification";

    private static final String REMOTE = "remoteNotification";

    private static final String SCHEME = "scheme";

    private static final String TOUCH = "touch";

    /**
     * APP_LINK maps to "link", and the two notification kinds map to "remoteNotification" and
     * "localNotification". Any LinkType without an entry returns null on lookup.
     */
    private static final Map<LinkType, String> linkTypeMap = MapsKt.mapOf(TuplesKt.to(LinkType.TOUCH, "touch"), TuplesKt.to(LinkType.SCHEME, "scheme"), TuplesKt.to(LinkType.APP_LINK, "link"), TuplesKt.to(LinkType.REMOTE_NOTIFICATION, "remoteNotification"), TuplesKt.to(LinkType.LOCAL_NOTIFICATION, "localNotification"));

    public static final Map<LinkType, String> getLinkTypeMap() {
        return linkTypeMap;
    }
}
