/*
 * Drives MainActivity under Robolectric, started through HomeTestBase.startHome, and checks four
 * things: bottom-tab switching with the login gate on Track, a reminder alarm set through
 * JsBridge, the network popup card, and EventBus events posted the way other screens post them.
 * Taps go through the tap helper, which clicks a bar item and drains the main looper before
 * looking a fragment up by tag. The LoadingWebView shadow is installed for the whole class by
 * @Config, so every WebView loadUrl reports a finished page. The first test leaves AppSession
 * logged in with a token, and nothing here resets it.
 */
package com.dorviria.shop.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.bottombar.BottomBarTab;
import com.dorviria.shop.activitys.category.CategoryMainActivity;
import com.dorviria.shop.activitys.goods.GoodsMainActivity;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.activitys.video.VideoFragment;

import java.time.Duration;

import app.common.ui.TrackListFragment;
import app.event.LogoutEvent;
import app.event.StringValueHolder;
import app.event.UrlCheck;
import app.event.UrlHolder;
import app.helpers.AppSession;
import app.helpers.UrlUtils;
import app.webview.JsBridge;
import app.webview.WebFragment;
import membercenter.MemberCenterFragment;
import navigation.NavigationRequest;
import navigation.Navigator;
import sale.SaleFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import home.HomeTestBase;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

/** MainActivity: bottom tabs (J7), reminder alarm (J15), network card (J16), event hub (job 10). */
@Config(shadows = MainTabsTest.LoadingWebView.class)
public class MainTabsTest extends HomeTestBase {

    /** Tutorial seen and the ad shown just now: neither layer comes up over these jobs (LaunchFlowTest has them). */
    private MainActivity start() {
        // startHome returns a fragment, so its host activity is cast to MainActivity.
        return (MainActivity) startHome().requireActivity();
    }

