/*
 * Drives MyFirebaseMessagingService directly and checks two paths. onNewToken must lead to an
 * FCMRegister request recorded by StandIn.server(). A data message of mtype 11 must post a
 * notification whose tap intent, given to MainActivity, opens GoodsMainActivity for the md goods
 * code. The third test sends 51 messages and checks that the last one's goods still has a
 * notification. The controller field holds the MainActivity built in the goods test, so @After can
 * take it through its lifecycle.
 */
package com.dorviria.shop.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.fcm.MyFirebaseMessagingService;
import com.dorviria.shop.activitys.goods.GoodsMainActivity;
import com.dorviria.shop.stub.StandIn;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Job 9: a new FCM token is registered with the server (FCMRegister) through FcmRegistrar; a goods push opens its goods page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Stays null in the two tests that never start MainActivity, which is why close checks it.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Lifecycle calls go in the order pause, stop, destroy, as a real activity would receive
        // them.
        if (controller != null) controller.pause().stop().destroy(); // off the event bus
    }

    @Test
    public void newTokenIsRegistered() {
        StandIn.server();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The count taken before onNewToken makes get(before) the first record made after it.
        // Await.until polls because the request is sent asynchronously.
        int before = StandIn.server().recorded("FCMRegister").size();
        service.onNewToken("token-42");
        Await.until(() -> StandIn.server().recorded("FCMRegister").size() > before);
        String sent = StandIn.server().recorded("FCMRegister").get(before);
        // The body must carry pushToken token-42 and platform 3; it is also the failure message,
        // so a failed run shows what was actually sent.
        assertTrue(sent, sent.contains("\"pushToken\":\"token-42\"") && sent.contains("\"platform\":3"));
    }

    @Test
    public void goodsPushOpensTheGoodsPage() {
        StandIn.server();
        // The value is written with commit, so it is already stored when the service handles the
        // message.
        App.getInstance().getPreferences().edit().putString("sharepref_home", "20180531_sharepref_home").commit();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The md value 1001 is the goods code that later shows up as i_code=1001 in the goods page
        // URL.
        service.onMessageReceived(new RemoteMessage.Builder("shop").addData("mtype", "11").addData("mid", "m11")
                .addData("mg", "今日好物").addData("md", "1001").addData("alert", "限時下殺").build());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The first posted notification's content intent stands for the user's tap.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();

        controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        MainActivity main = controller.get();
        // The clock is moved forward 1.6 s for delayed launch work, then the test polls until an
        // activity has been started for result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Await.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult goods = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GoodsMainActivity.class.getName(), goods.intent.getComponent().getClassName());
        assertTrue(goods.intent.getStringExtra("intent_goods_url").endsWith("goods.momo?i_code=1001"));
    }

    @Test
    public void theFiftyFirstPushOpensItsOwnGoods() {
        StandIn.server();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Only the last message, i = 50, carries md 1002.
        for (int i = 0; i <= 50; i++) // fifty notification ids, then the first one again
            service.onMessageReceived(new RemoteMessage.Builder("shop").addData("mtype", "11").addData("mid", "m" + i)
                    .addData("mg", "今日好物").addData("md", i < 50 ? "1001" : "1002").addData("alert", "限時下殺 " + i).build());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        boolean opens1002 = false;
        // Passes if any notification's bundle_url ends with i_code=1002, so the 51st message must
        // end up with a notification for its own goods.
        for (Notification shown : shadowOf(manager).getAllNotifications())
            opens1002 |= shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("bundle_url").endsWith("i_code=1002");
        assertTrue(opens1002);
    }
}
