package com.galsaro.molog.type;

import java.util.Map;

import yd.l_2;

import zd.a0_2;

public final class LinkTypeKt {
    private static final String LINK = "link";

    private static final String LOCAL = "localNotification";

    private static final String REMOTE = "remoteNotification";

    private static final String SCHEME = "scheme";

    private static final String TOUCH = "touch";

    /**
     * Maps each link type to its reported string; editing a value changes what is logged for that
     * type.
     */
    private static final Map<LinkType, String> linkTypeMap = a0_2.e(l_2.a(LinkType.TOUCH, "touch"), l_2.a(LinkType.SCHEME, "scheme"), l_2.a(LinkType.APP_LINK, "link"), l_2.a(LinkType.REMOTE_NOTIFICATION, "remoteNotification"), l_2.a(LinkType.LOCAL_NOTIFICATION, "localNotification"));

    public static final Map<LinkType, String> getLinkTypeMap() {
        return linkTypeMap;
    }
}
