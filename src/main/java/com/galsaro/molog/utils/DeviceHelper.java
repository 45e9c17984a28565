/*
 * Gathers device and network facts through the MoLog application context: the app version name,
 * the local and Wi-Fi IPv4 addresses, the carrier name, the Chrome version in a user-agent string,
 * and whether the active connection is Wi-Fi or mobile. Each method stands alone and returns a
 * string. When a system service or a value is not available, the method returns a fixed fallback
 * such as "unknown", "" or 未知. The single INSTANCE keeps no state between calls.
 */
package com.galsaro.molog.utils;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.galsaro.molog.MoLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class DeviceHelper {
    public static final DeviceHelper INSTANCE = new DeviceHelper();
    
    private DeviceHelper() {}
    
    /**
     * Reads versionName from the PackageInfo of the app's own package. Any exception, such as a
     * missing package or an unset application in MoLog, is printed and "unknown" is returned
     * instead.
     */
    public final String getAppVersionName() {
        try {
            return MoLog.INSTANCE.getApplication()
                    .getPackageManager().getPackageInfo(
                            MoLog.INSTANCE.getApplication().getPackageName(),
                            0
                    )
                    .versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "unknown";
        }
    }

    /**
     * Returns the first non-loopback IPv4 address, checking interfaces and their addresses in the
     * order the platform lists them. IPv6 addresses and loopback addresses are skipped. If nothing
     * matches, or if anything throws, the method returns "".
     */
    public final String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Intrinsics.checkNotNullExpressionValue(intf, "intf");
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    Intrinsics.checkNotNullExpressionValue(inetAddress, "inetAddress");
                    if (!inetAddress.isLoopbackAddress()) {
                        boolean isIpv4 = inetAddress instanceof Inet4Address;
                        if (isIpv4) {
                            return inetAddress.getHostAddress().toString();
                        }
                        continue;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the carrier name from the TelephonyManager. If the service is not a
     * TelephonyManager, or the name is blank, it returns 未知.
     */
    public final String getNetworkOperationName() {
        Object serviceName = MoLog.INSTANCE.getApplication().getSystemService("phone");
        TelephonyManager manager = (serviceName instanceof TelephonyManager) ? (TelephonyManager) serviceName : null;
        String operatorName;
        if (manager != null) {
            String currentOperatorName = manager.getNetworkOperatorName();
            Intrinsics.checkNotNullExpressionValue(currentOperatorName, "manager.networkOperatorName");
            if (StringsKt.isBlank(currentOperatorName)) {
                operatorName = "未知";
            } else {
                operatorName = manager.getNetworkOperatorName();
            }
            if (operatorName != null) {
                return operatorName;
            }
        }
        return "未知";
    }

    public final String getWebVersion(String userAgentString) {
        Iterable<String> parts = null;
        List<String> splitParts;
        if (userAgentString != null && (splitParts = new Regex(" ").split(userAgentString, 0)) != null) {
            parts = CollectionsKt.emptyList();
            // Drop trailing empty parts
            ListIterator<String> iterator = splitParts.listIterator(splitParts.size());
            while (iterator.hasPrevious()) {
                if (iterator.previous().length() != 0) {
                    // After previous() returns the element at index i, nextIndex() is i, so take(i
                    // + 1) keeps everything through the last non-empty token. For example, ["a",
                    // "b", ""] gives nextIndex 1, so the first two tokens are kept. If every token
                    // is empty, parts stays as the empty list.
                    parts = CollectionsKt.take(splitParts, iterator.nextIndex() + 1);
                    break;
                }
            }
        }

        String chromeVersion = null;
        if (parts != null) {
            for (String part : parts) {
                if (StringsKt.contains(part, "Chrome", false)) {
                    chromeVersion = StringsKt.replace(part, "Chrome/", "", false);
                    break;
                }
            }
        }

        return chromeVersion == null ? "" : chromeVersion;
    }

    /**
     * Formats the Wi-Fi IPv4 address as a dotted string. Returns "" when the WifiManager is
     * missing or Wi-Fi is turned off.
     */
    public final String getWifiIp() {
        Object serviceName = MoLog.INSTANCE.getApplication().getApplicationContext().getSystemService("wifi");
        WifiManager manager = (serviceName instanceof WifiManager) ? (WifiManager) serviceName : null;
        if (manager != null && manager.isWifiEnabled()) {
            WifiInfo wifiInfo = manager.getConnectionInfo();
            Intrinsics.checkNotNullExpressionValue(wifiInfo, "wifiManager.connectionInfo");
            // The int holds the first octet in its lowest byte. For example, 0x0101A8C0 becomes
            // 192.168.1.1. Masking each shifted value with 255 removes the sign bits that the
            // arithmetic shift copies in.
            int ipAddress = wifiInfo.getIpAddress();
            StringBuilder firstOctet = (new StringBuilder()).append(ipAddress & 255).append('.');
            int shifted = ipAddress >> 8;
            StringBuilder builder = firstOctet.append(shifted & 255).append('.');
            shifted = ipAddress >> 16;
            builder = builder.append(shifted & 255).append('.');
            shifted = ipAddress >> 24;
            return builder.append(shifted & 255).toString();
        } else {
            return "";
        }
    }

    /**
     * Reports the active connection as "Wifi", "mobile" or 未知. API 23 and later read the
     * NetworkCapabilities of the active network. Older versions read the type of the deprecated
     * NetworkInfo.
     */
    public final String networkConnectMethod() {
        Object serviceName = MoLog.INSTANCE.getApplication().getSystemService("connectivity");
        ConnectivityManager manager = (serviceName instanceof ConnectivityManager) ? (ConnectivityManager) serviceName : null;
        String method;
        if (Build.VERSION.SDK_INT >= 23) {
            Network network = manager != null ? manager.getActiveNetwork() : null;
            NetworkCapabilities capabilities = manager != null ? manager.getNetworkCapabilities(network) : null;
            if (capabilities == null) {
                return "未知";
            }

            // Transport 1 is TRANSPORT_WIFI and 0 is TRANSPORT_CELLULAR. Wi-Fi is checked first,
            // so a network that reports both transports is logged as "Wifi".
            if (capabilities.hasTransport(1)) {
                method = "Wifi";
            } else if (capabilities.hasTransport(0)) {
                method = "mobile";
            } else {
                method = "未知";
            }
        } else {
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            if (info == null) {
                return "未知";
            }

            // On older APIs, type 0 is TYPE_MOBILE and 1 is TYPE_WIFI. Every other type, such as
            // Ethernet, is logged as 未知.
            switch (info.getType()) {
                case 0:
                    method = "mobile";
                    break;
                case 1:
                    method = "Wifi";
                    break;
                default:
                    method = "未知";
            }
        }

        return method;
    }
    
}
