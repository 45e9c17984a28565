package app.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorviria.shop.activitys.app.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import timber.log.Timber;

/**
 * App 屬性
 *
 */
public class AppProperty {
    public static boolean cacheEnabled;
    public static boolean trackingEnabled;
    public static boolean crashReportEnabled;
    public static boolean debugMode;
    public static boolean testMode;
    public static String host = "tv.shop.example";

    public static boolean firstLaunch;
    public static String baseUrl = "https://tv.shop.example";

    static {
        new StringBuilder().append("http://").append(host).append("/");
    }

    public static String hostName = "tv.shop.example";
    /** Host of the goods URLs the track list opens as goods pages. */
    public static String goodsHost = "goods.shop.example";
    public static String webUrl = "https://www.shop.example";
    public static String memberCenterUrl = "https://tv.shop.example/account/membercenter";

    public static String rcUrl = "https://rc.shop.example/rc/APPRC";
    public static String switchUrl = "https://appswitch.shop.example/";
    /** Base URLs (with trailing slash) of EcDomainService and HostDomainService. */
    public static String MPNS_DOMAIN = "https://" + host + "/";
    public static String DOMAIN_HOST = "https://" + host + "/";
    /** Production API domain and site domain (SSL and https checks of the goods web pages). */
    public static String API_DOMAIN_FINAL = "tv.shop.example";
    public static String BASE_DOMAIN = "tv.shop.example";
    /** Scheme of the URLs built as scheme + "://" + host. */
    public static String scheme = "https";
    /** UA flag "monet:99" of HeaderInterceptor. */
    public static boolean logEnabled;

    /**
     * Stand-in server (Java system property tvshop.server, e.g. http://127.0.0.1:8123): when set,
     * every host above is taken from it and all endpoints are served at its root.
     */
    public static final String server = System.getProperty("tvshop.server", "").replaceAll("/+$", "");

    static {
        if (!server.isEmpty()) {
            scheme = server.substring(0, server.indexOf("://"));
            host = hostName = goodsHost = server.substring(server.indexOf("://") + 3);
            baseUrl = webUrl = server;
            memberCenterUrl = server + "/account/membercenter";
            rcUrl = server + "/rc/APPRC";
            switchUrl = MPNS_DOMAIN = DOMAIN_HOST = server + "/";
        }
    }

    /** The stand-in server's root when tvshop.server is set, else the given URL. */
    public static String serverOr(String url) {
        return server.isEmpty() ? url : server + "/";
    }

    /**
     * Defaults to on, so isQuietHours applies its time window unless this flag is cleared.
     */
    public static boolean quietHoursEnabled = true;

    public static boolean forceUpdate = false;
    public static boolean trackListNeedsReload = false;
    public static boolean sandbox = false;
    public static String categoryName = "";


    /**
     * Returns 0 when the package lookup throws; the exception is logged under the AppProperty tag
     * and printed.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            Context context = App.getInstance();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            Timber.tag("AppProperty").e( e.toString());
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns an empty string when the lookup throws, otherwise the versionName the package
     * manager reports.
     */
    public static String getVersionName() {
        String versionName = "";
        try {
            Context context = App.getInstance();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Timber.tag("AppProperty").e(e.toString());
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Quiet from 22:00 through 07:59 local time, and only while quietHoursEnabled is set; "HH"
     * yields 00 to 23, so 07:30 is quiet and 08:00 is not.
     */
    public static boolean isQuietHours() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("HH");
        String hour = format.format(c.getTime());
        return quietHoursEnabled && (Integer.valueOf(hour) >= 22 || Integer.valueOf(hour) <= 7);
    }
}
