package com.dorviria.shop.activitys.goods;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.stub.ShopServer;
import com.dorviria.shop.stub.StandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.helpers.AppSession;

/** Goods pages against the stand-in server (StandIn, at tvshop.server). */
@RunWith(RobolectricTestRunner.class)
public abstract class GoodsTestBase {
    protected ShopServer server;

    @Before
    public void startStandIn() {
        server = StandIn.server();
    }

    protected static void signIn(String custNo) {
        AppSession.setToken(custNo);
        AppSession.setLoggedIn(true);
    }

    protected String goodsUrl(String code) {
        return server.baseUrl() + "/goods.momo?i_code=" + code;
    }

    /** Idles the main looper until done holds (answers come from the network thread). */
    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static ActivityController<GoodsMainActivity> open(String url) {
        Intent intent = new Intent(App.getInstance(), GoodsMainActivity.class).putExtra("intent_goods_url", url);
        return Robolectric.buildActivity(GoodsMainActivity.class, intent).setup();
    }
}
