package com.dorviria.shop.activitys.main;

import static org.junit.Assert.assertTrue;

import com.dorviria.shop.activitys.fcm.MyFirebaseMessagingService;
import com.dorviria.shop.stub.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9: a new FCM token is registered with the server (FCMRegister) through FcmRegistrar. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void newTokenIsRegistered() {
        StandIn.server();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        int before = StandIn.server().recorded("FCMRegister").size();
        service.onNewToken("token-42");
        Await.until(() -> StandIn.server().recorded("FCMRegister").size() > before);
        String sent = StandIn.server().recorded("FCMRegister").get(before);
        assertTrue(sent, sent.contains("\"pushToken\":\"token-42\"") && sent.contains("\"platform\":3"));
    }
}
