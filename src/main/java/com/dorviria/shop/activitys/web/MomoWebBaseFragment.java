/*
 * Hosts a WebView page inside a toolbar fragment and routes its navigation to the rest of the app
 * through EventBus events. onCreate reads the start URL, title, POST body and login flag from the
 * arguments, encodes any extra query, and builds the content fragment whose class later decides
 * routing; onCreateView inflates the view once, and setupWebView configures the WebView and loads
 * the start page. Page-start and URL-override callbacks inspect each URL and then post events,
 * reload the start page or finish the host activity, while back requests arrive as ClassNameHolder
 * events. onAction and onNotify pass JavaScript callbacks to the host activity, and onNotify then
 * handles the badge, camera permission, logout, LINE login and Google Pay keys; Google Pay results
 * come back through onActivityResult and are returned to the page as JavaScript calls.
 */
package com.dorviria.shop.activitys.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.toolbar.BaseActionBarFragment;
import app.toolbar.ToolbarMenuHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.google.gson.Gson;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.bottombar.BottomBarTab;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.activitys.main.MainActivity;

import app.config.AppProperty;

import app.helpers.AppSession;
import app.helpers.GooglePayHelper;
import app.helpers.ImageChooser;
import app.helpers.LineLoginHelper;
import app.helpers.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import app.event.ClassBox;
import app.event.ClassCount;
import app.event.ClassHolder;
import app.event.ClassNameHolder;
import app.event.ClassParamOnly;
import app.event.ClassWrapper;
import app.event.EmptyBooleanString;
import app.event.LogoutEvent;
import app.event.ReloadEvent;
import app.event.UploadParameterHolder;
import app.event.UrlHolder;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.common.ui.ShopWebFragment;

import app.util2.ShopUrl;

import web.PostWebFragment;

import app.webview.JsBridge;
import app.webview.JsCallbackListener;
import app.webview.WebClient;
import app.webview.WebFragment;
import app.webview.WebPageListener;

import app.search.SearchFragment;
import home.HomeFragment;

public abstract class MomoWebBaseFragment extends BaseActionBarFragment implements WebPageListener, JsCallbackListener, GoogleApiClient.OnConnectionFailedListener, ResultCallback<BooleanResult> {

    @Override
    public int getLayoutId() {
        return 3;
    }

    @BindView(R.id.browser)
    public MomoWebView browser;
    /**
     * Host activity's listener, set in onAttach; onAction and onNotify forward to it and do
     * nothing while it is null or the fragment is not added.
     */
    public JsCallbackListener browserEvents = null;
    public WebClient webViewClient;
    /**
     * Start page for the WebView, taken from the "bundle_url" argument, with any "bundle_paramter"
     * query appended in onCreate; loadUrl(defaultUrl) is the usual way back to it.
     */
    public String defaultUrl = "";
    /**
     * Last URL seen by onPageStarted; shouldOverrideUrl checks it for TvAppShare.jsp.
     */
    public String currentUrl = "";
    public View rootView;

    /**
     * When non-null, the start page is opened with a POST of this string instead of a GET, both in
     * setupWebView and in reloadLastUrl.
     */
    public String postData;
    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    public String title;
    public boolean loginPop = false;
    /**
     * Content fragment built by createContentFragment in onCreate; its concrete class decides how
     * page starts and back events are routed.
     */
    public Fragment currentFragment;
    /**
     * Set when the start page is reloaded, so that the next onPageFinished clears history and
     * leaves that page at the bottom of the back stack.
     */
    public boolean clearHistoryPending = false;
    /**
     * Set first thing in onDestroy so that later loadUrl calls do nothing instead of reaching a
     * destroyed WebView.
     */
    public boolean destroyed = false;


    /**
     * Static accessor that the anonymous googlePayCallback uses to reach the helper created in
     * setupWebView.
     */
    public static GooglePayHelper getPaymentHelper(MomoWebBaseFragment webBaseFragment) {
        return webBaseFragment.paymentHelper;
    }

    public GooglePayHelper paymentHelper;