    /**
     * Clicks the bar item with the given id and runs the main looper, so queued fragment
     * transactions and posted work finish before the lookup. A null tag returns null, for taps
     * that are expected to show no new fragment.
     */
    private static Fragment tap(MainActivity main, int item, String tag) {
        main.mBottomBar.findViewById(item).performClick();
        // Without this idle, findFragmentByTag could run before the tab's transaction commits and
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        return tag == null ? null : main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Tapping the bar shows each tab; Track asks for login first, then shows the track list. */
    @Test
    public void bottomTabsSwitchAndTrackNeedsLogin() {
        // Logged out first, so that the later Track tap takes the login path instead of showing
        // the list.
        AppSession.setLoggedIn(false);
        MainActivity main = start();
        Fragment video = tap(main, R.id.nav_video, "hot_video");
        assertTrue(video instanceof VideoFragment && video.isVisible());
        // The home fragment is still found by its tag but is no longer visible, so switching tabs
        // hides fragments rather than removing them.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("home").isVisible());
        Fragment sale = tap(main, R.id.nav_sale, "sale");
        assertTrue(sale instanceof SaleFragment && sale.isVisible() && !video.isVisible());
        Fragment member = tap(main, R.id.nav_member_center, "member_center");
        assertTrue(member instanceof MemberCenterFragment && member.isVisible());

        // While logged out, Track starts LogInActivity for result with request code 102, and the
        // member tab stays on screen.
        tap(main, R.id.nav_track, null);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LogInActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(102, login.requestCode);
        assertTrue(member.isVisible());

        // The token and the logged-in flag are both set before Track is tapped again, and this
        // time the track list replaces the member tab.
        AppSession.setToken("123456789012");
        AppSession.setLoggedIn(true);
        Fragment track = tap(main, R.id.nav_track, "track_list");
        assertTrue(track instanceof TrackListFragment && track.isVisible() && !member.isVisible());
        assertTrue(tap(main, R.id.nav_home, "home").isVisible());
        // Going back to Home puts the bar at position 0.
        assertEquals(0, main.mBottomBar.getCurrentPosition());
    }

    /** A reminder the web page sets (JsBridge.pushNotification) fires AlarmReceiver: a notification opening MainActivity. */
    @Test
    public void reminderAlarmNotifiesAndOpensMain() throws Exception {
        // The reminder time is now plus 60,000 ms, and the assertion below checks that the alarm
        // fires at exactly that millisecond value.
        MainActivity page = start();
        long at = System.currentTimeMillis() + 60_000;
        // The third argument, "1001", is the id later used to look up the posted notification.
        new JsBridge(page, page, null).pushNotification(String.valueOf(at), "直播即將開始", "1001", "1");
        AlarmManager alarms = page.getSystemService(AlarmManager.class);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        // Sends the alarm's PendingIntent directly, as a fired alarm would, then idles so the
        // receiver's broadcast and the notification post run.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(1001);
        assertEquals("直播即將開始", shown.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification must launch MainActivity with ACTION_MAIN.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, tap.getAction());
    }

    /** Losing the network shows the "網路狀態異常" card; getting it back takes the card away. */
    @Test
    public void networkCardShowsOfflineAndGoesOnline() {
        MainActivity main = start();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // Makes the active network a disconnected Wi-Fi network; the broadcast then tells
        // MainActivity to check the network again.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Moving the looper clock forward 1.1 s lets delayed main-looper work run before the card
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(main.cardPopup.isShowing());
        assertEquals("網路狀態異常", ((TextView) main.cardPopup.getContentView().findViewById(R.id.cardText)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A longer 2.1 s wait is given for the card to go away once the connection is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(main.cardPopup.isShowing());
    }

    /** Events other screens post reach MainActivity: goods page, category, login, web page, track popup, logout. */
    @Test
    public void eventsFromOtherScreensOpenTheirPages() {
        MainActivity main = start();
        ShadowActivity shadow = shadowOf(main);

        // The goods page URL gets a query with i_code=1001; the posted UrlHolder must start
        // GoodsMainActivity with the same URL in intent_goods_url.
        String goodsUrl = UrlUtils.GoodsUrls.getGoodsPageUrl() + "?i_code=1001";
        EventBus.getDefault().post(new UrlHolder(goodsUrl, -1)); // WebClient
        ShadowActivity.IntentForResult goods = shadow.getNextStartedActivityForResult();
        assertEquals(GoodsMainActivity.class.getName(), goods.intent.getComponent().getClassName());
        assertEquals(goodsUrl, goods.intent.getStringExtra("intent_goods_url"));

        // A request of type 7 carries a category code. The code arrives in intent_goods_code and
        // the category name in intent_goods_cate_code, under request code 109.
        NavigationRequest category = new NavigationRequest(7, "4100000000"); // side menu category
        category.setCategoryName("美妝");
        Navigator.navigate(category, MainActivity.class);
        ShadowActivity.IntentForResult cate = shadow.getNextStartedActivityForResult();
        assertEquals(CategoryMainActivity.class.getName(), cate.intent.getComponent().getClassName());
        assertEquals("4100000000", cate.intent.getStringExtra("intent_goods_code"));
        assertEquals("美妝", cate.intent.getStringExtra("intent_goods_cate_code"));
        assertEquals(109, cate.requestCode);

        // A UrlCheck for the login page starts LogInActivity with request code 102, the same code
        // the Track tab uses.
        EventBus.getDefault().post(new UrlCheck("https://tv.shop.example/login.momo")); // WebClient
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LogInActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(102, login.requestCode);

        // A type-1 request with a URL pushes a WebFragment tagged push_fragment, with the URL
        // under bundle_url; the idle lets that transaction commit.
        Navigator.navigate(new NavigationRequest(1, "https://tv.shop.example/edm/a.html"), MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment web = main.getSupportFragmentManager().findFragmentByTag("push_fragment");
        assertTrue(web instanceof WebFragment && web.isVisible());
        assertEquals("https://tv.shop.example/edm/a.html", web.getArguments().getString("bundle_url"));

        // The popup is checked right after the post with no idle, so the event must be delivered
        // and the popup shown during the post call itself.
        EventBus.getDefault().post(new StringValueHolder("已加入追蹤清單")); // VideoDetailAdapter
        assertTrue(main.cardPopup2.isShowing());
        assertEquals("已加入追蹤清單", ((TextView) main.cardPopup2.getContentView()
                .findViewById(R.id.popup_product_track_item_text)).getText().toString());

        // Tapping any tab after the pushed page must leave the back stack empty.
        assertTrue(tap(main, R.id.nav_sale, "sale").isVisible()); // a tab clears the pushed page
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        // A badge of 3 on the Track tab is set first, so the logout can be seen clearing it from
        // the texts Await.strings reads from the bar.
        main.mBottomBar.setBadgeCount(BottomBarTab.TrackList, 3);
        main.mBottomBar.setBadgeVisibility(BottomBarTab.TrackList, true);
        // Logout must send the bar back to position 0 and show home.
        EventBus.getDefault().post(new LogoutEvent()); // MomoWebBaseFragment
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.mBottomBar.getCurrentPosition());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home").isVisible());
        assertFalse(Await.strings(main.mBottomBar).contains("3"));
    }

    /** Pages finish loading (the WebView callbacks run on the main looper); Robolectric's WebView never finishes. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Success callbacks are fired before delegating, so the WebViewClient sees a finished
            // page for every URL loaded.
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url);
        }
    }
}
