/*
 * Helpers for goods tests. goodsUrl builds the goods page URL on the test server with i_code set
 * to the given product code. open starts GoodsMainActivity with that URL in the "intent_goods_url"
 * extra and runs it through setup().
 */
package com.dorviria.shop.activitys.goods;

import android.content.Intent;

import com.dorviria.shop.activitys.app.App;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import home.HomeTestBase;

/** Goods pages against the stand-in server (StandIn, at tvshop.server). */
public abstract class GoodsTestBase extends HomeTestBase {

    protected String goodsUrl(String code) {
        return server.baseUrl() + "/goods.momo?i_code=" + code;
    }

    protected static ActivityController<GoodsMainActivity> open(String url) {
        Intent intent = new Intent(App.getInstance(), GoodsMainActivity.class).putExtra("intent_goods_url", url);
        return Robolectric.buildActivity(GoodsMainActivity.class, intent).setup();
    }
}
