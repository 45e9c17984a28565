/*
 * Sets up the app-wide application object. onCreate records the instance, marks first launch and
 * runs initComponents. initComponents starts Firebase and launches two background threads: one for
 * the device-info DAO, one for the initializer, the SDK context and the shared Gson. It then wires
 * tracking, MoLog, logging, preferences, analytics and the API services on the main thread. Static
 * fields hold the instance, the Gson and five API service handles so other code can reach them
 * without a context, while the database session is built lazily under a lock. The rest pack values
 * into Firebase Analytics bundles or tracker calls.
 */
package com.dorviria.shop.activitys.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import app.config.AppProperty;
import app.device.DeviceInfoCache;
import app.helpers.AppSession;

import com.galsaro.molog.MoLog;
import app.util2.SdkSwitch;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorviria.shop.activitys.retrofit.api.EcDomainService;
import com.dorviria.shop.activitys.retrofit.api.HostDomainService;
import com.zenrolor.sdk.MowaApplication;
import com.zenrolor.sdk.TrackHelper;

import json.GsonFactory;

import core.SdkContext;

import app.api.ApiServiceProvider;

import dao.DaoMaster;
import dao.DaoSession;

import logging.Logger;

import startup.AppInitializer;

public class App extends MowaApplication {
    private static final String MOLOG_APP_ID = "tv";

    /**
     * Written by the second background thread in initComponents, so it stays at its previous
     * value, null on a fresh start, until that thread has run.
     */
    public static Gson gson;

    /**
     * Set in onCreate before initComponents starts its threads, so getInstance called from those
     * threads already returns this object.
     */
    public static App instance = null;

    public FirebaseAnalytics analytics;

    public SharedPreferences preferences;

    public DaoSession daoSession;
    public SQLiteDatabase database;
    public DaoMaster.DatabaseHelper dbHelper;
    public DaoMaster daoMaster;

    /**
     * Handed out by getSessionCallback; any session id passed to it is forwarded to
     * MoLog.setMoWaSessionId.
     */
    public final SessionCallback sessionCallback = MoLog.INSTANCE::setMoWaSessionId;

    /**
     * All five service handles are filled by initDomainServices and stay null until it has run
     * during onCreate.
     */
    public static HostDomainService primaryHostService;
    public static EcDomainService primaryEcService;

    public static HostDomainService secondaryHostService;
    public static EcDomainService secondaryEcService;

    public static EcDomainService tertiaryEcService;

    public static App getInstance() {
        return instance;
    }

    /**
     * Returns its argument so a caller can store and assign in one expression, as initComponents
     * does.
     */
    public static Gson setGson(Gson gson) {
        App.gson = gson;
        return gson;
    }

