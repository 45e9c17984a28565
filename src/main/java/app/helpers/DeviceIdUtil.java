package app.helpers;

import java.util.UUID;

/**
 * Generates the id DeviceInfoCache stores once as this installation's device id.
 */
public final class DeviceIdUtil {
    private DeviceIdUtil() {}

    public static String getDeviceId2() {
        return UUID.randomUUID().toString();
    }
}
