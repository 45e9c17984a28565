/*
 * Parses and classifies shop URLs by plain substring checks and builds item URLs on a base URL
 * made from the configured scheme and host. ShopUrl's static methods forward to one shared
 * UrlHelper, which does the work. The parsing methods return an empty string instead of throwing
 * when a marker is missing.
 */
package app.util2;

import app.config.AppProperty;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.CommonUtils;

public final class ShopUrl {
    public static final UrlHelper helper = new UrlHelper(null);

    public static final String baseUrl = AppProperty.scheme + "://" + AppProperty.host + "/";

    public static final class UrlHelper {
        public UrlHelper() {
        }

        public UrlHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getBaseUrl() {
            return ShopUrl.getBaseUrl();
        }

        public final String getMainPath() {
            return "main.momo";
        }

        /**
         * Takes everything after the first "&oid=" (5 characters) to the end, including any later
         * parameters, so "x?a=1&oid=42&b=2" gives "42&b=2". It gives "" when CommonUtils.hasText
         * rejects url or the marker is absent.
         */
        public final String getOid(String url) {
            return (!CommonUtils.hasText(url) || !url.contains("&oid=")) ? "" : url.substring(url.indexOf("&oid=") + 5, url.length());
        }

        // Value after the last occurrence of key, up to the next '&'
        public final String getParam(String url, String key) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(key, "key");
            try {
                // lastIndexOf picks the final occurrence. An absent key, or one found at index 0,
                // yields "". For example, "g?i_code=123&x=1" with "i_code=" gives "123".
                int keyIndex = url.lastIndexOf(key);
                if (keyIndex <= 0) {
                    return "";
                }
                String value = url.substring(keyIndex + key.length());
                Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String).substring(startIndex)");
                try {
                    int ampIndex = value.indexOf("&");
                    if (ampIndex >= 0) {
                        value = value.substring(0, ampIndex);
                        Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        return value;
                    }
                    return value;
                } catch (Exception ignored) {
                    return value;
                }
            } catch (Exception ignored) {
                return "";
            }
        }

        public final String getQueryTail(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            try {
                // Returns the rest of the URL from the first '&', keeping the '&' itself, so
                // "p?a=1&b=2" gives "&b=2". No '&', or an '&' at index 0, gives "".
                int ampIndex = url.indexOf("&");
                if (ampIndex <= 0) {
                    return "";
                }
                String tail = url.substring(ampIndex, url.length());
                Intrinsics.checkNotNullExpressionValue(tail, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                return tail;
            } catch (Exception ignored) {
                return "";
            }
        }

        public final String getWatchId(String url) {
            // 8 is the length of "watch?v=", so ".../watch?v=abc&t=5" gives "abc&t=5"; everything
            // after the marker is kept.
            return (!CommonUtils.hasText(url) || !url.contains("watch?v=")) ? "" : url.substring(url.indexOf("watch?v=") + 8, url.length());
        }

        public final String getICode(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            return getParam(url, "i_code=");
        }

        public final String buildGoodsUrl(String code) {
            Intrinsics.checkNotNullParameter(code, "code");
            // code is appended as given, so "123" yields the base URL followed by the goods page
            // path and i_code=123.
            return getBaseUrl() + "goods.momo?i_code=" + code;
        }

        public final boolean isMainPage(String url) {
            if (url == null) {
                return false;
            }
            try {
                // Either page path counts as the main page only when the URL does not also contain
                // the login path; null gives false.
                return (url.contains("main.momo") && !isLoginUrl(url)) || (url.contains("newActivity.momo") && !isLoginUrl(url));
            } catch (Exception ignored) {
                return false;
            }
        }

        public final boolean isAppPushUrl(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            try {
                return url.contains("appPush=1");
            } catch (Exception ignored) {
                return false;
            }
        }

        public final boolean isShopUrl(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            try {
                // Matches either host anywhere in the string, including inside a query parameter.
                return url.contains("m.shop.example") || url.contains("www.shop.example");
            } catch (Exception ignored) {
                return false;
            }
        }

        public final boolean isOrderListUrl(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            try {
                return url.contains("mymomo/orderList.momo") && !isLoginUrl(url);
            } catch (Exception ignored) {
                return false;
            }
        }

        public final boolean isLoginUrl(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            try {
                return url.contains("mymomo/login.momo");
            } catch (Exception ignored) {
                return false;
            }
        }
    }

    static {
        Intrinsics.stringPlus(helper.getMainPath(), "?appLogOut=1");
    }

    public static final String getBaseUrl() {
        return baseUrl;
    }

    public static final String getOid(String url) {
        return helper.getOid(url);
    }

    public static final String getQueryTail(String url) {
        return helper.getQueryTail(url);
    }

    public static final String getICode(String url) {
        return helper.getICode(url);
    }

    public static final String buildGoodsUrl(String code) {
        return helper.buildGoodsUrl(code);
    }

    public static final boolean isMainPage(String url) {
        return helper.isMainPage(url);
    }

    public static final boolean isAppPushUrl(String url) {
        return helper.isAppPushUrl(url);
    }

    public static final boolean isShopUrl(String url) {
        return helper.isShopUrl(url);
    }
}
