/*
 * Runs the shop app's main screen: a drawer, a toolbar and a bottom tab bar that switch between
 * cached tab fragments, with a back stack of pushed fragments on top. Launch runs as a chain.
 * onCreate hands presenter::start to a splash dialog, and LaunchFlow is given onAppIconLaunch.
 * That builds the fragments and starts the notification-switch and version-check calls. Once the
 * version check is done without a forced update, initAfterLaunch routes the launch intent through
 * handleLaunchIntent. Most other navigation arrives as EventBus events and becomes tab changes,
 * fragment pushes or child activities, whose results return through onActivityResult by request
 * code.
 */
package com.dorviria.shop.activitys.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorviria.mobile.domain.data.model.ADImageResult;
import com.dorviria.mobile.domain.data.model.ADInfoResult;
import com.dorviria.mobile.domain.data.model.BadgeRootResult;
import com.dorviria.mobile.domain.data.model.GetVersionParams;
import com.dorviria.mobile.domain.data.model.GetVersionResult;
import com.dorviria.mobile.domain.data.model.MomoBasicApiRequest;
import com.dorviria.mobile.domain.data.model.NotificationSwitchParams;
import com.dorviria.mobile.domain.data.model.UploadImageParameter;
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.homepagev2.HomepageResult;
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.bottombar.BottomBarTab;
import com.dorviria.shop.activitys.bottombar.TvBottomNavigationView;
import com.dorviria.shop.activitys.category.CategoryMainActivity;
import com.dorviria.shop.activitys.common.tv.DescriptionDialog;
import com.dorviria.shop.activitys.facebook.FacebookPageActivity;
import com.dorviria.shop.activitys.goods.GoodsMainActivity;
import com.dorviria.shop.activitys.homepageV2.topdiscountpage.TopDiscountMainActivity;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.activitys.main.appcompat.MomoBaseActivity;
import com.dorviria.shop.activitys.preorder.LivePreOrderFragmentActivity;
import com.dorviria.shop.activitys.preorder.LivePreOrderMainActivity;
import com.dorviria.shop.activitys.scanner.ScannerActivity;
import com.dorviria.shop.activitys.sidebar.MainMenuFragment;
import com.dorviria.shop.activitys.ui.MomoCardPopup;
import com.dorviria.shop.activitys.video.VideoFragment;
import com.dorviria.shop.activitys.web.GoodsSingleWebActivity;
import com.dorviria.shop.activitys.web.GoodsWebActivity;
import com.dorviria.shop.activitys.web.MomoWebBaseFragment;
import com.zenrolor.sdk.MowaApplication;
import com.zenrolor.sdk.TrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.ApiFacade;
import androidx.core.content.ContextCompat;
import app.config.AppProperty;
import app.config.UrlParamFilter;
import data.AppRepository;
import app.device.DeviceInfoCache;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import app.event.BadgeRootHolder;
import app.event.ClassBox;
import app.event.ClassCount;
import app.event.ClassHolder;
import app.event.ClassMarker;
import app.event.ClassNameHolder;
import app.event.ClassParamOnly;
import app.event.ClassTypeHolder;
import app.event.ClassWrapper;
import app.event.EmptyBooleanString;
import events.HotVideoTabEvent;
import app.event.LabelFlag;
import events.LivePreOrderEvent;
import app.event.LogoutEvent;
import app.event.ModelClassHolder;
import app.event.ModelRoute;
import app.event.ModelTypePair;
import app.event.PlainHolder;
import app.event.StringPair;
import app.event.StringValueHolder;
import app.event.TextHolder;
import app.event.TypedName;
import app.event.UploadParameterHolder;
import app.event.UrlCheck;
import app.event.UrlFlag;
import app.event.UrlHolder;
import app.toolbar.FragmentTransactions;
import app.helpers.AppSession;
import app.helpers.FragmentFactory;
import app.helpers.ImageChooser;
import app.helpers.NetworkUtils;
import helpers.SplashDialog;
import app.helpers.UrlUtils;
import home.HomeFragment;
import app.events.AppConfigUpdater;
import app.events.LaunchFlow;
import logging.Logger;
import membercenter.MemberCenterFragment;
import navigation.NavigationRequest;
import navigation.Navigator;
import observer.ApiObserver;
import sale.SaleFragment;
import app.search.SearchFragment;
import app.common.ui.TrackListFragment;
import app.util2.SdkSwitch;
import app.util2.ShopUrl;
import app.util2.TextFormatter;
import app.webview.WebClient;
import app.webview.WebFragment;

import java.lang.ref.WeakReference;

/**
 * Landing screen with bottom navigation toolbar.
 */
public class MainActivity extends MomoBaseActivity {

    /**
     * Request code for the GoodsMainActivity that openGoodsPage starts. Its result shares an
     * onActivityResult case with the code below, which resets to home when returnedFromGoods is
     * set and rebuilds the bottom navigation.
     */
    private static final int REQUEST_CODE_GOOGLE_PLAY = 119;
    /**
     * Request code for the GoodsWebActivity opened by a UrlFlag event.
     */
    private static final int REQUEST_CODE_BANNER_GOODS_PAGE_DEEP_LINK = 120;

