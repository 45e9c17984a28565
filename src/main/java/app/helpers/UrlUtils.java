/*
 * Recognizes and builds page URLs of the configured site by plain substring checks on the URL
 * text. baseUrl joins the configured scheme and host, and each nested class groups the check and
 * the builder for one kind of page. Most checks also rule out the login page, so a login URL that
 * carries another page as its return path is not taken for that page. The parameter extractors
 * return an empty string when the key is absent or parsing throws.
 */
package app.helpers;

import android.net.Uri;

import app.config.AppProperty;

public class UrlUtils {

    public static final String baseUrl = AppProperty.scheme + "://" + AppProperty.host + "/";

    /**
     * True when the URL names any of the checkout, order list, union pay result or cashier pages;
     * a null URL throws here because nothing guards it.
     */
    public static boolean isPaymentUrl(String url) {
        if(url.contains("checkOut.momo")) return true;
        else if(url.contains("orderList.momo")) return true;
        else if(url.contains("getUnionPayResult.moec")) return true;
        else if(url.contains(("mcashier"))) return true;
        return false;
    }

    /**
     * Removes the token parameter and the appLogOut=1 flag wherever they sit in the query. The
     * replacements run from the more specific form to the less, so with ?token=abc&x=1 the second
     * rule keeps the '?' and leaves ?x=1.
     */
    public static String stripTokenParams(String url) {
        String token = Uri.parse(url).getQueryParameter("token");
        return url.replace("&token=" + token, "")
                .replace("?token=" + token + "&", "?")
                .replace("?token=" + token, "")
                .replace("&appLogOut=1", "")
                .replace("?appLogOut=1&", "?")
                .replace("?appLogOut=1", "");
    }

    /**
     * Returns the text after the last occurrence of param, up to the next '&'. The key is matched
     * as given, so passing it with its '=' skips the separator: extractParam on "a?id=7&b=1" with
     * "id=" gives 7. A match at index 0 counts as not found.
     */
    public static String extractParam(String url, String param) {
        String value = "";
        try {
            int pos = url.lastIndexOf(param);
            if(pos > 0) {
                value = url.substring(pos + param.length());
                int i = value.indexOf("&");
                if(i >= 0) value = value.substring(0, i);
            }
        }catch(Exception e) { }
        return value;
    }

    public static class LoginUrls {

        public static boolean isLoginUrl(String url) {
            if(url == null) return false;
            try {
                return url.contains("mymomo/login.momo");
            }catch (Exception e) {
                return false;
            }
        }

        /**
         * Returns a path relative to the site root, without baseUrl, whose preUrl is the given
         * path with a leading '/'.
         */
        public static String getLoginUrl(String preUrl) {
            return "mymomo/login.momo?preUrl=/" + preUrl;
        }
    }

    public static class MainUrls {

        /**
         * Matches either the main page or the new-activity page, unless the URL is a login URL.
         */
        public static boolean isMainUrl(String url) {
            if(url == null) return false;
            try {
                if(url.contains("main.momo") && !LoginUrls.isLoginUrl(url)) return true;
                if(url.contains("newActivity.momo") && !LoginUrls.isLoginUrl(url)) return true;
            }catch(Exception e) { }
            return false;
        }

        public static String getMainPath() {
            return "main.momo";
        }
    }

    public static class MainNewUrls {

        public static String getMainNewUrl() {
            return baseUrl + "main_new.momo";
        }

    }

    public static class GoodTop10Urls {

        public static boolean isGoodTop10Url(String url) {
            if(url == null) return false;
            try {
                return url.contains("goodTop10.momo") && !LoginUrls.isLoginUrl(url);
            }catch(Exception e) { }
            return false;
        }

        public static String getGoodTop10Url() {
            return baseUrl + "goodTop10.momo";
        }
    }

    public static class GoodsUrls {

        public static String getGoodsPageUrl() {
            return baseUrl + "goods.momo";
        }

        public static String getGoodsUrl() {
            // Host and path only, without the scheme, unlike getGoodsPageUrl.
            return AppProperty.host + "/goods.momo";
        }
    }

    public static class ToViewUrls {

        public static String getEdmUrl() {
            return baseUrl + "edm.momo?npn=";
        }

        /**
         * The offset 7 skips the length of "toView="; the value runs up to the next '&'.
         */
        public static String extractToView(String url) {
            String value = "";
            try {
                int pos = url.lastIndexOf("toView=");
                if(pos > 0) {
                    value = url.substring(pos + 7);
                    int i = value.indexOf("&");
                    if(i > 0) value = value.substring(0, i);
                }
            }catch(Exception e) { }
            return value;
        }
    }

    public static class VideoIdParser {

        /**
         * The offset 8 skips the length of "videoId="; the value runs up to the next '&'.
         */
        public static String extractVideoId(String url) {
            String value = "";
            try {
                int pos = url.lastIndexOf("videoId=");
                if(pos > 0) {
                    value = url.substring(pos + 8);
                    int i = value.indexOf("&");
                    if(i > 0) value = value.substring(0, i);
                }
            }catch(Exception e) { }
            return value;
        }
    }

    public static class LogoutUrls {

        /**
         * The main page path with the appLogOut=1 query, used both to build the logout URL and to
         * recognize it.
         */
        public static final String logoutMarker = UrlUtils.MainUrls.getMainPath() + "?appLogOut=1";

        public static String getLogoutUrl() {
            return baseUrl + logoutMarker;
        }

        /**
         * Recognizes the logout URL by that marker, excluding login URLs, whose return path could
         * carry it.
         */
        public static boolean isLogoutUrl(String url) {
            if(url == null) return false;
            try {
                if(url.contains(logoutMarker) && !LoginUrls.isLoginUrl(url)) return true;
            }catch(Exception e) { }
            return false;
        }
    }

    public static class MemberCenterUrls {

        /**
         * Matches the member center page unless the URL is a login URL.
         */
        public static boolean isMemberCenterUrl(String url) {
            if(url == null) return false;
            try {
                if (url.contains("mymomo/membercenter.momo") && !LoginUrls.isLoginUrl(url)) return true;
            }catch(Exception e) { }
            return false;
        }

        public static String getMemberCenterUrl() {
            return baseUrl + "mymomo/membercenter.momo";
        }
    }

    public static class CartUrls {

        public static String getCartUrl() {
            return baseUrl + "shoppingCart.momo?list=y";
        }
    }

    public static class WishListUrls {

        /**
         * Matches the wish list page unless the URL is a login URL.
         */
        public static boolean isWishListUrl(String url) {
            if(url == null) return false;
            try {
                return url.contains("mymomo/wishList.momo") && !LoginUrls.isLoginUrl(url);
            }catch(Exception e) { }
            return false;
        }

        public static String getWishListUrl() {
            return baseUrl + "mymomo/wishList.momo";
        }
    }
}
