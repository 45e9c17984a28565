package com.galsaro.molog.type;

import java.util.Map;

import yd.l_2;

import zd.a0_2;
import zd.z_2;

public final class ClickTypeKt {
    private static final String APP_BAR = "appBar";

    private static final String DENIED = "denied";

    private static final String GRANTED = "granted";

    private static final String MICROPHONE = "microphone";

    /**
     * User clicked object map
     */
    private static final Map<BtnName, String> btnNameMap = z_2.b(l_2.a(BtnName.MICROPHONE, "microphone"));

    private static final Map<BtnLocation, String> btnLocationMap = z_2.b(l_2.a(BtnLocation.APP_BAR, "appBar"));

    /**
     * Permission results map to "granted" and "denied"; editing a value changes what is reported
     * for that result.
     */
    private static final Map<Permission, String> permissionMap = a0_2.e(
            l_2.a(Permission.GRANTED, "granted"),
            l_2.a(Permission.DENIED, "denied")
    );

    /**
     * Each getter returns the same map instance on every call.
     */
    public static final Map<BtnLocation, String> getBtnLocationMap() {
        return btnLocationMap;
    }

    public static final Map<BtnName, String> getBtnNameMap() {
        return btnNameMap;
    }

    public static final Map<Permission, String> getPermissionMap() {
        return permissionMap;
    }
}