    /**
     * ButterKnife fills these views in onCreate. They stay null until ButterKnife.bind runs after
     * setContentView.
     */
    @BindView(R.id.drawer_layout) public DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.bottomBar) public TvBottomNavigationView mBottomBar;
    @BindView(R.id.frame_fragment_container) public FrameLayout mFragmentLayout;

    public App app;
    /**
     * Static copy of the application preferences, assigned in onCreate and read through
     * getPreferences, for example by the ad frequency check in loadAdPopup.
     */
    public static SharedPreferences appPreferences;

    /**
     * Created once in createFragments and reused on every tab switch. switchTab shows them by tag
     * instead of recreating them.
     */
    public MainMenuFragment mainMenuFragment;
    public HomeFragment homeFragment;
    public SaleFragment saleFragment;
    public MemberCenterFragment memberCenterFragment;
    public VideoFragment hotVideoFragment;
    public TrackListFragment trackListFragment;

    /**
     * Seconds the ad popup stays up. It is overwritten from the ad's displaySecond and falls back
     * to 5 when that value does not parse.
     */
    public volatile int adDisplaySeconds = 5;
    /**
     * Message code sent to LaunchHandler. It must stay 1, because handleMessage compares against
     * the literal 1.
     */
    public static int messageWhatRefresh = 1;
    /**
     * Static URL stored by a ModelClassHolder event so that a later successful login can post it
     * again through LaunchHandler.
     */
    public static String pendingBundleUrl = "";
    /**
     * Description dialog shown instead of the ad popup on a plain launch. onBackPressed dismisses
     * it and then loads the ad.
     */
    public Dialog descriptionDialog;
    /**
     * Timestamps for the double-press exit in exitApp. lastBackPressTime starts at 0, so the first
     * press always shows the toast.
     */
    public long lastBackPressTime = 0L;
    public long currentBackPressTime = 0L;

    /**
     * Launch presenter bound to this activity's lifecycle scope and given onAppIconLaunch as its
     * callback. Only onCreate references its start method, by passing it to the splash dialog.
     */
    public final LaunchFlow presenter = new LaunchFlow(LifecycleOwnerKt.getLifecycleScope(this), new AppConfigUpdater(), new AppRepository(), this::onAppIconLaunch);
    /**
     * Set when a ModelClassHolder event carries a URL. A successful login result in case 102
     * consumes it once and clears it.
     */
    public boolean pendingLoginRefresh = false;
    /**
     * Time of the last onStop. onStart compares against it, and initAfterLaunch resets it so the
     * first minute after launch does not count as a long absence.
     */
    public long lastStopTime = 0L;
    /**
     * Set by the ClassBox handler when a goods activity reports it finished. The goods result case
     * in onActivityResult clears it and returns to the home tab.
     */
    public boolean returnedFromGoods = false;
    /**
     * Indicates whether the TV app is ready.
     */
    public static boolean appReady = true;

    /**
     * One popup reused for both the ad image and the track notice. Whichever method inflates it
     * last decides its content.
     */
    public MomoCardPopup cardPopup2;
    /**
     * Drives the ad popup countdown. Cancelling it when the popup is closed early stops onFinish
     * from dismissing the popup again later.
     */
    public CountDownTimer adCountDownTimer;

    // Check if version update and notification switch finish calling.
    public int completedLaunchTasks = 0;
    /**
     * Gates the rest of the launch. Only the version check result or error sets it; the
     * notification switch never does.
     */
    public boolean isVersionCheckDone = false;
    /**
     * Set only after a successful notification switch, and read only for log output in
     * onLaunchStepDone.
     */
    public boolean isNotificationSwitchDone = false;
    /**
     * A new handler is created for each delayed replay in the login-result path and replaces the
     * previous reference.
     */
    public LaunchHandler refreshHandler;

    /**
     * Handler that, after a delay, posts the pending URL again as a TextHolder event.
     */
    public static class LaunchHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a finished activity reachable. If the
         * activity is gone, the message is dropped.
         */
        public WeakReference<MainActivity> activityRef;

        public LaunchHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = activityRef.get();
            if (activity == null) return;
            // Only code 1 (messageWhatRefresh) does anything. The URL posted is the static
            // pendingBundleUrl as it is when the message is delivered, not when it was sent.
            if (msg.what == 1) {
                EventBus.getDefault().post(new TextHolder(pendingBundleUrl));
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window and to the layout
        // inflated below.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, or the @BindView fields would stay null.
        ButterKnife.bind(this);

        app = (App) getApplication();
        appPreferences = app.getPreferences();
        MainActivity.setAppReady(true);
        setupDrawer();

        // The splash is given 1500 as its display time and presenter::start as its callback.
        // Nothing else here starts the presenter, so the launch chain depends on this dialog.
        SplashDialog splashDialog = new SplashDialog(this, presenter::start).setDisplayTime(1500L);
        splashDialog.show();
    }

    /**
     * Events are matched by the class they carry. isAssignableFrom is true when that class is
     * MainActivity itself or one of its supertypes.
     */
    @Subscribe
    public void onEventMainThread(ClassBox event) {
        if (event.getType().isAssignableFrom(MainActivity.class)) {
            // Reaching the main screen's own ClassBox goes through the double-press rule, so a
            // single event only shows the toast.
            exitApp();

            // 從 GoodsWebActivity
        } else if (event.getType().isAssignableFrom(GoodsWebActivity.class)) {
            Logger.tag("mallhome").debug("MainActivity-FinishActivityEvent() - GoodsWebActivity");
            // Only flags the return here; the goods result case in onActivityResult acts on it and
            // clears it.
            returnedFromGoods = true;

            // 從 GoodsMainActivity
        } else if (event.getType().isAssignableFrom(GoodsMainActivity.class) ||
                event.getType().isAssignableFrom(GoodsSingleWebActivity.class)) {
            Logger.tag("mallhome").debug("MainActivity-FinishActivityEvent() - GoodsMainActivity");
            returnedFromGoods = true;
        }
    }

    // 當 TV app 已經啟動時，由此方法處理新的 intent
    @Override
    public void onNewIntent(Intent intent) {
        // setIntent replaces the stored intent so that handleLaunchIntent, which reads
        // getIntent(), sees the new extras. The handling itself is deferred through
        // scheduleLaunchIntent.
        super.onNewIntent(intent);
        setIntent(intent);
        scheduleLaunchIntent();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen dismisses a showing popup and first cancels the ad timer, so the
        // timer cannot fire onFinish on a popup that is already gone.
        if (cardPopup2 != null && cardPopup2.isShowing()) {
            if (adCountDownTimer != null) {
                adCountDownTimer.cancel();
            }
            cardPopup2.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A PlainHolder event is posted after more than 60 000 ms stopped. Example: lastStopTime
        // starts at 0, so the very first onStart posts; a stop at 100 000 and a start at 150 000,
        // only 50 000 apart, does not.
        if (System.currentTimeMillis() - lastStopTime > 60 * 1000) {
            EventBus.getDefault().post(new PlainHolder());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lastStopTime = System.currentTimeMillis();
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    @Override
    public Toolbar getToolbarView() {
        return mToolbar;
    }

    public static boolean isAppReady() {
        return appReady;
    }

    public static void setAppReady(boolean isAppReady) {
        MainActivity.appReady = isAppReady;
    }

    /**
     * Builds the fragments and starts the launch checks, then records an app-icon launch event.
     * Push-message launches skip that event because handleLaunchIntent tracks them separately.
     */
    public final void onAppIconLaunch() {
        initLaunch();

        if (getIntent().getBooleanExtra("IS_PUSHMSG", false)) {
            return;
        }

        TrackHelper.track().event(getApplicationContext().getString(R.string.ma_event_category_launch), getApplicationContext().getString(R.string.ma_event_action_click))
                .name(getApplicationContext().getString(R.string.ma_event_name_appicon))
                .with(((MowaApplication) getApplication()).getTracker());
    }

    /**
     * Routes the intent's bundle_url to a tab, fragment or activity. With no URL it shows the
     * homepage description dialog when one is due, and otherwise the ad popup. With a URL, routing
     * goes on only when the home tab is current and AppProperty.sandbox is true.
     */
    private void handleLaunchIntent() {
        Intent intent = getIntent();
        String bundle = intent.getStringExtra("bundle_url");

        // Check whether external uri exists.
        if (bundle == null) {
            DescriptionDialog.DescriptionType descriptionType = DescriptionDialog.DescriptionType.Homepage;
            if (DescriptionDialog.shouldShowDescription(descriptionType)) {
                descriptionDialog = new DescriptionDialog(this, descriptionType);
                descriptionDialog.show();
            } else {
                loadAdPopup();
            }
            return;
        }
        // Any open drawer is closed before routing, so the page opened next is not left behind it.
        if (mBottomBar.getCurrentPosition() == 0 && AppProperty.sandbox) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        } else {
            // Returning leaves the URL unhandled on this pass. switchTab, when it shows "home"
            // while sandbox is false, sets sandbox and calls scheduleLaunchIntent, which re-enters
            // this method if the tab change reaches it.
            mBottomBar.setCurrentPosition(BottomBarTab.HomePage.getPosition());
            return;
        }

        // 來自推播點擊
        if (intent.getBooleanExtra("IS_PUSHMSG", false)) {
            Uri uri = Uri.parse(bundle);
            // tvpushtype falls back to "" when absent. The replacements strip it:
            // "…?tvpushtype=3&a=1" becomes "…?a=1", "…?tvpushtype=3" loses the whole query, and
            // "…?a=1&tvpushtype=3" becomes "…?a=1". The first replacement runs first so the "?"
            // survives for the remaining parameters.
            String tvpushtype = (uri.getQueryParameter("tvpushtype") == null)
                    ? "" : uri.getQueryParameter("tvpushtype");
            // 去掉 tvpushtype 這個傳參字串
            String rawPushContent = bundle
                    .replace("?tvpushtype=" + tvpushtype + "&", "?")
                    .replace("?tvpushtype=" + tvpushtype, "")
                    .replace("&tvpushtype=" + tvpushtype, "");

            // Opening is skipped when the activity is finishing, but the tracking below still
            // runs.
            if (!isFinishing()) {
                Intent fromView;
                // MSG_TYPE picks the target, with -1 when it is absent, which falls to default. 4
                // opens LivePreOrderMainActivity. 9 and 10 open TopDiscountMainActivity with that
                // number as top_discount_type. 27 opens nothing. Results for 106 only refresh
                // badges.
                switch (intent.getIntExtra("MSG_TYPE", -1)) {
                    case 4:
                        fromView = new Intent(activity, LivePreOrderMainActivity.class);
                        ((Activity) activity).startActivityForResult(fromView, 106);
                        break;
                    case 27:
                        break;
                    case 9:
                        fromView = new Intent(activity, TopDiscountMainActivity.class);
                        fromView.putExtra("top_discount_type", 9);
                        ((Activity) activity).startActivityForResult(fromView, 106);
                        break;
                    case 10:
                        fromView = new Intent(activity, TopDiscountMainActivity.class);
                        fromView.putExtra("top_discount_type", 10);
                        ((Activity) activity).startActivityForResult(fromView, 106);
                        break;
                    default:
                        // An empty stripped URL opens nothing. Goods URLs go through a UrlHolder
                        // event to openGoodsPage. Any other URL is pushed as a WebFragment titled
                        // with bundle_title, and the bottom navigation is reattached after a
                        // delay.
                        if (!"".equals(rawPushContent)) {
                            if (rawPushContent.contains("goods.mall") || rawPushContent.contains("goods.momo")) {
                                EventBus.getDefault().post(new UrlHolder(rawPushContent, -1));
                            } else {
                                NavigationRequest webNav = new NavigationRequest(1, rawPushContent);
                                webNav.setTitle(intent.getStringExtra("bundle_title"));
                                FragmentTransactions.replaceFragment(getSupportFragmentManager(), FragmentFactory.create(WebFragment.class, webNav), "push_fragment");
                                postIntentHandling();
                            }
                        }
                        break;
                }
            }

            // The push-type label is tracked only when the URL carried tvpushtype.
            if (!tvpushtype.isEmpty()) {
                app.trackCustomEvent(getString(R.string.ga_event_category_openPush),
                        getString(R.string.ga_event_action_click),
                        getString(R.string.ga_event_label_open_pushtype) + tvpushtype);
            }

            // URLs containing edm.mall get an extra event, with the stripped URL as its action and
            // the device id as its label.
            if (rawPushContent.contains("edm.mall")) {
                app.trackCustomEvent(getString(R.string.ga_event_category_openEDNpush),
                        rawPushContent,
                        DeviceInfoCache.getDeviceId());
            }

            // These open and launch events are sent for every push open, whatever MSG_TYPE was.
            // The last one uses MSG_ID as its name.
            app.trackCustomEvent(getString(R.string.ga_event_category_open), getString(R.string.ga_event_action_click), getString(R.string.ga_event_label_gcm_open));
            TrackHelper.track().event(getApplicationContext().getString(R.string.ma_event_category_launch), getApplicationContext().getString(R.string.ma_event_action_click))
                    .name(getApplicationContext().getString(R.string.ma_event_name_gcm))
                    .with(((MowaApplication) getApplication()).getTracker());
            TrackHelper.track().event(getApplicationContext().getString(R.string.ma_event_category_push_message), getApplicationContext().getString(R.string.ma_event_action_click))
                    .name(intent.getStringExtra("MSG_ID"))
                    .with(((MowaApplication) getApplication()).getTracker());
            // 非來自推播
        } else {
            // For non-push links, the osm parameter is saved first. Then the first matching
            // substring in this chain picks the target, so the order matters: a URL containing
            // both "category.mall" and "goods.mall" gets category handling. openNewPage collects
            // the cases that fall back to a plain WebFragment.
            saveOsmParam(bundle);
            boolean openNewPage = false;
            String webTitle = "";
            if (bundle.contains("category.mall")) {
                try {
                    // lastIndexOf > 0 needs the parameter after position 0. cateCode= is checked
                    // before cn=, and with neither present nothing opens. An exception while
                    // parsing makes the URL open as a page instead.
                    if (bundle.lastIndexOf("cateCode=") > 0) {
                        String cateCode = UrlUtils.extractParam(bundle, "cateCode=");
                        Navigator.navigate(new NavigationRequest(7, cateCode), MainActivity.class);
                    } else if (bundle.lastIndexOf("cn=") > 0) {
                        String cateCode = UrlUtils.extractParam(bundle, "cn=");
                        Navigator.navigate(new NavigationRequest(7, cateCode), MainActivity.class);
                    }
                } catch (Exception e) {
                    openNewPage = true;
                }
            } else if (bundle.contains("mymall/membercenter.mall")) {
                Navigator.navigate(new NavigationRequest(8, ""), MainActivity.class);
            } else if (bundle.contains("mymall/wishList.mall")) {
                Navigator.navigate(new NavigationRequest(202, ""), MainActivity.class);
            } else if (bundle.contains("fromFBLive=1")) {
                // FB share live
                loadTelleVex("homepage_fb_share");
            } else if (bundle.contains("fromTVMobileFBLive=1")) {
                loadTelleVex("homepage_fb_mobile");
            } else if (bundle.contains("PREORDER")) {
                EventBus.getDefault().post(new LivePreOrderEvent(MainActivity.class));
            } else if (bundle.contains("goods.mall") || bundle.contains("goods.momo")) {
                // A goods link opens only when the extracted code is numeric. The link's query
                // tail is appended to the rebuilt goods URL. A non-numeric code opens nothing.
                String icode = ShopUrl.getICode(bundle);
                if (TextFormatter.isNumeric(icode)) {
                    String goodsUrl = ShopUrl.buildGoodsUrl(icode) + ShopUrl.getQueryTail(bundle);
                    EventBus.getDefault().post(new UrlHolder(goodsUrl, -1));

                }

            } else if (bundle.contains("TvAppShare.jsp")) {
                // Share links without toView= open as a page. The checks below test the whole URL,
                // not just the toView value.
                if (!bundle.contains("toView=")) {
                    openNewPage = true;
                } else if (bundle.contains("PREORDER")) {
                    EventBus.getDefault().post(new LivePreOrderEvent(MainActivity.class));
                } else if (bundle.contains("hotVideo.mall")) {
                    String videoId = UrlUtils.VideoIdParser.extractVideoId(bundle);
                    Navigator.navigate(new NavigationRequest(203, videoId), MainActivity.class);
                } else if (UrlUtils.isPaymentUrl(bundle)) {
                    // nothing to open
                } else if (bundle.contains("ONLINE1") || bundle.contains("ONLINE2")) {
                    // ONLINE1 and ONLINE2 share links open the whole URL in GoodsSingleWebActivity
                    // with an empty title.
                    Intent intent0 = new Intent(this, GoodsSingleWebActivity.class);
                    intent0.putExtra("intent_web_url", bundle);
                    intent0.putExtra("intent_web_title", "");
                    startActivity(intent0);
                } else {

                    // intercepted stays true unless toView is numeric. Example: toView "12345"
                    // becomes a goods page through UrlHolder. toView "1vABC" becomes the EDM base
                    // plus "1vABC" plus the query tail, with the EDM toolbar title. Every other
                    // value goes to a WebFragment.
                    Boolean intercepted = true;
                    String mUrl = bundle;
                    String toView = UrlUtils.ToViewUrls.extractToView(mUrl);
                    String goodsUrl;
                    if (TextFormatter.isNumeric(toView)) {
                        goodsUrl = ShopUrl.buildGoodsUrl(toView) + ShopUrl.getQueryTail(bundle);
                        EventBus.getDefault().post(new UrlHolder(goodsUrl, -1));
                        intercepted = false;
                        Logger.tag("appLinks").debug("tvAppShare-Store: " + goodsUrl);
                    } else {
                        if (toView.startsWith("1v")) {
                            // edm 頁
                            goodsUrl = UrlUtils.ToViewUrls.getEdmUrl() + toView + ShopUrl.getQueryTail(bundle);
                            webTitle = getString(R.string.toolbar_edm_activity);
                        } else if (mUrl.contains("main_new.mall")) {
                            goodsUrl = UrlUtils.MainNewUrls.getMainNewUrl();
                        } else if (mUrl.contains("goodTop10.mall")) {
                            goodsUrl = UrlUtils.GoodTop10Urls.getGoodTop10Url();
                        } else {
                            // Last resort: UrlUtils.baseUrl with the raw toView value appended.
                            goodsUrl = UrlUtils.baseUrl + toView;
                        }
                    }
                    if (intercepted) {
                        NavigationRequest webNav = new NavigationRequest(1, goodsUrl);
                        webNav.setTitle(webTitle);
                        FragmentTransactions.replaceFragment(getSupportFragmentManager(), FragmentFactory.create(WebFragment.class, webNav), "push_fragment");
                        postIntentHandling();
                    }
                }
            } else if (bundle.contains("hotVideo.mall")) {
                String videoId = UrlUtils.VideoIdParser.extractVideoId(bundle);
                Navigator.navigate(new NavigationRequest(203, videoId), MainActivity.class);
            } else if (bundle.contains("main.mall") || "https://tv.shop.example/".equals(bundle) || "https://tv.shop.example".equals(bundle)) {
                // 首頁連結，不需另開頁面
            } else {
                // Links not matched above open as a page. Homepage links and the bare site root,
                // with or without a trailing slash, are matched just before and open nothing,
                // because this point is reached only with the home tab current.
                openNewPage = true;
            }
            // Shared fallback. Unlike push pages, no title is set.
            if (openNewPage) {
                // push to fragment
                NavigationRequest webNav = new NavigationRequest(1, bundle);
                FragmentTransactions.replaceFragment(getSupportFragmentManager(), FragmentFactory.create(WebFragment.class, webNav), "push_fragment");
                postIntentHandling();
            }
            // Every non-push link records an outside-link open and a deeplink launch event,
            // whether or not anything opened.
            App.getInstance().trackCustomEvent(getApplicationContext().getString(R.string.ga_event_category_open), getApplicationContext().getString(R.string.ga_event_action_click), getApplicationContext().getString(R.string.ga_event_label_outside_link_open));
            TrackHelper.track().event(getApplicationContext().getString(R.string.ma_event_category_launch), getApplicationContext().getString(R.string.ma_event_action_click))
                    .name(getApplicationContext().getString(R.string.ma_event_name_deeplink))
                    .with(((MowaApplication) getApplication()).getTracker());
        }

        AppProperty.sandbox = true;
    }

    /**
     * Each tab records an analytics event and shows its cached fragment through switchTab. The
     * method returns true for every item, including unknown ids.
     */
    private boolean onBottomNavItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                app.trackCustomEvent(getString(R.string.ga_event_category_bottombar),
                        getString(R.string.ga_event_action_click),
                        getString(R.string.ga_event_label_main));
                switchTab(BottomBarTab.HomePage.getPosition(), homeFragment, "home");
                break;
            case R.id.nav_sale:
                app.trackCustomEvent(getString(R.string.ga_event_category_bottombar),
                        getString(R.string.ga_event_action_click),
                        getString(R.string.ga_event_label_sale));
                switchTab(BottomBarTab.Sale.getPosition(), saleFragment, "sale");
                break;
            case R.id.nav_member_center:
                app.trackCustomEvent(getString(R.string.ga_event_category_bottombar),
                        getString(R.string.ga_event_action_click),
                        getString(R.string.ga_event_label_membercenter));
                switchTab(BottomBarTab.MemberCenter.getPosition(), memberCenterFragment, "member_center");
                break;
            case R.id.nav_video:
                // Hot video may show its description dialog first; the tab still switches
                // underneath it.
                DescriptionDialog.DescriptionType descriptionType = DescriptionDialog.DescriptionType.Hotvideo;
                if (DescriptionDialog.shouldShowDescription(descriptionType)) {
                    new DescriptionDialog(this, descriptionType).show();
                }
                app.trackCustomEvent(getString(R.string.ga_event_category_bottombar),
                        getString(R.string.ga_event_action_click),
                        getString(R.string.ga_event_label_hotvideo));
                switchTab(BottomBarTab.HotVideo.getPosition(), hotVideoFragment, "hot_video");
                break;
            case R.id.nav_track:
                app.trackCustomEvent(getString(R.string.ga_event_category_bottombar),
                        getString(R.string.ga_event_action_click),
                        getString(R.string.ga_event_label_track));

                // The reload flag is set even when login is needed. Without a session the tab does
                // not switch, and login opens for request 102 instead.
                AppProperty.trackListNeedsReload = true;
                if (AppSession.isLoggedIn()) {
                    switchTab(BottomBarTab.TrackList.getPosition(), trackListFragment, "track_list");
                } else {
                    startActivityForResult(LogInActivity.createLoginIntent(this), 102);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * With fewer than two back stack entries the bottom navigation is set up again. Both pop
     * helpers call this after popping.
     */
    public final void onFragmentStackShallow() {
        if (getSupportFragmentManager().getBackStackEntryCount() < 2) {
            initBottomNavigation();
        }
    }

    /**
     * Registered in setupNavigation. A non-empty stack shows a back arrow and an empty one shows
     * the drawer icon.
     */
    private void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            showBackArrow();
        } else {
            showDrawerMenu();
        }
    }

    /**
     * Back is consumed by the first layer that applies: the ad popup, the description dialog, the
     * drawer, member-center or web history, the fragment back stack, and finally the double-press
     * exit.
     */
    @Override
    public void onBackPressed() {
        // The popup is closed here only when the ad timer exists, which showAdPopupView creates.
        // Before any ad has been shown, a showing track popup does not stop back.
        if (cardPopup2 != null && cardPopup2.isShowing() && adCountDownTimer != null) {
            // cancel CountDownTimer
            adCountDownTimer.cancel();
            cardPopup2.dismiss();
            return;
        }

        if (descriptionDialog != null && descriptionDialog.isShowing()) {
            // Closing the description dialog leads on to the ad popup, the same follow-up
            // handleLaunchIntent takes when no dialog is due.
            descriptionDialog.dismiss();
            loadAdPopup();
            return;
        }

        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        final Fragment currentFragment = FragmentTransactions.getCurrentFragment(getSupportFragmentManager());

        if (currentFragment instanceof MemberCenterFragment) {
            if (((MemberCenterFragment) currentFragment).canGoBack()) {
                // The ClassNameHolder event asks the fragment with this class and tag to go back
                // within itself instead of being popped.
                EventBus.getDefault().post(new ClassNameHolder(currentFragment.getClass(), currentFragment.getTag()));
                return;
            }
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Non-web fragments are popped at once. Web fragments first walk back through their
            // own page history.
            if (!(currentFragment instanceof MomoWebBaseFragment)) {
                popFragment(false);
                return;
            }
            // 如果 webview 可以往回，則回到上一個網頁，否則回到上一個 fragment
            if (((MomoWebBaseFragment) currentFragment).canGoBack()) {
                EventBus.getDefault().post(new ClassNameHolder(currentFragment.getClass(), currentFragment.getTag()));
            } else {
                popFragment(false);
            }
        } else {
            exitApp();
        }
    }

    /**
     * A press more than 2000 ms after the stored time shows the toast and stores the new time. A
     * press within 2000 ms finishes and kills the process. Example: presses at 10 000 and 11 500
     * exit; presses at 10 000 and 12 500 show the toast twice.
     */
    public final void exitApp() {
        currentBackPressTime = System.currentTimeMillis();
        if ((currentBackPressTime - lastBackPressTime) > 2000) {
            Toast.makeText(this, R.string.message_press_again_leave, Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentBackPressTime;
        } else {
            finish();
            // Killing the process ends every activity and all in-memory state of the app, not just
            // this screen.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Each count is hidden when it is null, "" or "0", and otherwise parsed and shown. "3" shows 3
     * on that tab.
     */
    private void updateBadges(String trackCount, String accountCount) {
        if (isEmptyBadge(trackCount)) {
            mBottomBar.setBadgeVisibility(BottomBarTab.TrackList, false);
        } else {
            mBottomBar.setBadgeCount(BottomBarTab.TrackList, Integer.parseInt(trackCount));
            mBottomBar.setBadgeVisibility(BottomBarTab.TrackList, true);
        }

        if (isEmptyBadge(accountCount)) {
            mBottomBar.setBadgeVisibility(BottomBarTab.MemberCenter, false);
        } else {
            mBottomBar.setBadgeCount(BottomBarTab.MemberCenter, Integer.parseInt(accountCount));
            mBottomBar.setBadgeVisibility(BottomBarTab.MemberCenter, true);
        }
    }

    public final boolean isEmptyBadge(String accountCount) {
        return accountCount == null || "".equals(accountCount) || "0".equals(accountCount);
    }

    /**
     * Run for LabelFlag events; it only preloads the web view again.
     */
    private void refreshFragmentState() {
        preloadWebView();
    }

    private void popToRoot() {
        attachBottomNavigation();
    }

    /**
     * new Handler() binds to the calling thread's looper, which postIntentHandling makes the UI
     * thread. popToRoot then reattaches the bottom navigation 500 ms later.
     */
    private void postPopToRoot() {
        new Handler().postDelayed(MainActivity.this::popToRoot, 500L);
    }

    /**
     * The back key dismisses the update dialog, and returning false leaves the key unconsumed.
     * Since the dismiss listener finishes the activity, back during a forced update closes the
     * screen.
     */
    public static boolean onUpdateDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        return false;
    }

    /**
     * Any dismissal of the update dialog finishes this activity.
     */
    private void onUpdateDialogDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Results are routed by request code. The current fragment is read once up front, and
        // several cases forward to it or post events aimed at its class and tag.
        super.onActivityResult(requestCode, resultCode, data);
        final Fragment currFragment = FragmentTransactions.getCurrentFragment(getSupportFragmentManager());

        switch (requestCode) {
            case REQUEST_CODE_GOOGLE_PLAY:
            case REQUEST_CODE_BANNER_GOODS_PAGE_DEEP_LINK: {
                // A goods activity that reported finishing sends the bar back to home once. The
                // bottom navigation is rebuilt in either case.
                if (returnedFromGoods) {
                    returnedFromGoods = false;
                    mBottomBar.setCurrentPosition(BottomBarTab.HomePage.getPosition());
                }
                initBottomNavigation();
                break;
            }
            // 106 covers the live preorder, top discount and scanner launches; returning from them
            // only refreshes badge counts.
            case 106: {
                loadBadgeCount();
                break;
            }
            // 從登入頁回來
            case 102: {
                // A login screen closed without result data changes nothing.
                if (data == null) {
                    break;
                }

                boolean isLogIn = data.getBooleanExtra("intent_login_success", false);
                if (isLogIn) {
                    // After a successful login, the login URL and source pick the follow-up,
                    // checked in this order: shopping cart, source 5, wish list, then any current
                    // web fragment.
                    if (data.getStringExtra("intent_login_url").contains("shoppingCart.mall")) {
                        if (currFragment instanceof MomoWebBaseFragment) {
                            ((MomoWebBaseFragment) currFragment).goToShoppingCart();
                        }
                    } else if (data.getIntExtra("intent_login_source", -1) == 5) {
                        // Source 5 always refreshes badges, and reloads the web fragment only when
                        // the member center tab is current.
                        loadBadgeCount();
                        if (mBottomBar != null
                                && mBottomBar.getCurrentPosition() == BottomBarTab.MemberCenter.getPosition()
                                && currFragment instanceof MomoWebBaseFragment) {
                            ((MomoWebBaseFragment) currFragment).setProgressVisibility(0);
                            ((MomoWebBaseFragment) currFragment).reloadWebView();
                        }
                    } else if (data.getStringExtra("intent_login_url").contains(UrlUtils.LoginUrls.getLoginUrl("mymall/wishList.mall"))) {
                        // Wish-list logins always end on the track tab with fresh badges. On the
                        // member center tab, a current web fragment is first told to go back.
                        if (mBottomBar != null &&
                                mBottomBar.getCurrentPosition() == BottomBarTab.MemberCenter.getPosition()) {
                            if (currFragment instanceof MomoWebBaseFragment) {
                                EventBus.getDefault().post(new ClassNameHolder(currFragment.getClass(), currFragment.getTag()));
                            }
                            mBottomBar.setCurrentPosition(BottomBarTab.TrackList.getPosition());
                            loadBadgeCount();
                        } else {
                            if (mBottomBar != null) {
                                mBottomBar.setCurrentPosition(BottomBarTab.TrackList.getPosition());
                            }
                            loadBadgeCount();
                        }
                    } else if (currFragment instanceof MomoWebBaseFragment) {
                        ((MomoWebBaseFragment) currFragment).setProgressVisibility(0);
                        ((MomoWebBaseFragment) currFragment).reloadWebView();

                        // When the login followed a ModelClassHolder event, the pending URL is
                        // posted again 500 ms later through LaunchHandler, unless it is the member
                        // center URL. The flag is cleared either way.
                        if (pendingLoginRefresh) {
                            if (!pendingBundleUrl.equals(UrlUtils.MemberCenterUrls.getMemberCenterUrl())) {
                                refreshHandler = new LaunchHandler(this);
                                refreshHandler.sendEmptyMessageDelayed(messageWhatRefresh, 500L);
                            }
                            pendingLoginRefresh = false;
                        }
                    }

                    // Posted after every successful login, whichever branch ran above.
                    EventBus.getDefault().post(new EmptyBooleanString(true, ""));

                    // Finish type "2" also asks a current web fragment to go back.
                    if (data.getStringExtra("intent_login_finish_type").equals("2")
                            && currFragment instanceof MomoWebBaseFragment) {
                        EventBus.getDefault().post(new ClassNameHolder(currFragment.getClass(), currFragment.getTag()));
                    }
                } else {
                    // 取消登入
                    int loginParamSource = data.getIntExtra("intent_login_source", -1);
                    // After a cancelled login: source -99 does nothing, and 4 returns to tab 0. 3
                    // leaves the track tab for tab 0, or else sends a web fragment back. Other
                    // sources except 5 send a web fragment back.
                    if (loginParamSource == -99) {
                        break;
                    }
                    if (loginParamSource == 4) {
                        mBottomBar.setCurrentPosition(0);
                    } else if (loginParamSource == 3) {
                        if (mBottomBar != null && mBottomBar.getCurrentPosition() == BottomBarTab.TrackList.getPosition()) {
                            mBottomBar.setCurrentPosition(0);
                        } else if (currFragment instanceof MomoWebBaseFragment) {
                            EventBus.getDefault().post(new ClassNameHolder(currFragment.getClass(), currFragment.getTag()));
                        }
                    } else if (loginParamSource != 5 && currFragment instanceof MomoWebBaseFragment) {
                        EventBus.getDefault().post(new ClassNameHolder(currFragment.getClass(), currFragment.getTag()));
                    }
                }
                break;
            }
            case 101: {
                // Portrait is restored before the null check, so it happens even when nothing came
                // back.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (data == null) {
                    break;
                }
                if (currFragment != null) {
                    // The fragment gets the result first. A producturl_bundle extra then navigates
                    // with request type 1 to that URL.
                    currFragment.onActivityResult(requestCode, resultCode, data);
                }
                if (data.getStringExtra("producturl_bundle") != null) {
                    Navigator.navigate(new NavigationRequest(1, data.getStringExtra("producturl_bundle")), MainActivity.class);
                }

                break;
            }
            case 107: {
                if (resultCode == Activity.RESULT_OK) {
                    // 107 and 108 both upload an image: from the current capture or from the
                    // picked URI. Cancelled results, and 108 results without a URI, upload
                    // nothing.
                    uploadImage(ImageChooser.encodeCurrentImage());
                }
                break;
            }

            case 108: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        uploadImage(ImageChooser.encodeImageFromUri(data.getData()));
                    }
                }
                break;
            }

            case 109: {
                if (resultCode == Activity.RESULT_OK) {
                    // 109 comes from CategoryMainActivity. An OK result closes the drawer and
                    // returns to tab 0. Badges refresh for any result while logged in.
                    mDrawerLayout.closeDrawer(GravityCompat.START); //close drawer
                    mBottomBar.setCurrentPosition(0);
                }
                if (AppSession.isLoggedIn()) {
                    loadBadgeCount();
                }
                break;
            }
            case 103:
            case 104:
            case 105:
            case 991: {
                // These codes are passed straight to the current fragment.
                currFragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Does not upload anything itself: the parameter is posted as an event addressed to
     * MainActivity for whichever subscriber performs the upload.
     */
    public final void uploadImage(final String imagePath) {
        final UploadImageParameter uploadImageParameter = new UploadImageParameter(imagePath);
        EventBus.getDefault().post(new UploadParameterHolder(MainActivity.class, uploadImageParameter));

    }

    /**
     * The order matters: fragments must exist before the side bar is added and before the
     * navigation listeners can switch to them. preloadWebView runs last.
     */
    public final void setupFragments() {
        createFragments();
        addSideBarFragment();
        setupNavigation();
        preloadWebView();
    }

    public final void setupNavigation() {
        // The back stack listener keeps the toolbar icon matched to the stack depth.
        // setBottomNavigation ties the bar to the fragment container.
        mBottomBar.setOnNavigationItemSelectedListener(this::onBottomNavItemSelected);
        getSupportFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);
        setBottomNavigation(mBottomBar, mFragmentLayout);
    }

    public final void createFragments() {
        mainMenuFragment = MainMenuFragment.newInstance();
        memberCenterFragment = MemberCenterFragment.newInstance();
        homeFragment = HomeFragment.factory.newInstance();
        saleFragment = SaleFragment.newInstance();
        hotVideoFragment = VideoFragment.newInstance();
        trackListFragment = TrackListFragment.newInstance();
        // The track list fragment is added up front only for a logged-in user. Home is shown last
        // so it is the visible tab.
        if (AppSession.isLoggedIn()) {
            FragmentTransactions.addFragment(getSupportFragmentManager(), trackListFragment, "track_list");
        }
        FragmentTransactions.addFragment(getSupportFragmentManager(), memberCenterFragment, "member_center");
        FragmentTransactions.addFragment(getSupportFragmentManager(), saleFragment, "sale");
        FragmentTransactions.addFragment(getSupportFragmentManager(), hotVideoFragment, "hot_video");
        FragmentTransactions.showFragment(getSupportFragmentManager(), homeFragment, "home");
    }

    public final void addSideBarFragment() {
        FragmentTransactions.addFragment(getSupportFragmentManager(), mainMenuFragment, "side_bar");
    }

    /**
     * Each switch updates the icons, empties the pushed-fragment stack, restores the drawer icon
     * and shows the tab's fragment by tag.
     */
    public final void switchTab(int position, final Fragment tabFragment, final String tag) {
        mBottomBar.updateIcons(position);
        // 切換 tab 的時候把 stack 清掉
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            clearFragmentStack(true);
        }
        showDrawerMenu();
        FragmentTransactions.showFragment(getSupportFragmentManager(), tabFragment, tag);
        // The first time "home" is shown while AppProperty.sandbox is false, sandbox is set and
        // the launch intent is handled again. Later home switches skip this while sandbox stays
        // true.
        if (!AppProperty.sandbox && "home".equals(tag)) {
            AppProperty.sandbox = true;
            scheduleLaunchIntent();
        }

    }

    /**
     * Create popup to indicate the event tracking information.
     *
     * @param cardPopupText popup text
     */
    public final void showTrackPopup(String cardPopupText) {
        // Created on first use and shared with the ad popup, so this replaces whatever content the
        // popup held. It is shown through showAutoDismiss with 1000 as its last argument.
        if (cardPopup2 == null) {
            cardPopup2 = new MomoCardPopup(this);
        }
        cardPopup2.inflateContent(this, R.layout.popup_track_item)
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setText(R.id.popup_product_track_item_text, cardPopupText);
        cardPopup2.showAutoDismiss(mDrawerLayout, 0, 0, false, 1000);
    }

    /**
     * Create a Dialog Box to indicate new TV app update confirmation.
     *
     * @param updateMessage is used to display the update message from the API.
     */
    public final void showUpdateConfirm(final String updateMessage) {
        // Not cancelable by an outside touch. The positive button and the back key are the ways
        // out, and the dismiss listener finishes the activity.
        new MaterialDialog.Builder(this)
                .title(R.string.launch_update_confirm_title)
                .content(updateMessage)
                .positiveText(R.string.launch_update_confirm_button_sure)
                .positiveColorRes(R.color.dialog_positive_button_color)
                .cancelable(false)
                .keyListener(MainActivity::onUpdateDialogKey)
                .dismissListener(this::onUpdateDialogDismiss)
                .onPositive(this::openStoreForUpdate)
                .show();
    }

    /**
     * Open Google Play to update TV app.
     *
     * @param materialDialog dialog
     * @param which          which button action been selected
     */
    private void openStoreForUpdate(MaterialDialog materialDialog, DialogAction which) {
        // Tries the store app's market link first and falls back to the web store page when no
        // activity handles it. The activity finishes either way.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.tvshop"));
            intent.addFlags(0x00200000);
            startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.tvshop")));
        }
        finish();
    }

    /**
     * Call the api to check App version.
     */
    public final void requestVersionCheck() {
        // Counts started launch checks. The total appears only in the log lines of
        // onLaunchStepDone.
        completedLaunchTasks++;
        checkAppVersion();
    }

    public final void checkAppVersion() {
        addDisposable(ApiFacade.getVersion(new GetVersionParams("0", AppProperty.getVersionName(), "tv"))
                .subscribeWith(new ApiObserver<GetVersionResult>() {
                    @Override
                    public void onNext(final GetVersionResult result) {
                        // Update type "1" shows the forced update dialog and leaves
                        // isVersionCheckDone false, so the launch never reaches initAfterLaunch.
                        // Any other answer, a missing version info, or an error marks the check
                        // done and continues the launch.
                        if (result.getVersionInfo() != null && "1".equals(result.getVersionInfo().getUpdateType())) {
                            MainActivity.showUpdateDialog(MainActivity.this, result.getVersionInfo().getUpdateMessage()); // 更新提示
                        } else {
                            MainActivity.setVersionCheckDone(MainActivity.this, true);
                            MainActivity.notifyLaunchStepDone(MainActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        MainActivity.setVersionCheckDone(MainActivity.this, true);
                        MainActivity.notifyLaunchStepDone(MainActivity.this);
                        Logger.tag("MainActivity").debug("Check version api error: %s", e.getMessage());
                    }
                }));
    }

    public final void requestNotificationSwitch() {
        // Runs only while pref_first_login is true, which is the default. A successful switch sets
        // it to false, so later launches skip the call, while a failed call is tried again on the
        // next launch.
        if (App.getInstance().getPreferences().getBoolean("pref_first_login", true)) {
            completedLaunchTasks++;
            switchNotification();
        }
    }

    public final void switchNotification() {
        // Sends the device id and the stored isReceiveNotification choice, which defaults to true.
        NotificationSwitchParams switchParams = new NotificationSwitchParams(AppSession.getDeviceId(), 2, 3, 1,
                App.getInstance().getPreferences().getBoolean("isReceiveNotification", true));
        addDisposable(ApiFacade.switchNotification(switchParams)
                .subscribeWith(new ApiObserver<CommonBasicResult>() {
                    @Override
                    public void onNext(CommonBasicResult result) {
                        MainActivity.setNotificationSwitchDone(MainActivity.this, true);
                        App.getInstance().getPreferences().edit().putBoolean("pref_first_login", false).apply();
                        if (!isVersionCheckDone) MainActivity.notifyLaunchStepDone(MainActivity.this); // after the version answer the launch already went on
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged. isNotificationSwitchDone stays false, and the
                        // launch does not wait for it.
                        super.onError(e);
                        Logger.tag("MainActivity").debug("Switch notification api error: %s", e.getMessage());
                    }
                }));
    }

    public static SharedPreferences getPreferences() {
        return appPreferences;
    }

    /**
     * Continue the launch once the version check is done; otherwise log the waiting state.
     */
    public final void onLaunchStepDone() {
        // Only isVersionCheckDone decides whether the launch goes on. Otherwise the state of each
        // step is logged against completedLaunchTasks.
        boolean isFinish = isVersionCheckDone;
        if (isFinish) {
            Logger.tag("MainActivity").debug("Time out! Go MainActivity.");
            initAfterLaunch();
        } else {
            int doneCount;
            if (isFinish) {
                Logger.tag("MainActivity").debug("Check version is ready.(%s/%s)", 1, completedLaunchTasks);
                doneCount = 1;
            } else {
                Logger.tag("MainActivity").debug("Check version waiting...");
                doneCount = 0;
            }

            if (isNotificationSwitchDone) {
                Logger.tag("MainActivity").debug("Switch notification is ready.(%s/%s)", doneCount + 1, completedLaunchTasks);
            } else {
                Logger.tag("MainActivity").debug("Switch notification waiting...");
            }
        }
    }

    /**
     * Final launch step. It queues handling of the launch intent, recomputes the login flag, runs
     * the daily login check, restarts the onStart absence timer, loads badges and records the
     * SdkSwitch state as a crash-report key.
     */
    public final void initAfterLaunch() {
        // Go to the destination according to the intent
        scheduleLaunchIntent();
        checkLoginStatus();
        checkDailyLogin();

        lastStopTime = System.currentTimeMillis();

        loadBadgeCount();

        FirebaseCrashlytics.getInstance().setCustomKey("SSL", SdkSwitch.getEnabled());
    }

    /**
     * Handle the launch intent once the bottom bar is laid out.
     */
    public final void scheduleLaunchIntent() {
        // Posting to the bottom bar's message queue defers handling until the current UI work is
        // done. Callers are onNewIntent, initAfterLaunch and switchTab.
        mBottomBar.post(this::handleLaunchIntent);
    }

    public final void checkLoginStatus() {
        // Logged in only when both the token and the customer number are non-empty. Otherwise both
        // are cleared, so a session stored by halves does not survive.
        if (!"".equals(AppSession.getUserToken()) && !"".equals(AppSession.getCustNo())) {
            Logger.tag("Login").debug("checkLoginStatus getCustNo = %s", AppSession.getCustNo());
            AppSession.setLoggedIn(true);
        } else {
            AppSession.setLoggedIn(false);
            AppSession.setUserToken("");
            AppSession.setCustNo("");
        }
    }

    /**
     * Both pop helpers re-check the stack depth afterwards through onFragmentStackShallow.
     * popFragment uses the immediate pop.
     */
    public final void clearFragmentStack(boolean isOnBottomBar) {
        FragmentTransactions.popBackStack(getSupportFragmentManager(), isOnBottomBar);
        onFragmentStackShallow();
    }

    public final void popFragment(boolean isOnBottomBar) {
        FragmentTransactions.popBackStackImmediate(getSupportFragmentManager(), isOnBottomBar);
        onFragmentStackShallow();
    }


    /**
     * Switches to the UI thread so the Handler in postPopToRoot is created on the main looper.
     */
    public final void postIntentHandling() {
        runOnUiThread(MainActivity.this::postPopToRoot);
    }

    // 記錄啟動網址中的 osm 參數
    public final void saveOsmParam(String bundle) {
        // Keeps the text after the last "osm=" up to the next "&". Example: "…?a=1&osm=XYZ&b=2"
        // stores "XYZ", and "…?osm=XYZ" stores "XYZ". The value and the current time are written
        // with commit, which writes synchronously. An index error is ignored.
        try {
            if (bundle.contains("osm=")) {
                String osmPart = bundle.substring(bundle.lastIndexOf("osm=") + 4);
                String osm = osmPart.contains("&") ? osmPart.substring(0, osmPart.indexOf("&")) : osmPart;
                App.getInstance().getPreferences().edit().putString("pref_goods_osm", osm).commit();
                App.getInstance().getPreferences().edit().putLong("pref_goods_osm_time", System.currentTimeMillis()).commit();
            }
        } catch (StringIndexOutOfBoundsException e) {
        }
    }

    /**
     * Fills the shared popup with the ad image at 640 by 960 and shows it. It then starts a
     * countdown of adDisplaySeconds. Tapping the image dismisses the popup, cancels the timer,
     * tracks the click and navigates.
     */
    public final void showAdPopupView(final ADInfoResult adInfo) {
        if (cardPopup2 == null) {
            cardPopup2 = new MomoCardPopup(this);
        }
        cardPopup2.inflateContent(this, R.layout.popup_img)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.PopupAnimation);

        String iconUrl = adInfo.getAdPicUrlAndroid() != null ? adInfo.getAdPicUrlAndroid() : "";

        cardPopup2
                .setImage(R.id.ad_imageview, iconUrl, 640, 960)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.getCardPopup(MainActivity.this).dismiss();
                        MainActivity.getAdCountDownTimer(MainActivity.this).cancel();
                        if (adInfo.getActionValue() != null) {
                            App.getInstance().trackEvent(MainActivity.this.getString(R.string.ga_event_category_homepage),
                                    MainActivity.this.getString(R.string.ga4f_event_label_click_ad, UrlParamFilter.INSTANCE.filterNpnCode(adInfo.getActionValue())));
                        }
                        // actionType must be a non-empty numeric string, parsed as the navigation
                        // request type, with actionValue as the target.
                        if (adInfo.getActionType() != null && adInfo.getActionType().length() != 0) {
                            Navigator.navigate(new NavigationRequest(Integer.parseInt(adInfo.getActionType()), adInfo.getActionValue()), MainActivity.class);
                        }

                    }
                });
        cardPopup2.show(mToolbar, 3, 3, false);
        try {
            // Example: displaySecond "8" gives an 8000 ms timer ticking every 1000 ms. A null or
            // non-numeric value falls back to 5.
            adDisplaySeconds = Integer.parseInt(adInfo.getDisplaySecond());
        } catch (Exception e) {
            e.printStackTrace();
            adDisplaySeconds = 5;
        }
        adCountDownTimer = new CountDownTimer(adDisplaySeconds * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, modulo 60: with 4300 ms left the label shows 4. The skip
                // click listener is attached again on every tick.
                int second = (int) ((millisUntilFinished / 1000) % 60);
                MainActivity.getCardPopup(MainActivity.this).setText(R.id.ad_Count, second + "秒跳過")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.getCardPopup(MainActivity.this).dismiss();
                        MainActivity.getAdCountDownTimer(MainActivity.this).cancel();
                    }
                });

            }

            @Override
            public void onFinish() {
                // When time runs out, the popup closes without any click tracking.
                MainActivity.getCardPopup(MainActivity.this).dismiss();
            }
        }.start();
    }

    @Subscribe
    public void onEventMainThread(ClassCount classCount) {
        // Moves the bar to the tab position carried in the event, closing the drawer first.
        if (classCount.getType().isAssignableFrom(MainActivity.class)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            mBottomBar.setCurrentPosition(classCount.getCount());
        }
    }

    @Subscribe
    public void onEventMainThread(ClassHolder classHolder) {
        if (classHolder.getType().isAssignableFrom(MainActivity.class)) {
            popFragment(false);
        }
    }

    @Subscribe
    public void onEventMainThread(ClassWrapper classWrapper) {
        if (classWrapper.getType().isAssignableFrom(MainActivity.class)) {
            clearFragmentStack(false);
        }
    }

    @Subscribe
    public void onEventMainThread(TypedName typedName) {
        // The event's name is opened as an external VIEW URI.
        if (typedName.getType().isAssignableFrom(MainActivity.class)) {
            Uri uri = Uri.parse(typedName.getName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Subscribe
    public void onEventMainThread(ModelClassHolder classHolder) {
        // Not filtered by class: this always moves to member center. A non-empty value is posted
        // as a TextHolder right away, and is also kept as the pending URL, flagged to be posted
        // again after a later login.
        mDrawerLayout.closeDrawer(GravityCompat.START); //close drawer
        mBottomBar.setCurrentPosition(BottomBarTab.MemberCenter.getPosition());
        if (classHolder.getModel().getValue() != null && !classHolder.getModel().getValue().equals("")) {
            pendingLoginRefresh = true;
            pendingBundleUrl = classHolder.getModel().getValue();
            EventBus.getDefault().post(new TextHolder(pendingBundleUrl));
        }

    }

    @Subscribe
    public void onEventMainThread(UrlFlag urlFlag) {
        // Opens GoodsWebActivity for result 120, with the cart flag from the event.
        final Intent intent = new Intent(this, GoodsWebActivity.class);
        intent.putExtra("intent_web_url", urlFlag.getUrl());
        intent.putExtra("intent_shopping_cart_show_cart", urlFlag.isEnabled());
        startActivityForResult(intent, REQUEST_CODE_BANNER_GOODS_PAGE_DEEP_LINK);
    }

    @Subscribe
    public void onEventMainThread(UrlHolder urlHolder) {
        openGoodsPage(urlHolder);
    }

    public final void openGoodsPage(final UrlHolder urlHolder) {
        String url = urlHolder.getUrl();
        if ("tv.shop.example".equals(AppProperty.host) && url.contains("http://")) {
            url = url.replace("http://", "https://");
        }
        Intent intent = new Intent(this, GoodsMainActivity.class);
        intent.putExtra("intent_goods_url", url);
        startActivityForResult(intent, REQUEST_CODE_GOOGLE_PLAY);
    }

    @Subscribe
    public void onEventMainThread(ModelTypePair modelTypePair) {
        // Goods URLs open the goods activity. With the drawer open, goods.mall links go through
        // UrlHolder and other links open LivePreOrderFragmentActivity. Otherwise the target
        // fragment is pushed, and the bottom navigation is reattached first except for
        // SearchFragment.
        if (modelTypePair.getType().isAssignableFrom(MainActivity.class) && !isFinishing()) {
            if (modelTypePair.getModel().getValue() != null && modelTypePair.getModel().getValue().contains(UrlUtils.GoodsUrls.getGoodsUrl())) {
                String goodsUrl = modelTypePair.getModel().getValue();
                openGoodsPage(new UrlHolder(goodsUrl, -1));
            } else if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                final String cmsURL = modelTypePair.getModel().getValue();
                if (cmsURL != null && cmsURL.contains("goods.mall")) {
                    EventBus.getDefault().post(new UrlHolder(cmsURL, -1));
                } else {
                    final Intent liveIntent = new Intent(this, LivePreOrderFragmentActivity.class);
                    final Bundle liveBundle = new Bundle();
                    liveBundle.putString("intent_live_preorder_url", modelTypePair.getModel().getValue());
                    liveIntent.putExtras(liveBundle);
                    NetworkUtils.startActivity(this, liveIntent);
                }
            } else {
                if (!modelTypePair.getFirstType().equals(SearchFragment.class)) {
                    attachBottomNavigation();
                }
                FragmentTransactions.replaceFragment(getSupportFragmentManager(), FragmentFactory.create(modelTypePair.getFirstType(), modelTypePair.getModel()), "push_fragment");
            }
        }
    }

    @Subscribe
    public void onEventMainThread(ModelRoute modelRoute) {
        if (modelRoute.getAssign().isAssignableFrom(MainActivity.class)) {
            // Pushes the event's fragment class with its model under the shared "push_fragment"
            // tag.
            FragmentTransactions.replaceFragment(getSupportFragmentManager(), FragmentFactory.create(modelRoute.getPush(), modelRoute.getModel()), "push_fragment");
        }
    }

    @Subscribe
    public void onEventMainThread(BadgeRootHolder badgeRootHolder) {
        final String trackCount = badgeRootHolder.getResult().getBadgeItemResult().getTrack();
        final String accountCount = badgeRootHolder.getResult().getBadgeItemResult().getAccount();

        // The cart count is stored as a preference string. The track and account counts only drive
        // the tab badges.
        App.getInstance().getPreferences().edit().putString("pref_shooping_cart_count", badgeRootHolder.getResult().getBadgeItemResult().getCart()).apply();

        // With a plain @Subscribe the handler runs on the posting thread, so the badge views are
        // updated through runOnUiThread.
        runOnUiThread(() -> updateBadges(trackCount, accountCount));
    }

    @Subscribe
    public void onEventMainThread(LogoutEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A temporary WebView that is never attached loads the logout URL. When the page
                // finishes, the view is destroyed on a later message, and the UI returns to home
                // with both badges hidden.
                WebView webView = new WebView(MainActivity.this);
                webView.loadUrl(UrlUtils.LogoutUrls.getLogoutUrl());
                webView.setWebViewClient(new WebClient(null) {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Posting destroy keeps the WebView from being torn down inside its own
                        // callback.
                        new Handler().post(view::destroy);
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        mBottomBar.setCurrentPosition(BottomBarTab.HomePage.getPosition());
                        mBottomBar.setBadgeVisibility(BottomBarTab.TrackList, false);
                        mBottomBar.setBadgeVisibility(BottomBarTab.MemberCenter, false);
                    }
                });
            }
        });
    }

    @Subscribe
    public void onEventMainThread(LabelFlag labelFlag) {
        runOnUiThread(MainActivity.this::refreshFragmentState);
    }

    @Subscribe
    public void onEventMainThread(ClassTypeHolder closeEvent) {
        // Every ClassTypeHolder event loads the ad popup, whatever it carries.
        loadAdPopup();
    }

    @Subscribe
    public void onEventMainThread(StringValueHolder stringValueHolder) {
        showTrackPopup(stringValueHolder.getValue());
    }

    @Subscribe
    public void onEventMainThread(StringPair goodsCateGoryCode) {
        Intent intent = new Intent(this, CategoryMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("intent_goods_code", goodsCateGoryCode.getFirst());
        bundle.putString("intent_goods_cate_code", goodsCateGoryCode.getSecond());
        intent.putExtras(bundle);
        // The category screen returns under 109, which closes the drawer and returns to tab 0 on
        // OK.
        NetworkUtils.startActivityForResult(this, intent, 109);
    }

    @Subscribe
    public void onEventMainThread(LivePreOrderEvent livePreOrderEvent) {
        // Results for 106 only refresh badges.
        Intent livePreorderIntent = new Intent(activity, LivePreOrderMainActivity.class);
        ((Activity) activity).startActivityForResult(livePreorderIntent, 106);
    }

    @Subscribe
    public void onEventMainThread(UrlCheck urlCheck) {
        // Login returns under 102, which picks its follow-up from the login source and URL extras.
        Intent intent = LogInActivity.createLoginIntent(activity);
        ((Activity) activity).startActivityForResult(intent, 102);
    }

    @Subscribe
    public void onEventMainThread(ClassMarker classMarker) {
        // The QR click is tracked before the scanner opens under 106.
        App.getInstance().trackCustomEvent(getString(R.string.ga_event_category_homepage),
                getString(R.string.ga_event_action_click),
                "Android_QR");
        Intent intent = new Intent(activity, ScannerActivity.class);
        ((Activity) activity).startActivityForResult(intent, 106);
    }

    @Subscribe
    public void onEventMainThread(ClassParamOnly paramOnly) {
        mDrawerLayout.closeDrawers();
        mBottomBar.setCurrentPosition(BottomBarTab.HomePage.getPosition());
    }

    @Subscribe
    public void onEventMainThread(HotVideoTabEvent hotVideoTabEvent) {
        // The stack is cleared first so the hot video tab fragment is not hidden behind pushed
        // fragments.
        clearFragmentStack(false);
        mBottomBar.setCurrentPosition(BottomBarTab.HotVideo.getPosition());
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    public final void showSnackbar(View anchorView, final String message) {
        // Long snackbar recoloured to the app colour with white text. Its "Action" label has no
        // listener.
        Snackbar snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG).setAction("Action", null);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.momo_color));
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }

    /**
     * Open the FB live page from the homepage data, or tell the user that it has ended.
     *
     * @param FBLiveType FB live launch type.
     */
    public final void loadTelleVex(String FBLiveType) {
        // Fetches the homepage list and uses the first section with column type "2". For
        // "homepage_fb_share" it only shows a hint snackbar. For other types it opens
        // FacebookPageActivity with the first live entry when live info is present. With no such
        // section the ended message appears, and errors show nothing.
        addDisposable(ApiFacade.getHomeList2(new MomoBasicApiRequest())
                .subscribeWith(new ApiObserver<HomepageResult>() {
                    @Override
                    public void onNext(HomepageResult result) {
                        boolean isDisplayFBLive = false;
                        if (result.getMainInfo() != null) {
                            for (MainInfo mainInfo : result.getMainInfo()) {
                                if (mainInfo.getColumnType().equals("2")) { // 2、FB直播區
                                    if ("homepage_fb_share".equals(FBLiveType)) {
                                        MainActivity.showSnackbarOn(MainActivity.this, mFragmentLayout, "請點擊播放鈕觀看 FB 直播");
                                    } else {
                                        if (mainInfo.getLiveInfo() != null) {
                                            Intent intent = new Intent(MainActivity.this, FacebookPageActivity.class);
                                            intent.putExtra("intent_facebook_page", (Parcelable) mainInfo.getLiveInfo().get(0));
                                            startActivity(intent);
                                        }
                                    }
                                    isDisplayFBLive = true;
                                    break;
                                }
                            }
                        }

                        if (!isDisplayFBLive) {
                            MainActivity.showSnackbarOn(MainActivity.this, mFragmentLayout, "FB 直播已結束，到首頁逛逛喔！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /*
     * Call the api to get AD information.
     */
    public final void loadAdPopup() {
        addDisposable(ApiFacade.getAdInfo()
                .subscribeWith(new ApiObserver<ADImageResult>(){
                    private void showPopup(ADInfoResult adInfo) {
                        MainActivity.showAdPopup(MainActivity.this, adInfo);
                    }
                    @Override
                    public void onNext(ADImageResult result) {
                        // The ad is considered only when one is returned and while the home tab is
                        // current.
                        if (result.getAdInfoResult() == null) {
                            return;
                        } else if (mBottomBar.getCurrentPosition() != BottomBarTab.HomePage.getPosition()) {
                            return;
                        }
                        // 同一則廣告在設定的分鐘數內只顯示一次
                        String adId = getPreferences().getString("popup_ad_id", "");
                        String adIdNew = result.getAdInfoResult().getAdID();
                        long lastPopupTime = getPreferences().getLong("popup_ad_last_time", 0L);
                        long currentTime = 0;
                        long frequencyTime = 0;
                        if (result.getAdInfoResult().getCurrentTime() != null && !result.getAdInfoResult().getCurrentTime().isEmpty()) {
                            currentTime = Long.parseLong(result.getAdInfoResult().getCurrentTime());
                        }
                        if (result.getAdInfoResult().getFrequenceMinute() != null && !result.getAdInfoResult().getFrequenceMinute().isEmpty()) {
                            // Frequency minutes become milliseconds: "30" gives 1 800 000.
                            frequencyTime = Long.parseLong(result.getAdInfoResult().getFrequenceMinute()) * 60 * 1000;
                        }
                        final ADInfoResult adInfo = result.getAdInfoResult();
                        // Shown when the ad id changed or the server times differ by more than the
                        // frequency. Example: same id, last time 1 000 000, now 2 000 000,
                        // frequency 1 800 000: the difference of 1 000 000 is not greater, so the
                        // ad is not shown.
                        if ((!adId.equals(adIdNew)) || (Math.abs(currentTime - lastPopupTime) > frequencyTime)) {
                            // Posting to the toolbar defers showing to its message queue. The id
                            // and server time are saved right away, before the popup appears.
                            mToolbar.post(() -> {
                                showPopup(adInfo);
                            });
                            App.getInstance().getPreferences().edit().putString("popup_ad_id", adIdNew).apply();
                            App.getInstance().getPreferences().edit().putLong("popup_ad_last_time", currentTime).apply();
                        }

                    }
                }));
    }

    public final void loadBadgeCount() {
        Logger.tag("Login").info("callGetBadgeApi CustNo = %s", AppSession.getCustNo());
        // The result is not applied here: it is posted as a BadgeRootHolder event, which this
        // activity's own handler turns into the stored cart count and the tab badges.
        addDisposable(ApiFacade.getBadge3()
                .subscribeWith(new ApiObserver<BadgeRootResult>() {
                    @Override
                    public void onNext(BadgeRootResult result) {
                        EventBus.getDefault().post(new BadgeRootHolder(result));
                    }
                }));
    }

    @Override
    public void onNotify(String afterString, String beforeString) {

    }

    @Override
    public void onAction(int code, String token) {

    }

    /**
     * Static forwarders let the anonymous callbacks above reach instance members through an
     * explicit activity argument.
     */
    public static void showAdPopup(MainActivity mainActivity, ADInfoResult adInfo) {
        mainActivity.showAdPopupView(adInfo);
    }

    public static MomoCardPopup getCardPopup(MainActivity mainActivity) {
        return mainActivity.cardPopup2;
    }

    public static CountDownTimer getAdCountDownTimer(MainActivity mainActivity) {
        return mainActivity.adCountDownTimer;
    }

    public static void showUpdateDialog(MainActivity mainActivity, String updateMessage) {
        mainActivity.showUpdateConfirm(updateMessage);
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setVersionCheckDone(MainActivity mainActivity, boolean b) {
        mainActivity.isVersionCheckDone = b;
        return b;
    }

    public final void initLaunch() {
        // Fragments and navigation are set up before the checks start, so a version result can go
        // straight on to routing into existing tabs.
        setupFragments();
        requestLaunchChecks();
    }

    public final void requestLaunchChecks() {
        // The notification switch is requested before the version check. Only the version check
        // gates initAfterLaunch.
        requestNotificationSwitch();
        requestVersionCheck();
    }

    public static boolean setNotificationSwitchDone(MainActivity mainActivity, boolean b) {
        mainActivity.isNotificationSwitchDone = b;
        return b;
    }

    public static void showSnackbarOn(MainActivity mainActivity, View mFragmentLayout, String message) {
        mainActivity.showSnackbar(mFragmentLayout, message);
    }

    public static void notifyLaunchStepDone(MainActivity mainActivity) {
        mainActivity.onLaunchStepDone();
    }
}
