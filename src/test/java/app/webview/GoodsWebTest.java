/*
 * Tests the two goods web activities against Robolectric's shadow web view, so no page is ever
 * loaded. The first test builds the cart page, plays a bridge message as the page would send it,
 * then sends a login result and a back press to the same shadow. The second checks the single
 * page's title bar and its goHome bridge call. WebHost.idle runs the main-thread work that a
 * bridge call posts, before anything is checked.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.helpers.UrlUtils;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.web.GoodsSingleWebActivity;
import com.dorviria.shop.activitys.web.GoodsWebActivity;
import com.dorviria.shop.activitys.web.MomoWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Job 4: goods web pages: cart badge, login result, payment page back; the single page's title. */
@RunWith(RobolectricTestRunner.class)
public class GoodsWebTest extends WebTest {

    @Test
    public void cartPageBadgeLoginResultAndPaymentBack() {
        String cart = UrlUtils.baseUrl + "shoppingCart.momo?list=y";
        GoodsWebActivity goods = Robolectric.buildActivity(GoodsWebActivity.class,
                new Intent().putExtra("intent_web_url", cart)).setup().get();
        MomoWebView browser = goods.findViewById(R.id.browser);
        ShadowWebView web = shadowOf(browser);
        assertEquals(cart, web.getLastLoadedUrl());

        // The shadow never starts a page itself, so the client's page-start work is run by hand
        // before the bridge message arrives.
        web.getWebViewClient().onPageStarted(browser, cart, null);
        ((JsBridge) web.getJavascriptInterface(JsBridge.interfaceName)).notifyApp("totalCartsCount", "3");
        // The badge update is posted, so the count view holds nothing until the queue has run.
        WebHost.idle();
        TextView count = goods.findViewById(R.id.tv_momo_web_shopcart_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", count.getText().toString());

        // Request code 102 carries the success flag and a path with a leading slash; the next
        // check shows it loaded as baseUrl + "mymomo/orderList.momo", with no doubled slash.
        goods.onActivityResult(102, Activity.RESULT_OK, new Intent()
                .putExtra("intent_login_success", true).putExtra("intent_login_url", "/mymomo/orderList.momo"));
        assertEquals(UrlUtils.baseUrl + "mymomo/orderList.momo", web.getLastLoadedUrl());

        // With the order-list page loaded, back finishes the activity even though history exists,
        // and goBack is never called.
        web.setCanGoBack(true);
        goods.onBackPressed();
        assertTrue(goods.isFinishing());
        assertEquals(0, web.getGoBackInvocations());
    }

    @Test
    public void singlePageShowsItsTitleAndClosesOnHome() {
        // The title extra fills the title text and makes the title bar visible.
        GoodsSingleWebActivity single = Robolectric.buildActivity(GoodsSingleWebActivity.class, new Intent()
                .putExtra("intent_web_url", UrlUtils.baseUrl + "msgBoard.momo").putExtra("intent_web_title", "商品評價")).setup().get();
        assertEquals(View.VISIBLE, single.findViewById(R.id.cl_momo_single_web_title).getVisibility());
        assertEquals("商品評價", ((TextView) single.findViewById(R.id.tv_momo_web_title)).getText().toString());
        ((JsBridge) shadowOf(single.browser).getJavascriptInterface(JsBridge.interfaceName)).notifyApp("goHome", "");
        // goHome ends the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        assertTrue(single.isFinishing());
    }
}
