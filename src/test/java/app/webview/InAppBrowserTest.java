package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.helpers.AppSession;
import app.helpers.UrlUtils;
import app.toolbar.FragmentTransactions;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;

import cart.CartFragment;

import navigation.NavigationRequest;
import navigation.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

/** Job 1: the in-app browser (WebFragment) on a shop page. */
@RunWith(RobolectricTestRunner.class)
public class InAppBrowserTest extends WebTest {

    @Test
    public void shopPageTitleBackAndCartBadge() throws Exception {
        AppSession.setAppToken("tok-7");
        AppSession.setCustNo("C0077"); // signed in, the cart still empty
        MainActivity main = main();
        String url = UrlUtils.baseUrl + "shoppingCart.momo?list=y";
        WebFragment page = WebHost.push(main, url);
        ShadowWebView web = shadowOf(page.browser);
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(page.browser.getSettings().getUserAgentString().contains("platform:tv;"));

        JsBridge js = (JsBridge) web.getJavascriptInterface(JsBridge.interfaceName);
        js.notifyApp("webTitle", "購物車");
        WebHost.idle();
        TextView title = main.getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title_text);
        assertEquals("購物車", title.getText().toString());

        // the page puts an item in the cart and tells its count; the app asks the badge API, whose count the toolbar keeps
        HttpURLConnection add = (HttpURLConnection) new URL(url + "&add=1001").openConnection();
        add.setRequestProperty("rc", "C0077");
        add.getInputStream().close();
        js.notifyApp("totalCartsCount", "1");
        SharedPreferences prefs = App.getInstance().getPreferences();
        for (int i = 0; i < 100 && !"1".equals(prefs.getString("pref_shooping_cart_count", null)); i++) {
            Thread.sleep(50);
            WebHost.idle();
        }
        assertEquals("1", prefs.getString("pref_shooping_cart_count", null));

        // back goes through the page history; on a payment page it closes the browser
        web.setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        page.browser.loadUrl(UrlUtils.baseUrl + "mymomo/orderList.momo");
        main.onBackPressed();
        WebHost.idle();
        assertFalse(page.isAdded());
    }

    /** In MainActivity the toolbar's cart item pushes the cart page, whose home item shows the home tab; the app stays open. */
    @Test
    public void cartPageHomeItemShowsHomeTab() throws Exception {
        MainActivity main = main();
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
