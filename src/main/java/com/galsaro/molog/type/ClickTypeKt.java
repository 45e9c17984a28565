/*
 * Holds read-only maps that turn the click-tracking enums BtnName, BtnLocation and Permission into
 * the string values written to logs. Each map is built once when the class loads and is returned
 * as the same instance every time.
 */
package com.galsaro.molog.type;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class ClickTypeKt {
    private static final String APP_BAR = "appBar";

    private static final String DENIED = "denied";

    private static final String GRANTED = "granted";

    private static final String MICROPHONE = "microphone";

    /**
     * User clicked object map
     */
    private static final Map<BtnName, String> btnNameMap = MapsKt.mapOf(TuplesKt.to(BtnName.MICROPHONE, "microphone"));

    /**
     * Only APP_BAR has an entry here, so looking up any other BtnLocation returns null.
     */
    private static final Map<BtnLocation, String> btnLocationMap = MapsKt.mapOf(TuplesKt.to(BtnLocation.APP_BAR, "appBar"));

    /**
     * Both Permission values are mapped, to "granted" and "denied".
     */
    private static final Map<Permission, String> permissionMap = MapsKt.mapOf(
            TuplesKt.to(Permission.GRANTED, "granted"),
            TuplesKt.to(Permission.DENIED, "denied")
    );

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
