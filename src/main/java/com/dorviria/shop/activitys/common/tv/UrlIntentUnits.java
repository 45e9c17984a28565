/*
 * Routes URLs from the app to the right handler: the predicates classify a URL by prefix or
 * substring or check whether a package is installed, and the open methods then start a view or
 * send intent, show a store prompt, or fall back to Navigator navigation into MainActivity.
 * openUrl is the general entry point: it strips token parameters, then hands Facebook links to
 * shareToFacebook or openFacebookPage and everything else to launchViewIntent. All methods are
 * static and share no state.
 */
package com.dorviria.shop.activitys.common.tv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dorviria.mobile.domain.data.model.homepage.GoFBItemResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.MainActivity;

import app.helpers.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import navigation.NavigationRequest;
import navigation.Navigator;
import timber.log.Timber;

/**
 * Helpers that open URLs with the matching app or intent.
 */
public class UrlIntentUnits {
    /**
     * Any NameNotFoundException is printed and read as not installed, so an unknown package name
     * gives false instead of an error.
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        boolean tmp = false;
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ai = null;
        }
        if (ai != null) {
            tmp = true;
        }
        return tmp;
    }

    /**
     * The string is parsed as is, so it must already carry the tel: scheme; a failure to start the
     * dialer is printed and swallowed.
     */
    public static void dial(final Context context, final String tel) {
        try {
            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isFacebookInstalled(final Context context) {
        final List<ApplicationInfo> packageList = context.getPackageManager().getInstalledApplications(0);
        for (final ApplicationInfo packageInfo : packageList) {
            if (packageInfo.packageName.equals("com.facebook.katana")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTelUrl(final String url) {
        return url.startsWith("tel:");
    }

    /**
     * These are plain substring tests, so a marker anywhere in the URL, even inside a query, makes
     * it count as a Facebook URL.
     */
    public static boolean isFacebookUrl(final String url) {
        return !url.contains("://www.facebook.com/") && !url.contains("://zh-tw.facebook.com") && !url.contains("://m.facebook.com") && !url.contains("fb://") ? false : true;
    }

    /**
     * Matches only share endpoints that "?u=" directly follows; shareToFacebook relies on that
     * marker.
     */
    public static boolean isFacebookShareUrl(final String url) {
        return url.startsWith("http://www.facebook.com/share.php?u=") || url.startsWith("https://www.facebook.com/share.php?u=") || url.startsWith("http://www.facebook.com/sharer/sharer.php?u=") || url.startsWith("https://www.facebook.com/sharer/sharer.php?u=");
    }

    public static boolean isLineInstalled(final Context context) {
        final List<ApplicationInfo> packageList = context.getPackageManager().getInstalledApplications(0);
        for (final ApplicationInfo packageInfo : packageList) {
            if (packageInfo.packageName.equals("jp.naver.line.android")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLinePayUrl(final String url) {
        return url.contains("line") & url.contains("pay") & url.contains("payment");
    }

    public static boolean isFacebookAppSupported(final Context context) {
        if (!UrlIntentUnits.isFacebookInstalled(context)) {
            return false;
        }
        final int FBMinSupportedVersionCode = 3002850;
        boolean isSupported = false;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            isSupported = info.versionCode >= FBMinSupportedVersionCode;
        } catch (final Exception e) {
            // Do nothing. Always return false
        }
        return isSupported;
    }

    public static boolean isSocialShareUrl(final String url) {
        return isFacebookShareUrl(url) || url.startsWith("line://") || url.contains("://line.naver.jp/R/msg") || url.contains("://twitter.com/") || url.contains("://plus.google.com/") || url.contains("://pinterest.com/");
    }

    public static boolean isWishListUrl(final String url) {
        return url.contains("mymomo/wishList.momo");
    }

    /**
     * When the app is installed, the schema URL is opened in that package, pinned with setPackage.
     * Otherwise the type string is parsed: 0 maps to navigation kind 1 and any other number to
     * kind 3, both with the web URL. A non-numeric type throws NumberFormatException, which
     * reaches the caller.
     */
    public static void openProductItem(final Context context, final GoFBItemResult goFBItemResult) throws Exception {
        final String packageName = goFBItemResult.getPackageName();
        if (UrlIntentUnits.isAppInstalled(packageName, context)) {
            final PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            final Intent goFBIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(goFBItemResult.getSchemaUrl()));
            goFBIntent.setPackage(packageName);
            context.startActivity(goFBIntent);
        } else {
            final int linkType = Integer.valueOf(goFBItemResult.getType());
            Navigator.navigate(linkType == 0 ? new NavigationRequest(1, goFBItemResult.getWebUrl()) : new NavigationRequest(3, goFBItemResult.getWebUrl()), MainActivity.class);
        }
    }

    /**
     * The view intent names no package, so the system picks the handler; without the app, the URL
     * goes to MainActivity as navigation kind 1.
     */
    public static void openFacebookUrl(final Context context, final String fbUrl) throws Exception {
        if (UrlIntentUnits.isFacebookInstalled(context)) {
            final PackageInfo info = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fbUrl));
            context.startActivity(intent);
        } else {
            Navigator.navigate(new NavigationRequest(1, fbUrl), MainActivity.class);
        }
    }

    public static void openLinePay(final Context context, final String url) {
        if (UrlIntentUnits.isLineInstalled(context)) {
            final Uri lineUri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, lineUri);
            context.startActivity(intent);
        } else {
            // Without the app the payment cannot start; tapping outside cannot dismiss the dialog,
            // and only the positive button launches anything.
            Timber.tag("tvApp:UrlIntentUnits").e("Line app is not yet installed. Can't launch line pay.");
            try {
                // Offer to open the Line app page in the store
                new MaterialDialog.Builder(context)
                        .title(R.string.checkout_linepay_title)
                        .content(R.string.checkout_linepay_not_installed)
                        .positiveColorRes(R.color.dialog_positive_button_color)
                        .cancelable(false)
                        .positiveText("下載")
                        .negativeText("暫時不用")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(final MaterialDialog dialog, final DialogAction action) {
                                try {
                                    // This needs a store app; without one, the
                                    // ActivityNotFoundException is caught and printed, and the
                                    // button does nothing visible.
                                    final Intent intentLine = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android"));
                                    intentLine.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    context.startActivity(intentLine);
                                } catch (final android.content.ActivityNotFoundException anfe) {
                                    anfe.printStackTrace();

                                }
                            }
                        })
                        .show();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null context or URL raises IllegalStateException, which the outer catch prints like any
     * other failure, so no exception reaches the caller.
     */
    public static void openUrl(final Context context, String url) {
        try {
            if (context == null || url == null) {
                throw new IllegalStateException("UrlIntentUnits parameter is required.");
            }

            // Only the part after the first "?u=", or else after the first "?", is rewritten, and
            // the prefix is kept verbatim. A plain query (one with "=" and no "?u=") is stripped
            // in the whole url as it is, with no decoding or re-encoding.
            if (url.toLowerCase().contains("token")) {
                // The check ignores case; with no "?" in the URL, indexOf gives -1, so ex is 0,
                // tmp is empty and the whole URL stays in url.
                int ex;
                String tmp;
                if (url.contains("?u=")) {
                    // The offset 3 keeps "?u=" in tmp: for
                    // ".../sharer.php?u=https%3A%2F%2Fa.b%2F%3Ftoken%3D1", url becomes the encoded
                    // target.
                    ex = url.indexOf("?u=") + 3;
                    tmp = url.substring(0, ex);
                    url = url.substring(ex, url.length());
                } else {
                    ex = url.indexOf("?") + 1;
                    tmp = url.substring(0, ex);
                    url = url.substring(ex, url.length());
                }

                final boolean wrapped = tmp.endsWith("?u=") || !url.contains("=");
                url = UrlUtils.stripTokenParams(wrapped ? URLDecoder.decode(url, "UTF-8") : tmp + url);
                url = wrapped ? tmp + URLEncoder.encode(url, "UTF-8") : url;
            }

            // This runs on the stripped URL; share endpoints are shared, and other Facebook URLs
            // are opened as pages.
            if (UrlIntentUnits.isFacebookUrl(url)) {
                if (isFacebookShareUrl(url)) {
                    shareToFacebook(context, url);
                } else {
                    openFacebookPage(context, url);
                }
            } else {
                if (url.toLowerCase().startsWith("line://")) {
                    final String lineLocalUrl = "http://line.naver.jp/R/";
                    url = url.replace("line://", "").trim();
                    url = lineLocalUrl + url;
                }
                launchViewIntent(context, url);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no catch here: ActivityNotFoundException goes to the caller, where openUrl prints
     * it and openFacebookPage uses it to fall back.
     */
    public static void launchViewIntent(final Context context, final String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openFacebookPage(final Context context, final String url) {
        if (UrlIntentUnits.isFacebookAppSupported(context)) {
            String newUrl;
            try {
                newUrl = "fb://facewebmodal/f?href=" + url;
                launchViewIntent(context, newUrl);
            } catch (Exception e) {
                launchViewIntent(context, url);
            }
        } else {
            launchViewIntent(context, url);
        }
    }

    public static void shareToFacebook(final Context context, final String url) throws UnsupportedEncodingException {
        if (UrlIntentUnits.isFacebookInstalled(context) && url.contains("?u=")) {
            final String[] urlComponents = url.split("u=");
            if (urlComponents.length == 2 && !urlComponents[1].trim().equals("")) {
                final String decodeUrl = URLDecoder.decode(urlComponents[1], "utf-8");
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.facebook.katana");
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, decodeUrl);
                context.startActivity(intent);
            }
        } else {
            // Without the app or the "?u=" marker, the share page opens as an ordinary view
            // intent.
            launchViewIntent(context, url);
        }
    }
}