    /**
     * Guard for the static accessors: throws IllegalStateException while onCreate has not yet
     * stored the instance.
     */
    public static void checkCreated() {
        if (instance == null) {
            throw new IllegalStateException("Application not be created yet.");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppProperty.firstLaunch = true;
        // Must come before initComponents, whose background threads read the application back
        // through getInstance.
        instance = this;
        initComponents();
    }

    public final void initComponents() {
        AppInitializer.initFirebase(this);

        // Device-info DAO setup runs off the main thread and nothing here waits for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceInfoCache.initDao();
            }
        }).start();

        // Neither thread is joined, so onCreate returns while the initializer, SdkContext and Gson
        // setup may still be running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppInitializer.initialize(getInstance());
                SdkContext.init(getInstance());
                GsonFactory gf = new GsonFactory();
                gson = setGson(gf.create());
            }
        }).start();

        // initTracking configures the tracker that initMoLog then asks for a visitor id.
        initTracking();
        initMoLog();

        Logger.plant(new Logger.Tree());

        // Private-mode preferences file, handed out later by getPreferences.
        preferences = getSharedPreferences("momotv", Context.MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(this);

        // Fills the five static service handles before onCreate returns.
        initDomainServices();

    }

    /**
     * Synchronized so two threads calling it first at the same time build only one session; later
     * calls return the cached one.
     */
    synchronized public DaoSession getDaoSession() {
        if (daoSession == null) {
            initDatabase();
        }
        return daoSession;
    }

    /**
     * Builds the helper for the notes-db database, opens it writable, wraps it in a DaoMaster and
     * opens a new session; each call replaces all four fields.
     */
    public final void initDatabase() {
        dbHelper = new DaoMaster.DatabaseHelper(this, "notes-db", null);

        //get the writable database
        database = dbHelper.getWritableDatabase();

        daoMaster = new DaoMaster(database);

        daoSession = daoMaster.newSession();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only a request to the runtime to collect garbage when the system reports low memory.
        System.gc();
    }

    public static Context getAppContext() {
        // Skips checkCreated, so calling this before onCreate throws NullPointerException.
        return instance.getApplicationContext();
    }

    @Override
    public SessionCallback getSessionCallback() {
        return sessionCallback;
    }

    @Override
    public String getTrackerUrl() {
        // Read from AppProperty on each call, so the URL in effect at call time is returned and
        // logged.
        Logger.tag("App").d("MOWA_URL = " + AppProperty.rcUrl);
        return AppProperty.rcUrl;
    }

    @Override
    public String getSiteId() {
        return "tvapp";
    }

    public static Gson getGson() {
        checkCreated();
        return gson;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public static App getInstanceChecked() {
        checkCreated();
        return instance;
    }

    /**
     * Clears all five handles, then asks ApiServiceProvider for fresh ones: primary and secondary
     * each get an ec and a host service, tertiary only an ec one.
     */
    public void initDomainServices() {
        primaryEcService = null;
        primaryHostService = null;

        secondaryEcService = null;
        secondaryHostService = null;

        tertiaryEcService = null;

        primaryEcService = ApiServiceProvider.getEcDomainService();
        primaryHostService = ApiServiceProvider.getHostDomainService();

        secondaryEcService = ApiServiceProvider.getEcDomainSearchService();
        secondaryHostService = ApiServiceProvider.getHostDomainSearchService();

        tertiaryEcService = ApiServiceProvider.getNonCertEcDomainService();

    }

    /**
     * Rebuilds the API services after the remote SDK switch has changed.
     */
    public void initSdk() {
        initDomainServices();
    }

    /**
     * The same category goes under both item_category and content_type.
     */
    public void trackEvent(String event, String itemCategory) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", itemCategory);
        bundle.putString("content_type", itemCategory);
        analytics.logEvent(event, bundle);
    }

    public final void initMoLog() {
        MoLog moLog = MoLog.INSTANCE;
        // MoLog is initialized with the app context before its ids are set; the session token is
        // passed as customer id and the session user id as device id.
        moLog.initialize(getApplicationContext());
        moLog.setAppSite(MOLOG_APP_ID);
        moLog.setCustomerId(AppSession.getToken());
        moLog.setDeviceId(AppSession.getUserId());
        moLog.setMoWaVisitorId(getTracker().getVisitorId());
    }

    public final void initTracking() {
        getMowa().setDryRun(false);
        TrackHelper.track().screens(this).with(getTracker());
        TrackHelper.track().download().with(getTracker());

        //Tracking user id for mowa
        getTracker().setUserId(AppSession.getToken());
    }

    /**
     * Always true, so tracking cannot be turned off through this method.
     */
    public boolean isTrackingEnabled() {
        return true;
    }

    /** MoLog web-view load reports follow the SDK switch of the app config. */
    public boolean isWebViewReportEnabled() {
        return SdkSwitch.getEnabled();
    }


    public void trackAddToCart(String itemCategory, String itemName, String itemId, String trackerUrl, String price, String currency) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", itemCategory);
        bundle.putString("item_name", itemName);
        bundle.putString("item_id", itemId);
        // The value key carries the trackerUrl argument.
        bundle.putString("value", trackerUrl);
        bundle.putString("price", price);
        bundle.putString("currency", currency);
        analytics.logEvent("add_to_cart", bundle);
    }


    public void trackAddToWishlist(int quantity, String itemId, String itemName, String itemCategory) {
        Bundle bundle = new Bundle();
        // quantity goes in as an int, the other three fields as strings.
        bundle.putInt("quantity", quantity);
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);
        bundle.putString("item_category", itemCategory);
        analytics.logEvent("add_to_wishlist", bundle);
    }

    public void trackSelectContent(String itemCategory, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", itemCategory);
        // itemId is sent twice, under item_variant and item_id, and the category twice, under
        // item_category and content_type.
        bundle.putString("item_variant", itemId);
        bundle.putString("content_type", itemCategory);
        bundle.putString("item_id", itemId);
        analytics.logEvent("select_content", bundle);
    }

    public void trackCustomEvent(String event, String itemCategory, String itemVariant) {
        // Does nothing.
    }

    public void trackContentEvent(String event, String itemCategory, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", itemCategory);
        // content_type is always sent blank, and itemId goes only under item_variant.
        bundle.putString("content_type", "");
        bundle.putString("item_variant", itemId);
        analytics.logEvent(event, bundle);
    }

    public void trackBeginCheckout(String coupon, String currency, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", coupon);
        bundle.putString("currency", currency);
        bundle.putString("value", value);
        analytics.logEvent("begin_checkout", bundle);
    }

    public void trackScreen(String screenName) {
        // Screen hit with a blank title.
        TrackHelper.track().screen(screenName).title("").with(getTracker());
    }

    /** Analytics event in the category/action/label form. */
    public void sendEvent(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("event_category", category);
        bundle.putString("event_action", action);
        bundle.putString("event_label", label);
        analytics.logEvent("app_event", bundle);
    }

    public void sendEvent(String category, String label) {
        // The two-argument form sends an empty action through the three-argument one.
        sendEvent(category, "", label);
    }

}
