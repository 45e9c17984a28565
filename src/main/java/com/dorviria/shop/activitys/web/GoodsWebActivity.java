/*
 * Hosts a WebView shopping page for the URL passed in the intent, and finishes at once when that
 * URL is missing or empty. Page callbacks check URL substrings to drive the title bar and the home
 * and cart icons, send some links to other activities under request codes 106, 117 and 118, and
 * hand LinePay links off. A JavaScript bridge calls back into onNotify, which handles page titles,
 * cart counts, navigation, permissions and Google Pay requests. Activity results from login, cart,
 * Google Pay and child web screens then decide whether to reload a URL or finish. EventBus
 * registration in onCreate pairs with unregistration in onDestroy, and a matching ClassBox event
 * finishes the activity.
 */
package com.dorviria.shop.activitys.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.common.tv.UrlIntentUnits;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;
import com.dorviria.shop.activitys.shoppingcart.ShoppingCartActivity;
import com.zenrolor.sdk.TrackHelper;

import app.api.ApiFacade;
import app.config.AppProperty;
import app.event.ClassBox;
import app.helpers.GooglePayHelper;
import app.helpers.LineLoginHelper;
import app.helpers.UrlUtils;
import app.util2.SdkSwitch;
import app.util2.ShopUrl;
import app.util2.WebViewLogger;
import app.webview.JsBridge;
import app.webview.JsCallbackListener;

import util.CommonUtils;

import kotlin.Unit;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.nio.charset.StandardCharsets;

