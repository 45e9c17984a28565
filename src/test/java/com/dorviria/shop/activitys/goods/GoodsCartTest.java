/*
 * Follows the cart icon on the goods page for code 1002. The goods page starts
 * ShoppingCartActivity for a result, with the cart URL as an extra. The test builds that cart
 * screen from the recorded intent and checks that its container holds cart.CartFragment. It then
 * posts one ClassBox for GoodsMainActivity and expects both screens to finish.
 */
package com.dorviria.shop.activitys.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.shoppingcart.ShoppingCartActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.event.ClassBox;
import app.helpers.UrlUtils;

/** Job 6: the cart icon opens ShoppingCartActivity on the cart page (CartFragment); a ClassBox closes it. */
public class GoodsCartTest extends GoodsTestBase {

    @Test
    public void cartIconOpensTheCartScreenWhichClassBoxCloses() {
        GoodsMainActivity goods = open(goodsUrl("1002")).get();
        // Waits for goods info, so the click acts on a loaded page.
        await(() -> goods.goodsFragment.getGoodsInfo() != null);
        goods.findViewById(R.id.fl_goods_buy_cart).performClick();
        Intent intent = shadowOf(goods).getNextStartedActivityForResult().intent;
        assertEquals(ShoppingCartActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(UrlUtils.CartUrls.getCartUrl(), intent.getStringExtra("intent_live_preorder_url"));

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                intent.setClass(App.getInstance(), ShoppingCartActivity.class)).setup().get();
        Fragment page = cart.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("cart.CartFragment", page.getClass().getName());

        // A single ClassBox naming GoodsMainActivity is enough to finish the cart screen as well
        // as the goods page.
        EventBus.getDefault().post(new ClassBox(GoodsMainActivity.class));
        assertTrue(cart.isFinishing());
        assertTrue(goods.isFinishing());
    }
}
