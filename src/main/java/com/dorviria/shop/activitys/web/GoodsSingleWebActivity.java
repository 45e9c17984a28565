/*
 * Shows one web page, whose URL comes from the launching intent, in a WebView with an optional
 * title bar, close, home and cart buttons, and a JavaScript bridge. onCreate reads the intent
 * extras, then calls initViews, setupViews and initWebView in that order, because the later two
 * use the view fields that initViews fills. The WebViewClient set up in initWebView decides what
 * each navigation does: some URLs close this screen or hand off to another activity, and all
 * others load in place. Page script reaches back through onNotify to set the title, update the
 * cart badge or close the screen. A ClassBox event posted on EventBus also closes it.
 */
package com.dorviria.shop.activitys.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.goods.GoodsMainActivity;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;
import com.dorviria.shop.activitys.shoppingcart.ShoppingCartActivity;
import com.zenrolor.sdk.TrackHelper;

import app.config.AppProperty;
import app.event.ClassBox;
import app.helpers.NetworkUtils;
import app.helpers.UrlUtils;
import app.util2.ShopUrl;
import app.util2.SdkSwitch;
import app.util2.WebViewLogger;
import app.webview.JsBridge;
import app.webview.JsCallbackListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.CommonUtils;

import kotlin.Unit;

import timber.log.Timber;

public final class GoodsSingleWebActivity extends BaseActivity implements JsCallbackListener, View.OnClickListener {
    public MomoWebView browser;
    public ProgressBar progressBar;
    public ConstraintLayout clTitleLayout;
    public TextView tvTitle;
    public ImageView ivBack;
    public ImageView ivHome;
    public ImageView ivShopCart;
    public TextView tvCartCount;
    /**
     * URL to load, read from the "intent_web_url" extra; initWebView may rewrite it to https
     * before loading it.
     */
    public String webUrl;
    public String webTitle;
    /**
     * Set to true by the callbacks that WebViewLogger receives, and passed back into
     * logWebViewFinished on each page finish.
     */
    public boolean needReload;
    /**
     * Session identifier handed to each WebViewLogger call.
     */
    public long sessionId;

    /**
     * Both strings start as "" so the length checks in onCreate and setupViews never see null.
     */
    public GoodsSingleWebActivity() {
        super();
        this.webUrl = "";
        this.webTitle = "";
    }