public final class GoodsWebActivity extends BaseActivity implements JsCallbackListener, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * Bundle key for the cart URL given to ShoppingCartActivity; both the link interception path
     * and the cart icon use it.
     */
    public static final String INTENT_LIVE_PREORDER_URL = "intent_live_preorder_url";

    /**
     * Set to this activity in onCreate, then used as the Context for permission checks and LINE
     * login or LinePay launches.
     */
    private Context mContent;
    private MomoWebView browser;
    private ProgressBar progressBar;
    private ConstraintLayout titleLayout;
    private TextView tvTitle, tvCartCount;
    private ImageView ivBack, ivHome, ivShopCart;
    /**
     * titleVisible becomes false after a showHeader notification, which stops goods pages from
     * hiding the bar later; showCart comes from the intent; retryEnabled is set true by the logger
     * callbacks and passed back into logWebViewFinished.
     */
    private boolean titleVisible = true, showCart = true, retryEnabled;
    private long requestStartTime;
    /**
     * webUrl is the URL the activity opened with and the fallback reload target; currentUrl
     * follows each page start; lastCartCount keeps the previous totalCartsCount payload so
     * repeated counts can be detected.
     */
    private String webUrl = "", currentUrl = "", lastCartCount = "";
    private GooglePayHelper googlePayManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = this;
        webUrl = getIntent().getStringExtra("intent_web_url");
        // A missing extra becomes an empty string, so the length check below can end the activity
        // before any layout is inflated.
        if (webUrl == null) webUrl = "";
        // Defaults to true, so a caller must pass false to keep the home and cart icons hidden.
        showCart = getIntent().getBooleanExtra("intent_shopping_cart_show_cart", true);

        Timber.tag("momoweb").d("onCreate(GoodsWebActivity): " + webUrl);
        if (webUrl.length() == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_goods_web);
        // Views must be bound first, because listener and WebView setup dereference the fields
        // bindViews fills.
        bindViews();
        setupClickListeners();
        setupWebView();
        initGooglePay();
        // Any registration exception is ignored, and the activity keeps running without the
        // subscription.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ignore) {
        }
    }

    private void bindViews() {
        browser = findViewById(R.id.browser);
        progressBar = findViewById(R.id.progress_bar);
        titleLayout = findViewById(R.id.cl_momo_web_title);
        tvTitle = findViewById(R.id.tv_momo_web_title);
        ivBack = findViewById(R.id.iv_momo_web_close);
        ivHome = findViewById(R.id.iv_momo_web_home);
        ivShopCart = findViewById(R.id.iv_momo_web_shopcart);
        tvCartCount = findViewById(R.id.tv_momo_web_shopcart_count);
    }

    private void setupClickListeners() {
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        ivShopCart.setOnClickListener(this);
        // Sets the starting state: the icons appear only if the intent allowed the cart.
        updateCartButtons(showCart);
    }

    /**
     * Shows home and cart only when the argument and showCart are both true; otherwise it hides
     * them and the count label. For example, a cart page passes true, but with showCart false the
     * icons stay invisible. The count label is made visible only by the totalCartsCount
     * notification, never here.
     */
    private void updateCartButtons(boolean shouldHide) {
        if (shouldHide && showCart) {
            ivHome.setVisibility(View.VISIBLE);
            ivShopCart.setVisibility(View.VISIBLE);
        } else {
            ivHome.setVisibility(View.INVISIBLE);
            ivShopCart.setVisibility(View.INVISIBLE);
            tvCartCount.setVisibility(View.INVISIBLE);
        }
    }

    private void setupWebView() {
        // The bridge added below can only be reached from page scripts, so JavaScript stays
        // enabled.
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.getSettings().setDefaultTextEncodingName("utf-8");
        // Lets pages start media playback without a user tap.
        browser.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // This activity is passed as the bridge's JsCallbackListener, so bridge callbacks land in
        // onAction and onNotify below.
        browser.addJavascriptInterface(new JsBridge(this, this, this), JsBridge.interfaceName);
        browser.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        browser.setWebChromeClient(new WebChromeClient());
        browser.setUserAgent();

        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
                Timber.tag("momoweb").d("(GoodsWebActivity)onPageFinished: " + url);
                if (url != null) {
                    if (url.contains("shoppingCart.momo")) {
                        // Alpha is set to 0 before the bar is made visible, so the next animation
                        // runs from transparent to opaque.
                        titleLayout.animate().alpha(0.0F);
                        titleLayout.setVisibility(View.VISIBLE);
                        titleLayout.animate().alpha(1.0F).setDuration(1000L);
                        updateCartButtons(true);
                    } else if (titleVisible && url.contains("goods.momo")) {
                        if (titleLayout.getVisibility() == View.VISIBLE) {
                            titleLayout.setVisibility(View.GONE);
                        }
                    }
                }
                if (view != null) {
                    // The lambda lets the logger set retryEnabled to true, and the next finished
                    // page passes that value back in.
                    WebViewLogger.logWebViewFinished(view, retryEnabled, requestStartTime, () -> {
                        retryEnabled = true;
                        return Unit.INSTANCE;
                    });
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                Timber.tag("momoweb").d("(GoodsWebActivity)onPageStarted: " + url);
                if (url != null) {
                    // currentUrl changes at page start, so later cart checks and reloads target
                    // the page being loaded even if that load fails.
                    currentUrl = url;
                    // Payment pages force the title bar on and pass false, which always hides
                    // home, cart and the count label.
                    if (url.contains("paymentDelivery.momo")) {
                        titleLayout.setVisibility(View.VISIBLE);
                        updateCartButtons(false);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (view != null) {
                    // A null error is still reported, with a null code and an empty description.
                    WebViewLogger.logWebViewError(
                            view,
                            requestStartTime,
                            error == null ? null : String.valueOf(error.getErrorCode()),
                            error == null || error.getDescription() == null ? "" : error.getDescription().toString(),
                            () -> {
                                retryEnabled = true;
                                return Unit.INSTANCE;
                            }
                    );
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    // The WebViewClient default handling is used only when the domain check and
                    // the SDK switch both pass.
                    if (AppProperty.DOMAIN_HOST.contains(AppProperty.API_DOMAIN_FINAL) && SdkSwitch.getEnabled()) {
                        super.onReceivedSslError(view, handler, error);
                    } else {
                        // Never load a page whose certificate failed validation
                        handler.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.tag("momoweb").d("(GoodsWebActivity)shouldOverrideUrlLoading: " + url);
                TrackHelper.track()
                        .screen(getString(R.string.ma_screen_web_url_from_to))
                        .pageUrl(url)
                        .refererUrl(view == null ? null : view.getUrl())
                        .with(App.getInstance().getTracker());
                if (url != null && url.contains("paymentDelivery.momo")) {
                    // Payment URLs get the user agent set again before they load.
                    browser.setUserAgent();
                    if (view != null) view.loadUrl(url);
                } else if (url != null && url.contains("main.momo")) {
                    // A main page link posts a ClassBox for this class, so any subscriber whose
                    // type matches, this activity included, can close, and then this activity
                    // finishes.
                    EventBus.getDefault().post(new ClassBox(GoodsWebActivity.class));
                    finish();
                } else {
                    if (UrlIntentUnits.isLinePayUrl(url)) {
                        Timber.tag("momoweb").d("(GoodsWebActivity)shouldOverrideUrlLoading - LinePay: " + url);
                        UrlIntentUnits.openLinePay(mContent, url);
                        return true;
                    } else if (url != null && url.contains("youtube.com")) {
                        // YouTube links are dropped and nothing loads.
                        return true;
                    } else if (url != null && url.contains("appPush=1")) {
                        if (url.contains("msgBoard.momo")) {
                            Intent intent = new Intent(GoodsWebActivity.this.hostActivity, GoodsSingleWebActivity.class);
                            intent.putExtra("intent_web_url", url);
                            intent.putExtra("intent_web_title", getResources().getString(R.string.goods_bottom_comment_title));
                            startActivityForResult(intent, 117);
                        } else if (url.contains("mymomo/orderList.momo")) {
                            Intent intent = new Intent(GoodsWebActivity.this.hostActivity, GoodsSingleWebActivity.class);
                            intent.putExtra("intent_web_url", url);
                            intent.putExtra("intent_web_title", getResources().getString(R.string.goods_order_list_title));
                            startActivityForResult(intent, 117);
                        } else if (url.contains("edm.momo?npn=")) {
                            Intent intent = new Intent(GoodsWebActivity.this.hostActivity, GoodsSingleWebActivity.class);
                            intent.putExtra("intent_web_url", url);
                            intent.putExtra("intent_web_title", getResources().getString(R.string.toolbar_edm_activity));
                            startActivityForResult(intent, 117);
                        } else if (url.contains("shoppingCart.momo")) {
                            Intent intent = new Intent(GoodsWebActivity.this.hostActivity, ShoppingCartActivity.class);
                            Bundle bundle = new Bundle();
                            // The cart URL comes from UrlUtils, not from the intercepted link.
                            bundle.putString(INTENT_LIVE_PREORDER_URL, UrlUtils.CartUrls.getCartUrl());
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 106);
                        } else if (view != null) {
                            view.loadUrl(url);
                        }
                    } else {
                        // A null URL is passed on as an empty string.
                        if (view != null) view.loadUrl(url == null ? "" : url);
                    }
                }
                return true;
            }
        });
        Timber.tag("momoweb").d("onCreate(GoodsWebActivity)-Url: " + webUrl);
        // The first load comes after the client is attached, so the first page already goes
        // through the callbacks above.
        browser.loadUrl(webUrl);
    }

    private void initGooglePay() {
        // The null guard keeps a second call from replacing an existing helper.
        if (googlePayManager == null) {
            googlePayManager = new GooglePayHelper(this, googlePayCallback);
        }
    }

    /**
     * Readiness is copied into the WebView as a Google Pay flag; a payment request first parses
     * the order JSON and then starts the payment, in that order.
     */
    private final GooglePayHelper.GooglePayListener googlePayCallback = new GooglePayHelper.GooglePayListener() {
        @Override
        public void onReadyToPayResult(boolean isReady) {
            if (isReady) {
                browser.setGooglePayEnable(true);
            } else {
                browser.setGooglePayEnable(false);
            }
        }

        @Override
        public void onPaymentRequest(String result) {
            if (googlePayManager != null) googlePayManager.parseOrderJson(result);
            if (googlePayManager != null) googlePayManager.requestPayment();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onAction(int what, String jsonString) {
        Timber.tag("momoweb").d("onJsAction ------ " + what + ", " + jsonString);
    }

    @Override
    public void onNotify(String category, String jsonString) {
        Timber.tag("momoweb").d("onJsNotifyApp ------ " + category + ", " + jsonString);
        switch (category) {
            case "camera":
                // Camera permission is asked first under request 1; storage under request 2 is
                // asked only once camera is granted, either here or in onRequestPermissionsResult.
                if (mContent.getPackageManager().checkPermission(Manifest.permission.CAMERA, mContent.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    if (mContent.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mContent.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                }
                break;
            case "googlePay":
                // The payload is the order JSON for the Google Pay helper.
                googlePayCallback.onPaymentRequest(jsonString);
                break;
            case "getOrderNo":
                break;
            case "CallLineLogin":
                // Only the exact strings LOGIN and BIND start a LINE login, each with its own
                // request code; other values are ignored.
                if ("LOGIN".equals(jsonString)) {
                    LineLoginHelper.startLineLogin(mContent, LineLoginHelper.loginRequestCode);
                } else if ("BIND".equals(jsonString)) {
                    LineLoginHelper.startLineLogin(mContent, LineLoginHelper.bindRequestCode);
                }
                break;
            case "goBack":
                finish();
                break;
            case "goDefault":
                finish();
                break;
            case "goHome":
                // Same as the home icon: subscribers get a ClassBox and the caller gets RESULT_OK.
                EventBus.getDefault().post(new ClassBox(GoodsWebActivity.class));
                setResult(RESULT_OK);
                finish();
                break;
            case "webTitle":
                runOnUiThread(() -> tvTitle.setText(jsonString));
                break;
            case "showHeader":
                // Cleared for the life of the activity, so onPageFinished no longer hides the bar
                // on goods pages.
                titleVisible = false;
                runOnUiThread(() -> titleLayout.setVisibility(View.VISIBLE));
                break;
            case "totalCartsCount":
                // A positive count shows only on a cart page with showCart set, so "3" there
                // displays 3. A positive count on another page leaves the label unchanged, and an
                // empty or zero count hides it.
                if (jsonString.length() > 0 && CommonUtils.parseIntOrDefault(jsonString) > 0) {
                    if ((showCart) && currentUrl.contains("shoppingCart.momo")) {
                        runOnUiThread(() -> {
                            tvCartCount.setVisibility(View.VISIBLE);
                            tvCartCount.setText(jsonString);
                        });
                    }
                } else {
                    runOnUiThread(() -> tvCartCount.setVisibility(View.INVISIBLE));
                }
                // Refresh the badge counts only when the cart count changed
                if (!lastCartCount.equals(jsonString)) {
                    // BadgeCountSubscriber posts the result on EventBus.
                    ApiFacade.getBadge3()
                            .subscribeWith(new BadgeCountSubscriber());
                }
                // lastCartCount starts empty, so the first non-empty count always sends a badge
                // request.
                lastCartCount = jsonString;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Timber.tag("momoweb").d("onBackPressed(GoodsWebActivity): " + browser.getUrl() + ", " + browser.canGoBack());
        if (UrlUtils.isPaymentUrl(browser.getUrl())) {
            finish();
            return;
        }
        if (browser.canGoBack()) {
            // A null current URL counts as empty, which falls through to goBack.
            if ((browser.getUrl() == null ? "" : browser.getUrl()).contains("goods.momo")) {
                finish();
            } else if ((browser.getUrl() == null ? "" : browser.getUrl()).contains("shoppingCart.momo")) {
                if (webUrl.contains("goods.momo")) {
                    // Reloads the start URL instead of calling goBack, so the cart returns
                    // straight to the first goods page.
                    browser.loadUrl(webUrl);
                } else {
                    finish();
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                browser.goBack();
            }
        } else {
            if (webUrl.contains("shoppingCart.momo")) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The nested negative checks reduce to three cases, close, home and cart; a null view or
        // any other id does nothing.
        Integer viewId = v == null ? null : v.getId();
        if (viewId == null || !(viewId == R.id.iv_momo_web_close)) {
            if (viewId == null || !(viewId == R.id.iv_momo_web_home)) {
                if (viewId != null && (viewId == R.id.iv_momo_web_shopcart)) {
                    Intent intent = new Intent(this, ShoppingCartActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(INTENT_LIVE_PREORDER_URL, UrlUtils.CartUrls.getCartUrl());
                    intent.putExtras(bundle);
                    // Under request 106, an OK result finishes this activity and any other result
                    // reloads currentUrl; under request 118, webUrl reloads whatever the result.
                    if (currentUrl.contains("shoppingCart.momo")) {
                        startActivityForResult(intent, 106);
                    } else {
                        startActivityForResult(intent, 118);
                    }
                }
            } else {
                // Home posts a ClassBox so matching subscribers can close, then reports RESULT_OK
                // to the caller.
                EventBus.getDefault().post(new ClassBox(GoodsWebActivity.class));
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // When both the start URL and the current page are the cart, close returns
            // RESULT_CANCELED; otherwise it acts like the back key.
            if (currentUrl.contains("shoppingCart.momo") && webUrl.contains("shoppingCart.momo")) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After camera is granted under request 1, storage is requested if still missing; a denial
        // or an empty result stops the chain, and request 2 results are not acted on.
        if (requestCode == 1 && !(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mContent.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mContent.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.tag("momoweb").d("onActivityResult: " + requestCode + ", " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                // Request 102 reads the login outcome; without data nothing happens.
                if (data == null) return;
                if (data.getBooleanExtra("intent_login_success", false)) {
                    String loginUrl = data.getStringExtra("intent_login_url");
                    Timber.tag("momoweb").d("onActivityResult: " + loginUrl + " -> " + currentUrl);
                    // An order list target loads on the base URL with one leading slash removed,
                    // so "/mymomo/orderList.momo" becomes base plus "mymomo/orderList.momo"; other
                    // successful logins reload the open page.
                    if ((loginUrl == null ? "" : loginUrl).contains("mymomo/orderList.momo")) {
                        browser.loadUrl(ShopUrl.getBaseUrl() + loginUrl.replaceFirst("^/", ""));
                        Timber.tag("momoweb").d("INTENT_LOGIN_URL: " + ShopUrl.getBaseUrl() + loginUrl);
                    } else {
                        browser.loadUrl(currentUrl);
                    }
                } else {
                    String loginUrl = data.getStringExtra("intent_login_url");
                    Timber.tag("momoweb").d("INTENT_LOGIN_FAIL: " + ShopUrl.getBaseUrl() + loginUrl);
                    Timber.tag("momoweb").d("INTENT_LOGIN_FAIL-To: " + webUrl);
                    // After a failed login, a cart start page finishes and any other start page
                    // reloads webUrl.
                    if (webUrl.contains("shoppingCart.momo")) {
                        finish();
                    } else {
                        browser.loadUrl(webUrl);
                    }
                }
                break;
            case 106:
                // An OK result from the cart ends this activity too; any other result reloads
                // currentUrl.
                if (resultCode == RESULT_OK) {
                    finish();
                } else {
                    browser.loadUrl(currentUrl);
                }
                break;
            // Google Pay result
            case 991:
                // Only an OK result with payment data reaches handlePaymentData; cancel and error
                // both tell the page through googlePayForAppCancel, and error also logs the status
                // code when there is one.
                if (resultCode == RESULT_OK) {
                    Timber.tag("GooglePay").w("RESULT_OK");
                    if (data != null) {
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        if (paymentData != null) {
                            handlePaymentData(paymentData);
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Timber.tag("GooglePay").w("RESULT_CANCELED");
                    callJavaScript("googlePayForAppCancel", "");
                } else if (resultCode == AutoResolveHelper.RESULT_ERROR) {
                    callJavaScript("googlePayForAppCancel", "");
                    Status status = AutoResolveHelper.getStatusFromIntent(data);
                    if (status != null) {
                        logGooglePayError(status.getStatusCode());
                    }
                    Timber.tag("GooglePay").w("RESULT_ERROR = %s", status != null ? Integer.valueOf(status.getStatusCode()) : null);
                }
                break;
            case 117:
                // A child web screen that returns OK finishes this one too; other results leave
                // the page as it is.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 118:
                // Reloads the start URL whatever the result.
                browser.loadUrl(webUrl);
                break;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The page is told payment was cancelled, then currentUrl reloads.
        callJavaScript("googlePayForAppCancel", "");
        browser.loadUrl(currentUrl);
    }

    private void callJavaScript(String methodName, String value) {
        Timber.tag("GooglePay").i("callJavaScript methodName = %s", methodName);
        // The value is Base64-encoded from UTF-8 without line breaks, so it fits inside the
        // double-quoted string below; for example callJavaScript("f", "ab") loads
        // javascript:f("YWI="), and the page function must decode it.
        value = Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        browser.loadUrl("javascript:" + methodName + "(\"" + value + "\")");
        Timber.tag("GooglePay").d("EC callJavaScript = %s", "javascript:" + methodName);
    }

    private void logGooglePayError(int code) {
        Timber.tag("GooglePay").w(String.format("Error code: %d", code));
    }

    private void handlePaymentData(PaymentData paymentData) {
        // The token string goes to the page function named by the helper; with no token or no name
        // nothing is sent. Appending "" turns a null token string into "null".
        PaymentMethodToken token = paymentData.getPaymentMethodToken();
        if (token != null) {
            Timber.tag("GooglePay").e("Payment token received");
            if (googlePayManager != null) {
                String callbackFunction = googlePayManager.getTokenCallbackName();
                if (callbackFunction != null) {
                    callJavaScript(callbackFunction, token.getToken() + "");
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(ClassBox event) {
        Timber.tag("momohome").d("GoodsWebActivity-FinishActivityEvent()");
        if (event.getType().isAssignableFrom(GoodsWebActivity.class)) {
            finish();
        }
    }

    /**
     * Has no members and cannot be instantiated from outside.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