    /**
     * Records the start page even before the view exists; it loads now only if the browser is
     * already bound, and otherwise setupWebView loads it later.
     */
    public void loadDefaultUrl(String url) {
        defaultUrl = url;
        Logger.tag("MomoWebBaseFragment").debug("set defualt url=%s", url);
        if (null != browser) {
            browser.loadUrl(defaultUrl);
        }
    }


    public void setProgressVisibility(int visibility) {
        this.mProgressBar.setVisibility(visibility);
    }

    public void setTitle(String title) {
        this.title = title;
        actionMenu.setTitleText(title, activity);
    }

    /**
     * Reapplies the stored title each time the view is created; a null title leaves the toolbar
     * text untouched.
     */
    public final void refreshTitle() {
        if (title != null) {
            actionMenu.setTitleText(title, activity);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Tints and shows the spinner for each new page; onPageFinished hides it again.
        mProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FF0080"), PorterDuff.Mode.SRC_IN);
        mProgressBar.setVisibility(View.VISIBLE);
        currentUrl = url;
        // Routing runs only while the content fragment is attached to an activity. Each class
        // check matches when that fragment's class is the named class or one of its supertypes.
        // Wish-list, member-center and top-10 URLs, and login URLs, open the page with mode 1 and
        // clear history; any other URL uses mode 2.
        if (null != currentFragment && currentFragment.getActivity() != null) {
            if (currentFragment.getClass().isAssignableFrom(ShopWebFragment.class)) {
                if(UrlUtils.WishListUrls.isWishListUrl(url) || UrlUtils.LoginUrls.isLoginUrl(url)) {
                    openPage(1, currentFragment.getClass());
                    browser.clearHistory();
                } else {
                    openPage(2, currentFragment.getClass());
                }
            } else if (currentFragment.getClass().isAssignableFrom(WebFragment.class)) {
                openPage(2, currentFragment.getClass());
            } else if (currentFragment.getClass().isAssignableFrom(SearchFragment.class)) {
                if(UrlUtils.MemberCenterUrls.isMemberCenterUrl(url) || UrlUtils.LoginUrls.isLoginUrl(url)) {
                    openPage(1, currentFragment.getClass());
                    browser.clearHistory();
                } else {
                    openPage(2, currentFragment.getClass());
                }
            } else if (currentFragment.getClass().isAssignableFrom(HomeFragment.class)) {
                if(UrlUtils.GoodTop10Urls.isGoodTop10Url(url) || UrlUtils.LoginUrls.isLoginUrl(url)) {
                    openPage(1, currentFragment.getClass());
                    browser.clearHistory();
                } else {
                    openPage(2, currentFragment.getClass());
                }
            }
            // Main-site URLs other than the processToken.momo step send the user back toward
            // MainActivity. A PostWebFragment posts a ClassHolder. Inside MainActivity, the three
            // tab fragments reload the start page and clear history once it finishes, others post
            // a ClassHolder, and both cases post the home tab position. Any other host gets a
            // ClassBox plus the home tab position.
            if (UrlUtils.MainUrls.isMainUrl(url) && !url.contains("processToken.momo")) {

                if (currentFragment.getClass().isAssignableFrom(PostWebFragment.class)) {
                    EventBus.getDefault().post(new ClassHolder(MainActivity.class));
                } else if (currentFragment.getActivity().getClass().isAssignableFrom(MainActivity.class)) {
                    if (currentFragment.getClass().isAssignableFrom(ShopWebFragment.class)
                            || currentFragment.getClass().isAssignableFrom(SearchFragment.class)
                            || currentFragment.getClass().isAssignableFrom(HomeFragment.class)) {
                        loadUrl(defaultUrl);
                        clearHistoryPending = true;
                    } else {
                        EventBus.getDefault().post(new ClassHolder(MainActivity.class));
                    }
                    EventBus.getDefault().post(new ClassWrapper(MainActivity.class));
                    EventBus.getDefault().post(new ClassCount(MainActivity.class, BottomBarTab.HomePage.getPosition()));
                } else {
                    EventBus.getDefault().post(new ClassBox(currentFragment.getActivity().getClass()));
                    EventBus.getDefault().post(new ClassCount(MainActivity.class, BottomBarTab.HomePage.getPosition()));
                }
            }

            // goods.momo URLs are handed out through a UrlHolder event, and the browser returns to
            // the start page.
            if (url.contains("goods.momo")) {
                EventBus.getDefault().post(new UrlHolder(url, -1));
                loadUrl(defaultUrl);
            }

            if (ShopUrl.isMainPage(url)) {
                // A main-page URL carrying result=0, a token and a forever flag ends this host
                // activity after posting a ClassParamOnly for it.
                if (url.contains("result=0") && url.contains("&token=") && url.contains("&forever=")){
                    if (getActivity() != null) {
                        EventBus.getDefault().post(new ClassParamOnly(getActivity().getClass()));
                        getActivity().finish();
                    }
                }
            }
        }

    }

    @Override
    public ToolbarMenuHelper createToolbarMenu(Menu menu) {
        return new ToolbarMenuHelper(getHostActivity(), menu,true, currentFragment);
    }

    /**
     * Called once from onCreate; the returned fragment drives routing and is also passed to the
     * toolbar menu.
     */
    public abstract Fragment createContentFragment();

    /** bundle_login_pop: a signed-out user is sent to the wish-list login once. */
    public void initLoginPop() {
        // The flag is cleared before the launch so a second call does nothing; the result comes
        // back with request code 102.
        if (loginPop && !AppSession.isLoggedIn()) {
            loginPop = false;
            startActivityForResult(LogInActivity.createWishListLoginIntent(getActivity()), 102);
        }
    }

    public void goBackIfPossible() {
        if (null == browser) return;
        if (this.browser.canGoBack()) {
            this.browser.goBack();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Consumes the flag set when the start page was reloaded, so only that load's finish
        // clears the back stack.
        if (clearHistoryPending) {
            clearHistoryPending = false;
            browser.clearHistory();
        }
        mProgressBar.setVisibility(View.GONE);
        // Consume cancel events before the WebView sees them
        browser.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true only for ACTION_CANCEL replaces the listener from setupWebView,
                // which swallowed ACTION_MOVE, so scroll moves reach the WebView once the first
                // page has finished.
                return motionEvent.getAction() == MotionEvent.ACTION_CANCEL;
            }
        });
        UrlUtils.MemberCenterUrls.isMemberCenterUrl(url);
    }



    @Override
    public void onAction(int actionType, String actionValue) {
        Logger.tag("MomoWebBaseFragment").debug("actionType:%s, actionValue:%s", actionType, actionValue);
        // This allows us to detect if the callback was made after the Fragment was destroyed
        if (!isAdded() || browserEvents == null) return;
        browserEvents.onAction(actionType, actionValue);
    }

    /**
     * Sends data to a page function as one Base64 string without line breaks, so quotes or
     * newlines in the data cannot break the JavaScript string literal. For example, data "{}"
     * becomes javascript:method("e30="). Empty data passes "".
     */
    public void callJavaScript(String method, String data) {
        Logger.tag("GooglePay").info("callJavaScript methodName = %s", method);
        Logger.tag("GooglePay").info("callJavaScript value length = %s", data.length());
        String base64 = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
        browser.loadUrl("javascript:" + method + "(\"" + base64 + "\")");
        Logger.tag("GooglePay").debug("EC callJavaScript = %s", "javascript:" + method);
    }

    /**
     * Inserts rawJson unquoted as the argument, so it must already be a valid JavaScript
     * expression, as the Gson output in the UploadParameterHolder handler is.
     */
    public void callJavaScriptRaw(String method, String rawJson) {
        browser.loadUrl("javascript:" + method + "(" + rawJson + ")");
    }

    public boolean canGoBack() {
        if (null == browser) return false;
        return this.browser.canGoBack();
    }

    /**
     * Returning true stops the WebView from loading the URL. goods.momo URLs are never loaded
     * here. If defaultUrl or currentUrl holds TvAppShare.jsp, a ClassBox is posted for the host;
     * for a pse.is start page a ClassWrapper is posted; otherwise no event is posted.
     */
    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        Logger.tag("IRIS").debug("shouldOverrideUrlLoading=%s", url);
        if (url.contains("goods.momo")) {
            if (defaultUrl.contains("TvAppShare.jsp") || currentUrl.contains("TvAppShare.jsp")) {
                EventBus.getDefault().post(new ClassBox(currentFragment.getActivity().getClass()));
            } else if (defaultUrl.contains("pse.is")) {
                EventBus.getDefault().post(new ClassWrapper(currentFragment.getActivity().getClass()));
            }
           return true;
        }
        if (ShopUrl.isMainPage(url)) {
            // MainActivity stays open on its home tab; the page's other hosts close
            if (!(getActivity() instanceof MainActivity)) {
                requireActivity().finish();
            }
            // Posted for every host, MainActivity included, and the load is always blocked.
            EventBus.getDefault().post(new ClassParamOnly(getActivity().getClass()));
            return true;
        }
        return false;
    }

    public static String getCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) return null;
        if (url.contains("fb://")) {
            return null;
        }
        String cookieStr = null;
        try {
            cookieStr = cookieManager.getCookie(new URL(url).getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (cookieStr == null) return null;
        return cookieStr;
    }

    /**
     * Settings are applied and stored form and auth data are cleared first. The JS bridge, page
     * client and Google Pay helper come next, and only then is the start page requested, so the
     * first page load already has them in place.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public final void setupWebView() {
        WebSettings webSettings = browser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSaveFormData(false);

        if (Build.VERSION.SDK_INT >= 17 /*Build.VERSION_CODES.JELLY_BEAN_MR1*/) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        clearWebViewData();
        if (Build.VERSION.SDK_INT >= 21/*Build.VERSION_CODES.LOLLIPOP*/) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes a JsBridge built with this fragment to page scripts under
        // JsBridge.interfaceName.
        browser.addJavascriptInterface(new JsBridge(getActivity(), getActivity(), this), JsBridge.interfaceName);
        webViewClient = new WebClient(this);
        paymentHelper = new GooglePayHelper(getActivity(), googlePayCallback);
        browser.setWebViewClient(webViewClient);
        WebChromeClient mWebChromeClientrome = new WebChromeClient();
        browser.setWebChromeClient(mWebChromeClientrome);
        // Consume move events before the WebView sees them
        browser.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_MOVE is swallowed here, until onPageFinished swaps in the
                // cancel-only listener.
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        // postData selects a POST of the start page. A null defaultUrl skips loading entirely.
        if(postData != null && defaultUrl != null) {
            postUrl(defaultUrl, postData);
        } else if (defaultUrl != null) {
            Logger.tag("MomoWebBaseFragment").verbose("load(defaultURL) = %s", defaultUrl);
            loadUrl(defaultUrl);
        }
    }


    /**
     * Removes saved form data and saved HTTP auth credentials; any failure is printed and ignored
     * so setup carries on.
     */
    public final void clearWebViewData() {
        try {
            WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(getActivity());

            if (webViewDatabase != null) {
                if (webViewDatabase.hasFormData()) {
                    webViewDatabase.clearFormData();
                }

                if (webViewDatabase.hasHttpAuthUsernamePassword()) {
                    webViewDatabase.clearHttpAuthUsernamePassword();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored after onDestroy, so late callbacks such as the "goDefault" notice cannot load into a
     * destroyed WebView.
     */
    public void loadUrl(String url) {
        if (destroyed) {
            return;
        }
        browser.loadUrl(url);
    }

    /**
     * Repeats the first load of the start page, as a POST when postData is set; a null or empty
     * defaultUrl does nothing.
     */
    public void reloadLastUrl() {
        if (this.defaultUrl != null && !this.defaultUrl.isEmpty()) {
            if (this.postData == null) {
                this.browser.loadUrl(this.defaultUrl);
            } else {
                this.postUrl(this.defaultUrl, this.postData);
            }
        }
    }
    public void postUrl(String url, String parameter) {
        // The body is the parameter string's bytes in the platform default charset.
        this.browser.postUrl(url, parameter.getBytes());
    }

    /**
     * Never returns null: an unbound browser, a null URL and an exception all give "".
     */
    public String getCurrentUrl() {
        if (null == browser) return "";
        try {
            String url = browser.getUrl();
            return url != null ? url : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement JsCallbackListener; any other host fails at attach time
        // with ClassCastException.
        if (context instanceof JsCallbackListener) {
            browserEvents = (JsCallbackListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement MomoBrowserEvents");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its WebView are built once and reused when the fragment's view is
        // recreated, so page state survives, and setupWebView runs only once per fragment
        // instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.frag_momoweb, container, false);
            ButterKnife.bind(this, rootView);
            setupWebView();
        }
        // A reused root may still sit in its previous container, and a view that has a parent
        // cannot be added again, so it is detached first.
        final ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        refreshTitle();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(null != getArguments()) {
            defaultUrl = getArguments().getString("bundle_url");
            title = getArguments().getString("bundle_title");
            postData = getArguments().getString("bundle_post_data");
            loginPop = getArguments().getBoolean("bundle_login_pop");

            // Each name=value pair in "bundle_paramter" has its value URL-encoded twice and is
            // appended to defaultUrl as a query; each literal % is first turned into %25. Example:
            // "q=50%" becomes "q=50%25", then encoding gives "50%2525" and then "50%252525", so
            // the URL ends with ?q=50%252525. A pair without "=" gets an empty name and its whole
            // text encoded.
            if (getArguments().getString("bundle_paramter") != null) {
                String parameter = getArguments().getString("bundle_paramter");
                try {
                    if (parameter.contains("%")) {
                        parameter = parameter.replace("%", URLEncoder.encode("%", "UTF-8"));
                    }
                    String[] params = parameter.split("&");
                    StringBuffer value = new StringBuffer();
                    for (int i = 0; i < params.length; i++) {
                        String param = params[i].substring(0, params[i].indexOf("=") + 1)
                                + URLEncoder.encode(URLEncoder.encode(params[i].substring(params[i].indexOf("=") + 1, params[i].length()), "UTF-8"), "UTF-8");
                        if (value.length() > 0) {
                            value.append("&" + param);
                        } else {
                            value.append(param);
                        }
                    }
                    defaultUrl = defaultUrl + "?" + value.toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Built after the arguments are read, so defaultUrl, title and postData are already set
        // when createContentFragment runs.
        currentFragment = createContentFragment();

    }

    @Override
    public void onDestroy() {
        // Set before anything else so that loadUrl refuses work from here on.
        destroyed = true;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(null != this.browser) {
            this.browser.destroy();
        }
    }

    @Subscribe
    public void onEventMainThread(EmptyBooleanString s) {

    }

    @Subscribe
    public void onEventMainThread(ClassNameHolder event) {
        // Acts only when the event's type is the content fragment's class or a subclass of it, and
        // both views exist.
        if (currentFragment == null || browser == null || !currentFragment.getClass().isAssignableFrom(event.getType())) {
            return;
        }
        // With back history, a payment page is left either by posting a ClassHolder (WebFragment)
        // or by reloading the start page and clearing history on finish, with goBack as the
        // fallback when defaultUrl is null. Any other page simply goes back.
        if (browser.canGoBack()) {
            if (UrlUtils.isPaymentUrl(browser.getUrl())) {
                if (currentFragment.getClass().isAssignableFrom(WebFragment.class)) {
                    EventBus.getDefault().post(new ClassHolder(currentFragment.getActivity().getClass()));
                } else {
                    if (defaultUrl != null) {
                        browser.loadUrl(defaultUrl);
                        clearHistoryPending = true;
                    } else {
                        browser.goBack();
                    }
                }
            } else {
                browser.goBack();
            }
        } else if (currentFragment.getClass().isAssignableFrom(SearchFragment.class)) {
                if (!browser.getUrl().equals(UrlUtils.MemberCenterUrls.getMemberCenterUrl())) {
                    browser.loadUrl(UrlUtils.MemberCenterUrls.getMemberCenterUrl());
                    browser.clearHistory();
                } else {
                    EventBus.getDefault().post(new ClassBox(currentFragment.getActivity().getClass()));
                }
        } else if (currentFragment.getClass().isAssignableFrom(ShopWebFragment.class) || currentFragment.getClass().isAssignableFrom(HomeFragment.class)) {
                    EventBus.getDefault().post(new ClassBox(currentFragment.getActivity().getClass()));
        } else if (currentFragment instanceof MomoWebBaseFragment && currentFragment.getTag().equals(event.getName())) {
                    EventBus.getDefault().post(new ClassHolder(currentFragment.getActivity().getClass()));
        } else if (!(currentFragment instanceof MomoWebBaseFragment)) {
            EventBus.getDefault().post(new ClassBox(currentFragment.getActivity().getClass()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != browser) {
            browser.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request 1 is camera and 2 is storage, matching the requests in onNotify. A granted
        // camera permission still needs storage before ImageChooser opens. Only the first result
        // is checked, and a denial shows a long toast pointing to the permission settings.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (getContext().getPackageManager().checkPermission(
                            ImageChooser.getStoragePermission(), getContext().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{ImageChooser.getStoragePermission()}, 2);
                    } else {
                        ImageChooser.show(getActivity(), this);
                    }
                } else {
                    Toast.makeText(getContext(), "請開啟\"相機\"權限\n設定 > 應用程式 > 權限", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageChooser.show(getActivity(), this);
                } else {
                    Toast.makeText(getContext(), "請開啟\"儲存空間\"權限\n設定 > 應用程式 > 權限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != browser) {
            browser.onResume();
        }
    }

    /**
     * Readiness sets the browser's Google Pay flag either way and then reloads the start page; an
     * order request is parsed, and then the helper is asked to request payment.
     */
    public GooglePayHelper.GooglePayListener googlePayCallback = new GooglePayHelper.GooglePayListener() {
        @Override
        public void onReadyToPayResult(boolean isReadyToPay) {
            if (isReadyToPay) {
                browser.setGooglePayEnable(true);
            } else {
                browser.setGooglePayEnable(false);
            }
            reloadLastUrl();
        }

        @Override
        public void onPaymentRequest(String orderJson) {
            MomoWebBaseFragment.getPaymentHelper(MomoWebBaseFragment.this).parseOrderJson(orderJson);
            MomoWebBaseFragment.getPaymentHelper(MomoWebBaseFragment.this).requestPayment();
        }
    };


    @Override
    public void onNotify(String key, String value) {
        Logger.tag("MomoWebBaseFragment").debug("key:%s, value:%s", key, value);
        // This allows us to detect if the callback was made after the Fragment was destroyed
        if (!isAdded() || browserEvents == null) return;

        if(key == null || value == null) {
            Logger.tag("MomoWebBaseFragment").debug("onJsNotifyApp receive key or value is null.");
            return;
        }
        browserEvents.onNotify(key, value);

        // The host was notified above for every non-null key and value; keys not listed here need
        // nothing further.
        switch (key) {
            case "totalCartsCount":
            case "totalTrackCount":
                loadBadge();
                break;
            // Camera use needs the camera and then the storage permission, asked one at a time
            // with request codes 1 and 2; onRequestPermissionsResult continues that chain. With
            // both granted, the image chooser opens on the UI thread.
            case "camera":
                if (getContext().getPackageManager().checkPermission(
                        Manifest.permission.CAMERA, getContext().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    if (getContext().getPackageManager().checkPermission(
                            ImageChooser.getStoragePermission(), getContext().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{ImageChooser.getStoragePermission()}, 2);
                    } else {
                        getActivity().runOnUiThread(() -> ImageChooser.show(getActivity(), this));
                    }
                }
                break;
            case "membercenter_logout":{
                // The tracker user id and session tokens are cleared, and the user is marked
                // signed out, before the reload, so the reload runs with the signed-out session.
                EventBus.getDefault().post(new LogoutEvent());

                App.getInstance().getTracker().setUserId("");
                AppSession.setAppToken("");
                AppSession.setToken("");
                AppSession.setLoggedIn(false);

                // Run through runOnUiThread so the progress bar and WebView calls happen on the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.VISIBLE);
                        reloadWebView();
                    }
                });
            }
            break;
            case "CallLineLogin":{
                // Only "LOGIN" and "BIND" start LINE login, each with its own request code; other
                // values are ignored.
                if ("LOGIN".equals(value)) {
                    LineLoginHelper.startLineLogin(getContext(), LineLoginHelper.loginRequestCode);
                } else if ("BIND".equals(value)){
                    LineLoginHelper.startLineLogin(getContext(), LineLoginHelper.bindRequestCode);
                }
                break;
            }
            case "googlePay":{
                if (googlePayCallback != null) {
                    googlePayCallback.onPaymentRequest(value);
                }
                break;
            }
            case "goDefault":{
                // Goes through loadUrl, so nothing loads once the fragment is destroyed.
                getActivity().runOnUiThread(() -> loadUrl(defaultUrl));
                break;
            }
        }
    }

    public void reloadWebView() {
        // Refreshes the browser's user agent before reloading the current page; does nothing
        // before the view is bound.
        if (browser == null) return;
        browser.setUserAgent();
        browser.reload();
    }

    /** ShoppingCartActivity's names for reloadWebView and goBackIfPossible. */
    public void reload() {
        reloadWebView();
    }

    public void goBack() {
        goBackIfPossible();
    }

    public void goToShoppingCart() {
        if (browser == null) return;
        browser.setUserAgent();
        // Built from the configured scheme and host with the fixed normal10 cart path.
        String uri = AppProperty.scheme + "://" + AppProperty.host + "/shoppingCart.momo?cart=normal10";
        browser.loadUrl(uri);
    }

    @Subscribe
    public void onEventMainThread(ReloadEvent event) {
        reloadWebView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.tag("GooglePay").debug("requestCode = %s", requestCode);
        Logger.tag("GooglePay").debug("resultCode = %s", resultCode);
        // Only request code 991 is handled. OK passes the payment token to the page; cancel and
        // error both call googlePayForAppCancel with an empty argument, and error also logs the
        // status code when one is present.
        switch (requestCode) {
            case 991:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Logger.tag("GooglePay").warn("RESULT_OK");
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        handleGooglePayToken(paymentData);
                        break;
                    case Activity.RESULT_CANCELED:
                        Logger.tag("GooglePay").warn("RESULT_CANCELED");
                        callJavaScript("googlePayForAppCancel", "");
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        callJavaScript("googlePayForAppCancel", "");
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        if (status != null) {
                            logGooglePayError(status.getStatusCode());
                            Logger.tag("GooglePay").warn("RESULT_ERROR = %s", status.getStatusCode());
                        }
                        break;
                }
                break;
        }
    }

    // An error was encountered when connecting to Google Play Services
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A Play Services connection failure is reported to the page as a cancel, and the start
        // page is loaded again.
        callJavaScript("googlePayForAppCancel", "");
        reloadLastUrl();
    }

    public final void logGooglePayError(int errorCode) {
        Logger.tag("GooglePay").warn(String.format("Error code: %d", errorCode));
    }

    // Passes the received payment token to the page's callback
    public final void handleGooglePayToken(PaymentData paymentData) {
        PaymentMethodToken paymentMethodToken = paymentData.getPaymentMethodToken();
        // A missing token sends nothing to the page. The token goes through callJavaScript, so the
        // page receives it Base64-encoded under the helper's callback name.
        if (null != paymentMethodToken) {
            Logger.tag("GooglePay").error("Payment token received");
            callJavaScript(paymentHelper.getTokenCallbackName(), ""+paymentMethodToken.getToken());
        }
    }

    @Override
    public void onResult(@NonNull BooleanResult result) {
    }

    @Subscribe
    public void onEventMainThread(UploadParameterHolder event) {
        // Gson turns the event's parameter into JSON, which is passed unquoted to the page's
        // getBase64 function.
        callJavaScriptRaw("getBase64", new Gson().toJson(event.getParameter()));
    }
}