    @Override
    public void onClick(View view) {
        // id stays null when view is null, so no branch below matches and the click is ignored.
        Integer id = null;
        if (view != null) {
            id = view.getId();
        }
        if (id != null && id == R.id.iv_momo_web_close) {
            this.setResult(Activity.RESULT_CANCELED);
            this.finish();
        } else if (id != null && id == R.id.iv_momo_web_home) {
            // Every ClassBox subscriber receives this event, including this activity's own
            // onEventMainThread, which also calls finish.
            EventBus.getDefault().post(new ClassBox(GoodsSingleWebActivity.class));
            this.setResult(Activity.RESULT_OK);
            this.finish();
        } else if (id != null && id == R.id.iv_momo_web_shopcart) {
            Intent intent = new Intent(this, ShoppingCartActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("intent_live_preorder_url", UrlUtils.CartUrls.getCartUrl());
            intent.putExtras(bundle);
            // Request code 106 is not handled in onActivityResult, so the cart screen's result is
            // only logged.
            this.startActivityForResult(intent, 106);
        }
    }

    public final void initViews() {
        this.browser = this.findViewById(R.id.browser);
        this.progressBar = this.findViewById(R.id.progress_bar);
        this.clTitleLayout = this.findViewById(R.id.cl_momo_single_web_title);
        this.tvTitle = this.findViewById(R.id.tv_momo_web_title);
        this.ivBack = this.findViewById(R.id.iv_momo_web_close);
        this.ivHome = this.findViewById(R.id.iv_momo_web_home);
        this.ivShopCart = this.findViewById(R.id.iv_momo_web_shopcart);
        this.tvCartCount = this.findViewById(R.id.tv_momo_web_shopcart_count);
    }

    public final void setupViews() {
        // With no title extra the bar is hidden; a later "webTitle" notification from page script
        // can still show it.
        if (this.webTitle.length() == 0) {
            this.clTitleLayout.setVisibility(View.GONE);
        } else {
            this.clTitleLayout.setVisibility(View.VISIBLE);
            this.tvTitle.setText(this.webTitle);
        }
        this.ivBack.setOnClickListener(this);
        this.ivHome.setOnClickListener(this);
        this.ivShopCart.setOnClickListener(this);
    }

    public final void initWebView() {
        WebView webView = this.browser;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The bridge gets this activity for all three arguments, so page script calls land in
        // onNotify and onAction.
        webView.addJavascriptInterface(new JsBridge(this, this, this), JsBridge.interfaceName);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                Timber.tag("momoweb").d("onPageStarted(GoodsSingleWebActivity): " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
                Timber.tag("momoweb").d("onPageFinished(GoodsSingleWebActivity): " + url);
                if (view != null) {
                    // The lambda is the logger's callback; running it sets needReload, and that
                    // value feeds the next logWebViewFinished call.
                    WebViewLogger.logWebViewFinished(view, needReload, sessionId, () -> {
                        needReload = true;
                        return Unit.INSTANCE;
                    });
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (view != null) {
                    // The error code is sent as a decimal string, or null when no error object is
                    // given; a missing description is sent as "".
                    WebViewLogger.logWebViewError(view, sessionId,
                            error == null ? null : Integer.valueOf(error.getErrorCode()).toString(),
                            error == null || error.getDescription() == null ? "" : error.getDescription().toString(),
                            () -> {
                                needReload = true;
                                return Unit.INSTANCE;
                            });
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    Timber.tag("momoweb").d("onReceivedSslError(GoodsSingleWebActivity)");
                    // Default WebViewClient handling runs only when DOMAIN_HOST contains
                    // API_DOMAIN_FINAL and SdkSwitch is enabled; in every other case the load is
                    // cancelled.
                    if (AppProperty.DOMAIN_HOST.contains(AppProperty.API_DOMAIN_FINAL) && SdkSwitch.getEnabled()) {
                        super.onReceivedSslError(view, handler, error);
                    } else {
                        handler.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.tag("momoweb").d("shouldOverrideUrlLoading(GoodsSingleWebActivity): " + url);
                TrackHelper.track().screen(getString(R.string.ma_screen_web_url_from_to))
                        .pageUrl(url)
                        .refererUrl(view == null ? null : view.getUrl())
                        .with(App.getInstance().getTracker());
                // The checks run in this order, so a URL containing both "main.momo" and
                // "goods.momo" closes the screen with RESULT_OK and never reaches the goods
                // branch.
                if (url != null && url.contains("main.momo")) {
                    GoodsSingleWebActivity.this.setResult(Activity.RESULT_OK);
                    GoodsSingleWebActivity.this.finish();
                } else if (url != null && url.contains("goods.momo")) {
                    // This tests the URL the screen was opened with, not the new one, so any goods
                    // link followed from a "msgBoard.momo" page just closes the screen with
                    // RESULT_CANCELED.
                    if (webUrl.contains("msgBoard.momo")) {
                        GoodsSingleWebActivity.this.setResult(Activity.RESULT_CANCELED);
                        GoodsSingleWebActivity.this.finish();
                    } else if (ShopUrl.helper.isShopUrl(url)) {
                        NetworkUtils.openUrl(GoodsSingleWebActivity.this, url);
                        GoodsSingleWebActivity.this.finish();
                    } else {
                        // hostActivity comes from BaseActivity; the goods URL goes to
                        // GoodsMainActivity under request code 119, and this screen finishes right
                        // after.
                        Intent intent = new Intent(GoodsSingleWebActivity.this.hostActivity, GoodsMainActivity.class);
                        intent.putExtra("intent_goods_url", url);
                        GoodsSingleWebActivity.this.startActivityForResult(intent, 119);
                        GoodsSingleWebActivity.this.finish();
                    }
                } else if (url != null && url.contains("appPush=1")) {
                    // A link carrying "appPush=1" opens a fresh instance of this activity with
                    // that URL, and this one closes with RESULT_CANCELED.
                    Intent intent = new Intent(GoodsSingleWebActivity.this.hostActivity, GoodsSingleWebActivity.class);
                    intent.putExtra("intent_web_url", url);
                    GoodsSingleWebActivity.this.startActivity(intent);
                    GoodsSingleWebActivity.this.setResult(Activity.RESULT_CANCELED);
                    GoodsSingleWebActivity.this.finish();
                } else if (view != null) {
                    // Any other URL loads in the same view; a null URL is turned into "".
                    view.loadUrl(url == null ? "" : url);
                }
                // Returning true means the WebView never loads the URL by itself, so each branch
                // above decides what happens to the navigation.
                return true;
            }
        });
        Timber.tag("momoweb").d("onCreate(GoodsSingleWebActivity): " + webUrl);
        // Force https for plain http links on the shop domain
        if (AppProperty.BASE_DOMAIN.contains("store.example") && webUrl != null && webUrl.contains("http://")) {
            webUrl = webUrl.replace("http://", "https://");
        }
        webView.loadUrl(webUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the empty-URL check, so even a screen that finishes at once is
        // registered, and onDestroy unregisters it in either case.
        EventBus.getDefault().register(this);
        String webUrl = getIntent().getStringExtra("intent_web_url");
        this.webUrl = webUrl == null ? "" : webUrl;
        String webTitle = getIntent().getStringExtra("intent_web_title");
        this.webTitle = webTitle == null ? "" : webTitle;
        // An empty URL finishes the activity before the layout is set, so the view fields stay
        // null; onDestroy does not touch them.
        if (this.webUrl.length() == 0) {
            this.finish();
        } else {
            this.setContentView(R.layout.activity_goods_single_web);
            this.initViews();
            this.setupViews();
            this.initWebView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            // ignored
        }
    }

    @Subscribe
    public final void onEventMainThread(ClassBox obj) {
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.tag("momoweb").d("GoodsSingleWebActivity-onActivityResult: " + requestCode + ", " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102 is handled: a null result is ignored, a failed login closes the
        // screen, and a successful one may reload the order list.
        if (requestCode == 102) {
            if (data == null) {
                return;
            }
            boolean isLoginSuccess = data.getBooleanExtra("intent_login_success", false);
            if (isLoginSuccess) {
                String url = data.getStringExtra("intent_login_url");
                if (url == null) {
                    url = "";
                }
                if (url.contains("mymomo/orderList.momo")) {
                    // The leading slash is removed before joining: "/mymomo/orderList.momo"
                    // becomes getBaseUrl() + "mymomo/orderList.momo"; the log line below prints
                    // the URL with its slash still there.
                    this.browser.loadUrl(ShopUrl.helper.getBaseUrl() + url.replaceFirst("^/", ""));
                    Timber.tag("momoweb").d("INTENT_LOGIN_URL: " + ShopUrl.helper.getBaseUrl() + url);
                }
            } else {
                this.finish();
            }
        }
    }

    @Override
    public void onNotify(String key, String value) {
        Timber.tag("momoweb").d("onJsNotifyApp ------ " + key + ", " + value);
        switch (key) {
            case "webTitle":
                // View updates from bridge callbacks are posted through runOnUiThread, since the
                // bridge may call in on another thread.
                this.runOnUiThread(() -> {
                    this.clTitleLayout.setVisibility(View.VISIBLE);
                    this.tvTitle.setText(value);
                });
                break;
            case "closeWebView":
                this.finish();
                break;
            case "goBack":
                this.finish();
                break;
            case "goHome":
                this.setResult(Activity.RESULT_OK);
                this.finish();
                break;
            case "totalCartsCount":
                // For example "3" parses to 3, which is greater than 0, so the badge shows "3",
                // but only while the cart icon is visible; "" or "0" hides the badge.
                if (value.length() > 0 && CommonUtils.parseIntOrDefault(value) > 0) {
                    this.runOnUiThread(() -> {
                        if (this.ivShopCart.getVisibility() == View.VISIBLE) {
                            this.tvCartCount.setVisibility(View.VISIBLE);
                            this.tvCartCount.setText(value);
                        }
                    });
                } else {
                    this.runOnUiThread(() -> {
                        this.tvCartCount.setVisibility(View.INVISIBLE);
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAction(int scene, String actionValue) {
        // Bridge actions are only logged here; no scene value changes the screen.
        Timber.tag("momoweb").d("onJsAction ------ " + scene + ", " + actionValue);
    }

    @Override
    public void onBackPressed() {
        Timber.tag("momoweb").d("onBackPressed");
        // finish is called again after the default back handling, so the screen closes even if
        // that handling does not finish it.
        super.onBackPressed();
        this.finish();
    }
}
