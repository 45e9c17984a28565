/*
 * Abstract activity base that ties a navigation drawer to the toolbar and shows a slide-down card
 * popup while the device is offline. It also posts reload events when connectivity returns on a
 * MainActivity host. onCreate registers with EventBus and with a connectivity broadcast receiver,
 * and onDestroy unregisters both. Each broadcast and each onResume re-checks the network one
 * second later. Subclasses supply the host activity, drawer and toolbar, and must call setupDrawer
 * before showDrawerMenu or showBackArrow, which throw otherwise. The class also sends a once-a-day
 * login request, preloads a hidden member-centre web view, and slides a bottom navigation bar in
 * and out.
 */
package com.dorviria.shop.activitys.main.appcompat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorviria.mobile.domain.data.model.DailyLoginParams;
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.bottombar.TvBottomNavigationView;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.activitys.ui.MomoCardPopup;
import com.dorviria.shop.activitys.video.VideoChannelFragment;
import com.dorviria.shop.activitys.web.MomoWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.ApiFacade;
import app.config.AppProperty;
import app.event.ClassCarrier;
import app.event.EmptyBooleanString;
import app.event.ReloadAllEvent;
import app.helpers.AppSession;
import app.helpers.NetworkUtils;
import logging.Logger;
import app.common.ui.RetryListener;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import observer.ApiObserver;
import app.webview.JsCallbackListener;
import app.webview.WebClient;

import java.util.Calendar;

public abstract class MomoBaseActivity extends AppCompatActivity implements ToolbarHelper.DrawerModeCallback, JsCallbackListener{

    /**
     * drawerLayout and drawerToggle are both set by setupDrawer; while either is null, the
     * drawer-mode methods throw IllegalStateException.
     */
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Also the anchor for the network popup: updateNetworkPopup does nothing while this is null,
     * that is, before setupDrawer has run.
     */
    public Toolbar toolbar;

    public CompositeDisposable disposables = new CompositeDisposable();
    public Context context;
    /**
     * Taken from getHostActivity in onCreate; the popup and the receiver skip their work while it
     * is null.
     */
    public Activity activity;
    /**
     * Created on the first delayed network check; onDestroy dismisses it if it is still showing.
     */
    public MomoCardPopup cardPopup;
    public NetworkReceiver networkReceiver;
    public FrameLayout bottomFrame;
    public TvBottomNavigationView bottomNavigation;

    /**
     * Called from onCreate, so an implementation cannot depend on state that the subclass sets
     * later in its own onCreate.
     */
    public abstract Activity getHostActivity();
    public abstract DrawerLayout getDrawerLayout();
    public abstract Toolbar getToolbarView();

    public App app;

