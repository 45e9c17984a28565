package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.event.BadgeRootHolder;
import app.event.ClassHolder;
import app.event.ClassNameHolder;
import app.helpers.UrlUtils;
import app.toolbar.FragmentTransactions;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;

import cart.CartFragment;

import navigation.NavigationRequest;
import navigation.Navigator;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Job 1: the in-app browser (WebFragment) on a shop page. */
@RunWith(RobolectricTestRunner.class)
public class InAppBrowserTest extends WebTest {

    @Test
    public void shopPageTitleBackAndCartBadge() throws Exception {
        String url = UrlUtils.baseUrl + "shoppingCart.momo?list=y";
        WebFragment page = WebHost.show(WebFragment.newInstance(new NavigationRequest(1, url)));
        WebHost host = (WebHost) page.requireActivity();
        ShadowWebView web = shadowOf(page.browser);
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(page.browser.getSettings().getUserAgentString().contains("platform:tv;"));

        JsBridge js = (JsBridge) web.getJavascriptInterface(JsBridge.interfaceName);
        js.notifyApp("webTitle", "購物車");
        WebHost.idle();
        TextView title = host.getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title_text);
        assertEquals("購物車", title.getText().toString());

        // back goes through the page history; on a payment page it closes the browser
        web.setCanGoBack(true);
        EventBus.getDefault().post(new ClassNameHolder(WebFragment.class, "push_fragment"));
        assertEquals(1, web.getGoBackInvocations());
        page.browser.loadUrl(UrlUtils.baseUrl + "mymomo/orderList.momo");
        EventBus.getDefault().post(new ClassNameHolder(WebFragment.class, "push_fragment"));
        assertEquals(WebHost.class, host.last(ClassHolder.class).getType());

        // the page's cart count asks the badge API, whose count the toolbar keeps
        js.notifyApp("totalCartsCount", "3");
        for (int i = 0; i < 100 && host.last(BadgeRootHolder.class) == null; i++) {
            Thread.sleep(50);
            WebHost.idle();
        }
        String cart = host.last(BadgeRootHolder.class).getResult().getBadgeItemResult().getCart();
        assertEquals(cart, App.getInstance().getPreferences().getString("pref_shooping_cart_count", null));
    }

    /** In MainActivity the toolbar's cart item pushes the cart page, whose home item shows the home tab; the app stays open. */
    @Test
    public void cartPageHomeItemShowsHomeTab() throws Exception {
        MainActivity main = WebHost.main();
        FragmentManager fragments = main.getSupportFragmentManager();
        Navigator.navigate(new NavigationRequest(1, UrlUtils.baseUrl + "edm.momo"), MainActivity.class);
        WebHost.idle();
        main.mToolbar.getMenu().findItem(R.id.shopping_cart_item).getActionView().performClick();
        WebHost.idle();
        assertTrue(FragmentTransactions.getCurrentFragment(fragments) instanceof CartFragment);

        main.mToolbar.getMenu().findItem(R.id.go_home).getActionView().performClick();
        WebHost.idle();
        assertFalse(main.isFinishing());
        assertEquals(0, fragments.getBackStackEntryCount());
        assertTrue(fragments.findFragmentByTag("home").isVisible());
    }
}
