/*
 * Handles WebView page events. Each URL is logged and tracked, and then special links are routed
 * to native screens, external apps or events before the page may load it. Page start and finish
 * are forwarded to a WebPageListener, which also decides URLs this class does not route itself.
 * Load errors and finished http pages are reported through WebViewLogger, timed from
 * pageStartTime. A failed .jsp page on the configured host is replaced with an inline notice. The
 * suppressed flag is cleared and the timer reset on each onPageStarted, and the logger's callbacks
 * set the flag to stop further reports.
 */
package app.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config.AppProperty;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.common.tv.UrlIntentUnits;
import com.dorviria.shop.activitys.main.MainActivity;
import com.zenrolor.sdk.TrackHelper;

import app.helpers.NetworkUtils;
import app.helpers.UrlUtils;
import app.helpers.SessionParseTask;
import app.helpers.AppSession;

import app.event.UrlHolder;
import app.event.UrlFlag;
import app.event.UrlCheck;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

import app.util2.WebViewLogger;
import app.util2.ShopUrl;
import app.util2.SdkSwitch;

import navigation.Navigator;
import navigation.NavigationRequest;

import kotlin.Unit;

public class WebClient extends WebViewClient {

    public WebPageListener listener;

    /**
     * Once set, error and finish reports are skipped until the next onPageStarted clears it.
     */
    public boolean suppressed = false;

    /**
     * Wall-clock time of the latest page start. A report made before any start uses 0.
     */
    public long pageStartTime;

    /**
     * Both callbacks set the same flag. They return Unit because WebViewLogger takes Kotlin
     * function values.
     */
    private Unit suppressReload() {
        suppressed = true;
        return Unit.INSTANCE;
    }

    private Unit suppressLoad() {
        suppressed = true;
        return Unit.INSTANCE;
    }

    public WebClient(WebPageListener listener) {
        this.listener = listener;
    }

    /**
     * Non-http URLs, such as file: or about:, return "" without asking CookieManager, as do
     * exceptions. CookieManager itself may return null when a URL has no cookies.
     */
    public final synchronized String getCookie2(String url) {
        if (!url.startsWith("http")) {
            return "";
        }
        try {
            return CookieManager.getInstance().getCookie(url);
        } catch (Exception e) {
            return "";
        }
    }

    public final void reportReceivedError(WebView webView, String code, String description) {
        // The suppression check comes before the app-level switch, so a suppressed page never
        // queries it.
        if (suppressed) return;
        if (!App.getInstance().isWebViewReportEnabled()) return;
        WebViewLogger.logWebViewError(webView, pageStartTime, code, description, this::suppressLoad);
    }