    @Override
    public void showDrawerMenu() {
        if(drawerLayout == null || drawerToggle == null) {
            throw new IllegalStateException(this.getClass().getSimpleName() + " must be implement setDrawerToggle.");
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerToggle.setDrawerIndicatorEnabled(true);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any registration failure is swallowed so that it cannot abort onCreate.
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e) {

        }
        context = this;
        app = (App)getApplication();
        activity = this.getHostActivity();

        // Listens for the platform connectivity-change broadcast. The receiver is an inner class,
        // so it can reach this activity's popup and host.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkReceiver();
        context.registerReceiver(networkReceiver, filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e) {

        }
        if(cardPopup != null && cardPopup.isShowing()) {
            cardPopup.dismiss();
        }

        try {
            // Wrapped because unregisterReceiver throws if the receiver is not registered.
            context.unregisterReceiver(networkReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks connectivity on every return to the foreground, not only when a broadcast
        // arrives.
        updateNetworkPopup();
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.clear();
    }

    /**
     * Requests the daily login once per day of the year, remembering the last day in the preferences.
     */
    public void checkDailyLogin(){
        int dailyLogin = App.getInstance().getPreferences().getInt("pref_daily_login", -1);
        int date = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Example: stored value 45 and today is day 46, so 46 is saved and the request is sent; a
        // second call on the same day finds 46 equal to 46 and does nothing. The day is saved
        // before the request, so a failed request is not retried that day.
        if(dailyLogin == -1 || dailyLogin != date){
            App.getInstance().getPreferences().edit().putInt("pref_daily_login", date).apply();
            requestDailyLogin();
        }
    }

    @Subscribe
    public void onEventMainThread(EmptyBooleanString event){}

    /**
     * Works one second after the call, through the toolbar's message queue. Offline: shows the
     * card under the toolbar with a slide-down animation, unless it is already showing. Online:
     * plays the slide-up animation, then dismisses the card one second later so the animation has
     * time to run.
     */
    public void updateNetworkPopup() {

        if(toolbar != null) {
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may have begun finishing during the delay; in that case nothing
                    // is shown.
                    if(isFinishing()){
                        return;
                    }
                    if(cardPopup == null) {
                        cardPopup = new MomoCardPopup(context);
                        cardPopup.inflateContent(context, R.layout.popup_card);
                    }

                    if(!NetworkUtils.isNetworkAvailable(context)) {
                        if(!cardPopup.isShowing() && activity != null) {
                            cardPopup.setText(R.id.cardText, "網路狀態異常");
                            cardPopup.show(toolbar, 2, 0, true);
                            try {
                                Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down_network);
                                cardPopup.getContentView().startAnimation(slideDown);
                            }catch (Exception ex) {

                            }
                        }
                        Logger.tag(NetworkReceiver.class.getSimpleName()).debug("Network disconnect.");
                    }else {
                        if(cardPopup.isShowing()) {
                            try {
                                Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up_network);
                                cardPopup.getContentView().startAnimation(slideUp);
                            } catch (Exception ex) {

                            }
                            // new Handler() binds to the current thread's looper; this code runs
                            // inside a view-posted Runnable, so that is the main thread.
                            new Handler().postDelayed(()->{
                                cardPopup.dismiss();
                            }, 1000);
                        }
                        Logger.tag(NetworkReceiver.class.getSimpleName()).debug("Network connected.");
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void showBackArrow() {
        if(drawerLayout == null || drawerToggle == null) {
            throw new IllegalStateException(this.getClass().getSimpleName() + " must be implement setDrawerToggle.");
        }

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerToggle.setDrawerIndicatorEnabled(false);

        // When getDrawerToggleDelegate() returns null, the navigation click listener set below is not installed.
        if(getDrawerToggleDelegate() == null)
            return;

        drawerToggle.setHomeAsUpIndicator(getDrawerToggleDelegate().getThemeUpIndicator());
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Takes the drawer and toolbar from the subclass getters, so it must run after the layout has
     * been set. Returns early, leaving drawerToggle null, if setSupportActionBar produced no
     * action bar; later drawer-mode calls then throw.
     */
    public void setupDrawer() {
        drawerLayout = this.getDrawerLayout();
        toolbar = this.getToolbarView();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if(getSupportActionBar() == null)
            return;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        drawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.START);
        drawerToggle = new ActionBarDrawerToggle(MomoBaseActivity.this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);

                Logger.tag("BackStack").verbose("BackStackEntryCount = %s", getSupportFragmentManager().getBackStackEntryCount());
                app.trackScreen(MomoBaseActivity.this.getString(R.string.ma_screen_name_drawer));
                app.trackEvent(getString(R.string.ga_event_category_homepage), getString(R.string.ga4f_event_label_sidebar));
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
        // Brings the toggle's indicator in line with the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    /**
     * Starts loading the member-centre URL in an invisible web view that is not attached to any
     * layout. Form-data saving is off, and on API 21 and above mixed HTTP and HTTPS content is
     * allowed.
     */
    public void preloadWebView() {
        WebView webView = new MomoWebView(this);
        webView.setVisibility(View.INVISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebClient(null));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setHapticFeedbackEnabled(false);

        String url = AppProperty.memberCenterUrl;

        webView.loadUrl(url);
    }

    /**
     * On each connectivity broadcast, refreshes the popup and may post reload events. The retry
     * listener, if one is set, is then called whether or not the network is up.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        public RetryListener listener;
        public void setListener(RetryListener listener) {
            this.listener = listener;
        }
        @Override
        public void onReceive(Context c, Intent intent) {
            // Ignored when getHostActivity returned null.
            if(activity == null)
                return;
            Logger.tag(NetworkReceiver.class.getSimpleName()).debug("Receive class:%s", activity.getClass().getSimpleName());
            updateNetworkPopup();
            // Matches only when MainActivity is the host's class or a subclass of it, that is,
            // when the host is MainActivity or one of its supertypes. A host that extends
            // MainActivity does not match.
            if(activity.getClass().isAssignableFrom(MainActivity.class) && NetworkUtils.isNetworkAvailable(c)) {
                Logger.tag(NetworkReceiver.class.getSimpleName()).debug("Reload all process...");
                EventBus.getDefault().post(new ReloadAllEvent());

                Logger.tag(NetworkReceiver.class.getSimpleName()).debug("Recall API.");
                EventBus.getDefault().post(new ClassCarrier(VideoChannelFragment.class));

                Logger.tag(NetworkReceiver.class.getSimpleName()).debug("Rebuild YTP.");
            }

            if(listener != null) {
                listener.onRetry();
            }
        }
    }

    /**
     * Both views must be given here before attachBottomNavigation or initBottomNavigation does
     * anything.
     */
    public void setBottomNavigation(TvBottomNavigationView bottomNavigation, FrameLayout bottomFrame) {
        this.bottomNavigation = bottomNavigation;
        this.bottomFrame = bottomFrame;
    }

    public void attachBottomNavigation() {
        if(bottomNavigation == null || bottomFrame == null)
            return;
        bottomNavigation.slideIn(bottomNavigation, bottomFrame);
    }
    /** A fragment is pushed over the tabs: the bottom bar slides away until initBottomNavigation. */
    public void onFragmentPushed() {
        attachBottomNavigation();
    }

    public void initBottomNavigation() {
        if(bottomNavigation == null || bottomFrame == null)
            return;

        // Passes this activity along with the two views to slideOut.
        bottomNavigation.slideOut(bottomNavigation, bottomFrame, this);
    }

    public void requestDailyLogin() {
        // Sends the current user id with the constant 3. The subscription joins disposables, so
        // onStop cancels a request still in flight and its result is then never logged.
        DailyLoginParams params = new DailyLoginParams(AppSession.getUserId(), 3);

        this.addDisposable(ApiFacade.dailyLogin(params).subscribeWith(new ApiObserver<CommonBasicResult>(){

            @Override
            public void onNext(CommonBasicResult result) {
                Logger.tag(MomoBaseActivity.class.getSimpleName()).debug("Daily login result: %s", result.isSuccess());

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                Logger.tag(MomoBaseActivity.class.getSimpleName()).debug("Daily Login api call error: %s", e.getMessage());
            }
        }));
    }
}
