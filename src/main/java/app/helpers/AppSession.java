/*
 * Static facade that reads and writes session values by forwarding each call to a DeviceInfoCache
 * accessor. Several getters and setters share one cache slot: setToken and setCustNo both write
 * the device id, which getDeviceId and getUserId read back.
 */
package app.helpers;

import app.device.DeviceInfoCache;

public class AppSession {

    public static String getDeviceId() { return DeviceInfoCache.getDeviceId(); }
    public static String getSessionId() { return DeviceInfoCache.getUserAccount(); }
    public static String getUserId() { return DeviceInfoCache.getDeviceId(); }
    public static String getChannel() { return DeviceInfoCache.getToken(); }
    public static String getLanguage() { return DeviceInfoCache.getMemberId(); }

    /**
     * getToken and getCustNo both return the cached registration id, which setSessionId writes.
     */
    public static String getToken() { return DeviceInfoCache.getRegistrationId(); }
    public static String getCustNo() { return getToken(); }
    public static String getUserToken() { return getLanguage(); }

    public static boolean isLoggedIn() { return DeviceInfoCache.isPushEnabled(); }
    public static void setLoggedIn(boolean loggedIn) { DeviceInfoCache.setPushEnabled(loggedIn); }

    public static void setToken(String token) { DeviceInfoCache.setDeviceId(token); }
    public static void setSessionId(String id) { DeviceInfoCache.setRegistrationId(id); }
    public static void setAppToken(String appToken) { DeviceInfoCache.setMemberId(appToken); }
    public static void setUserToken(String userToken) { setAppToken(userToken); }
    public static void setCustNo(String custNo) { setToken(custNo); }
}