    public final void reportPageDone(WebView webView) {
        if (suppressed) return;
        if (!App.getInstance().isWebViewReportEnabled()) return;
        WebViewLogger.logWebViewFinished(webView, suppressed, pageStartTime, this::suppressReload);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.tag("MomoWebClient").debug("onPageFinished=%s", url);

        if ( listener != null ) {
            listener.onPageFinished(view, url);
        }

        // Pages shown through loadData or with non-http schemes are not reported as finished.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            reportPageDone(view);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.tag("MomoWebClient").debug("onPageStarted=%s", url);

        try {
            // The session is parsed from the URL and its cookies on every start. Failures are only
            // printed, so the listener is still notified.
            new SessionParseTask().execute(url, getCookie2(url));

        } catch (Exception e ) {
            e.printStackTrace();
        }
        if ( listener != null ) {
            listener.onPageStarted(view, url, favicon);
        }

        // This reset comes last, so reports for the new page are re-enabled and timed from this
        // point.
        this.suppressed = false;
        this.pageStartTime = System.currentTimeMillis();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        String url = "";
        // Below Lollipop the URL stays "", so no notice page is loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            url = request.getUrl().toString();
        }
        if(url.contains(AppProperty.host) && url.contains(".jsp?")){
            try{
                view.loadData("<!DOCTYPE HTML><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body><div style='margin-top:100px;width:100%;text-align:center;color:gray'>無法載入此功能</div></body></html>","text/html; charset=UTF-8", null);
            }catch (Exception e){
                e.printStackTrace();
                // If the notice cannot be loaded, an empty page is shown instead.
                view.loadData("","text/html","utf-8");
            }
        }
        if (Build.VERSION.SDK_INT >= 23) {
            reportReceivedError(view, String.valueOf(error.getErrorCode()), String.valueOf(error.getDescription()));
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.tag("MomoWebClient").error("onReceivedSslError(): %s", error);

        try {
            // The default WebViewClient handling also cancels the load, so the two branches differ
            // mainly in what is logged.
            if (AppProperty.baseUrl.contains(AppProperty.hostName) && SdkSwitch.getEnabled()) {
                Logger.tag("MomoWebClient").error("super.onReceivedSslError(view, handler, error)");
                super.onReceivedSslError(view, handler, error);
            } else {
                Logger.tag("MomoWebClient").error("handler.cancel()");
                handler.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.tag("MomoWebClient").debug("shouldOverrideUrlLoading=%s", url);

        // Tracking runs before any routing, so URLs handled natively are recorded too.
        TrackHelper
                .track()
                .screen(view.getContext().getString(R.string.ma_screen_web_url_from_to))
                .pageUrl(url)
                .refererUrl(view.getUrl())
                .with(App.getInstance().getTracker());

        // Only "&oid=" is caught, so an oid given as the first query parameter is not stored. Each
        // match overwrites the previously saved value.
        if(url.contains("&oid=")){
            String tmpOid = ShopUrl.getOid(url);
            App.getInstance().getSharedPreferences("pref_goods_oid" ,Context.MODE_PRIVATE).edit().putString("pref_goods_oid", tmpOid).apply();
        }

        // 確認LinePayScheme，藉開啟手機的LinePay 連接至 LinePay APP
        if(UrlIntentUnits.isLinePayUrl(url)) {
        	UrlIntentUnits.openLinePay(view.getContext(), url);
        	return true;
        }

        // 確認 tel Scheme，藉開啟手機預設的電話 APP
        if (UrlIntentUnits.isTelUrl(url)) {
            UrlIntentUnits.dial(view.getContext(), url);
            return true;
        }

        // 確認社群Scheme，藉開啟手機的社群 APP
        if(UrlIntentUnits.isSocialShareUrl(url)){
            UrlIntentUnits.openUrl(view.getContext(), url);
            return true;
        }

        // When signed out, wishlist URLs fall through to the later checks.
        if (AppSession.isLoggedIn()
                && UrlIntentUnits.isWishListUrl(url)) {
            // The reload flag is set before navigating so the target screen sees it.
            AppProperty.trackListNeedsReload = true;
            Navigator.navigate(new NavigationRequest(202, ""), MainActivity.class);
            return true;
        }

        // 登入之後 跳至會員中心
        if(url.contains(UrlUtils.LoginUrls.getLoginUrl("mymomo/membercenter.momo"))) {
            EventBus.getDefault().post(new UrlCheck(url));
            return true;
        }

        if (ShopUrl.isAppPushUrl(url)) {
            Navigator.navigate(new NavigationRequest(204, url), MainActivity.class);
            return true;
        }

        // Returning true stops the WebView from loading the page itself after it is opened
        // elsewhere.
        if (ShopUrl.isShopUrl(url)) {
            NetworkUtils.openWeb(view.getContext(), url);
            return true;
        }

        // for event bus push url to fragment
        if (url.contains("goods.momo")) {
            // The event is posted first and then the listener decides. With no listener, the URL
            // is consumed.
            EventBus.getDefault().post(new UrlHolder( url, -1 ) );

            if ( listener != null ) {
                return listener.shouldOverrideUrl(view, url);
            }
            return true;
        }
        else if(url.contains("shoppingCart.momo"))
        {
            // Cart URLs are only announced through the event and are never loaded here.
            EventBus.getDefault().post(new UrlFlag( url, false, -1 ) );
            return true;
        }

        // Anything not routed above is left to the listener, or else to the default WebViewClient
        // behaviour.
        if ( listener != null ) {
            return listener.shouldOverrideUrl(view, url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
