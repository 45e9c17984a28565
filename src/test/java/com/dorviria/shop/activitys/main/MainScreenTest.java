/*
 * Starts activities and the messaging service directly against the test server and checks what
 * they start, add or post. MainActivity's launch must add the home and side-bar fragments and send
 * loginDaily. DeepLinkActivity turns custom-scheme links and app links into MainActivity intents
 * carrying a goods URL. A goods push must build a single notification. Server calls are counted
 * relative to the count taken before launch. Tests that build MainActivity destroy it at the end
 * to take it off the event bus.
 */
package com.dorviria.shop.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.fcm.MyFirebaseMessagingService;
import com.dorviria.shop.activitys.goods.GoodsMainActivity;
import com.dorviria.shop.stub.StandIn;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.helpers.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** MainActivity: start (job 1, 3), deep links and app links (job 8), push (job 9). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void standIn() {
        StandIn.server();
    }

    /** Splash, then the tabs and the side menu are built, home is shown, and the launch calls reach the server. */
    @Test
    public void startShowsHomeWithSideMenuAndChecksIn() {
        // Baseline for loginDaily calls, so only the calls this launch makes are counted.
        int daily = StandIn.server().recorded("loginDaily").size();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Advances the looper clock 1600 ms so work the launch schedules with a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Await.until(() -> main.getSupportFragmentManager().findFragmentByTag("home") != null
                && StandIn.server().recorded("loginDaily").size() > daily);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home.isVisible());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("side_bar"));
        // Home is bottom-bar position 0.
        assertEquals(0, main.mBottomBar.getCurrentPosition());
        controller.pause().stop().destroy(); // off the event bus for the tests that follow
    }

    /** momotvapp://…?goodsUrl=… opens MainActivity on that shop page and keeps the order id. */
    @Test
    public void deepLinkOpensMainActivityWithTheUrl() {
        // The goodsUrl value holds its own query, and oid is a separate parameter of the outer
        // link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("momotvapp://open?goodsUrl=goods.momo?i_code=1001&oid=77"));
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        Intent next = shadowOf(deepLink).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The expected URL is the goods path made absolute, with oid carried over and
        // from=OTHERShare added. The stored oid only has to start with 77.
        assertTrue(next.getStringExtra("bundle_url"), next.getStringExtra("bundle_url").endsWith("/goods.momo?i_code=1001&oid=77&from=OTHERShare"));
        assertTrue(App.getInstance().getSharedPreferences("pref_goods_oid", 0).getString("pref_goods_oid", "").startsWith("77"));
        assertTrue(deepLink.isFinishing());
    }

    /** A shared link whose goods URL starts its query with the sharer's token opens the page without the token. */
    @Test
    public void deepLinkDropsALeadingToken() {
        // The token is the first query parameter of the inner URL. It must be removed with its
        // separator, leaving "?i_code=1001&from=OTHERShare".
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("momotvapp://open?goodsUrl=goods.momo?token=abc&i_code=1001"));
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        Intent next = shadowOf(deepLink).getNextStartedActivity();
        assertTrue(next.getStringExtra("bundle_url"), next.getStringExtra("bundle_url").endsWith("/goods.momo?i_code=1001&from=OTHERShare"));
    }

    /** A goods-page app link, resolved by the manifest, opens one goods screen for that code through MainActivity, and no web page. */
    @Test
    public void goodsAppLinkOpensOneGoodsScreen() {
        App.getInstance().getPreferences().edit().putString("sharepref_home", "20180531_sharepref_home").commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tv.shop.example/goods.momo?i_code=8802&from=line"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the BROWSABLE https link through the package manager checks that the manifest
        // sends it to DeepLinkActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(DeepLinkActivity.class.getName(), target.activityInfo.name);
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // MainActivity is built from the intent DeepLinkActivity started, as a tap on the link
        // would do.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, shadowOf(deepLink).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Await.until(() -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        // Four more seconds let the delayed start of the goods screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        List<String> goods = new ArrayList<>();
        // Drains every activity started for a result and keeps the goods URL of each
        // GoodsMainActivity start. Exactly one must appear, rebuilt from the goods page URL with
        // the link's query "i_code=8802&from=line".
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (GoodsMainActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                goods.add(next.intent.getStringExtra("intent_goods_url"));
            }
        }
        assertEquals(List.of(UrlUtils.GoodsUrls.getGoodsPageUrl() + "?i_code=8802&from=line"), goods);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("push_fragment"));
        controller.pause().stop().destroy();
    }

    /** A goods push (mtype 11) shows one notification whose tap opens MainActivity on the goods page; a repeat is dropped. */
    @Test
    public void goodsPushNotifiesOnceAndTapOpensTheGoodsPage() {
        // The same message, with mid "m1", is delivered twice; only one notification may result.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("mtype", "11")
                .addData("mid", "m1").addData("mt", "新品到貨").addData("md", "1001").addData("alert", "限時下殺").build();
        service.onMessageReceived(message);
        service.onMessageReceived(message);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新品到貨", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the intent a tap would start. It must be MainActivity with md
        // "1001" turned into the goods URL's i_code, and mtype "11" carried as the int extra
        // MSG_TYPE.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(UrlUtils.GoodsUrls.getGoodsPageUrl() + "?i_code=1001", tap.getStringExtra("bundle_url"));
        assertEquals(11, tap.getIntExtra("MSG_TYPE", -1));
    }
}
