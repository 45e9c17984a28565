/*
 * Feeds URLs straight into the web view clients' shouldOverrideUrlLoading without loading them,
 * and checks where each one goes. Each test gets a MainActivity and pushes a WebFragment with
 * WebHost.push. Checks read the shadow's next started activity in call order, or the tabs and
 * fragments once WebHost.idle has run the posted work. A true result means the app handled the
 * link; false means the page loads it.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import app.helpers.AppSession;
import app.helpers.UrlUtils;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.activitys.main.MainActivity;

import membercenter.MemberCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 2: each kind of link a page opens goes to its native screen or event, or stays in the page. */
@RunWith(RobolectricTestRunner.class)
public class UrlRoutingTest extends WebTest {
    @Test
    public void linksGoToTheirScreens() throws Exception {
        MainActivity main = main();
        WebFragment page = WebHost.push(main, UrlUtils.baseUrl + "edm.momo?npn=1");
        WebClient client = page.webViewClient;
        ShadowActivity screens = shadowOf(main);

        String goods = UrlUtils.baseUrl + "goods.momo?i_code=1001&oid=7";
        assertTrue(client.shouldOverrideUrlLoading(page.browser, goods));
        // The goods link is passed on whole, query included, in the goods-page extra.
        assertEquals(goods, screens.getNextStartedActivity().getStringExtra("intent_goods_url"));

        String cart = UrlUtils.baseUrl + "shoppingCart.momo?list=y";
        assertTrue(client.shouldOverrideUrlLoading(page.browser, cart));
        assertEquals(cart, screens.getNextStartedActivity().getStringExtra("intent_web_url"));

        // A tel: link opens the dialer and is not loaded in the page.
        assertTrue(client.shouldOverrideUrlLoading(page.browser, "tel:0800000000"));
        assertEquals(Intent.ACTION_DIAL, screens.getNextStartedActivity().getAction());

        // A link outside the shop is handed to another app with the URL as its data.
        assertTrue(client.shouldOverrideUrlLoading(page.browser, "https://www.shop.example/x"));
        assertEquals("https://www.shop.example/x", screens.getNextStartedActivity().getDataString());

        // The login link built by LoginUrls opens LogInActivity.
        assertTrue(client.shouldOverrideUrlLoading(page.browser, UrlUtils.baseUrl + UrlUtils.LoginUrls.getLoginUrl("mymomo/membercenter.momo")));
        assertEquals(LogInActivity.class.getName(), screens.getNextStartedActivity().getComponent().getClassName());

        // Signed in first; once posted work runs, the wish-list link moves the bottom bar to
        // position 3.
        AppSession.setLoggedIn(true);
        assertTrue(client.shouldOverrideUrlLoading(page.browser, UrlUtils.WishListUrls.getWishListUrl()));
        WebHost.idle();
        assertEquals(3, main.mBottomBar.getCurrentPosition());

        // The message-board page is not taken over, so it loads in the page.
        assertFalse(client.shouldOverrideUrlLoading(page.browser, UrlUtils.baseUrl + "msgBoard.momo"));
    }

    /** App-push links open in the member-centre tab that MainActivity switches to, from a pushed page and from the tab itself. */
    @Test
    public void appPushLinksOpenInTheMemberCentre() throws Exception {
        MainActivity main = main();
        WebFragment page = WebHost.push(main, UrlUtils.baseUrl + "edm.momo");
        // The appPush=1 parameter makes MainActivity switch to the member-centre tab, which loads
        // the exact URL.
        String first = UrlUtils.baseUrl + "edm.momo?appPush=1";
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(page.browser, first));
        WebHost.idle();
        MemberCenterFragment member = main.memberCenterFragment;
        assertTrue(member.isVisible());
        assertEquals(first, shadowOf(member.browser).getLastLoadedUrl());

        // A second push link, sent from the member tab itself and with more parameters, is loaded
        // unchanged in that tab.
        String second = UrlUtils.baseUrl + "mymomo/couponList.momo?appPush=1&npn=2026121701";
        assertTrue(member.webViewClient.shouldOverrideUrlLoading(member.browser, second));
        WebHost.idle();
        assertEquals(second, shadowOf(member.browser).getLastLoadedUrl());
    }

    /** In MainActivity a main-page link, from the member-centre tab or a pushed page, shows the home tab; the app stays open. */
    @Test
    public void mainPageLinksInMainActivityShowHome() throws Exception {
        MainActivity main = main();
        FragmentManager fragments = main.getSupportFragmentManager();
        // The member tab is opened first, so the main-page link below comes from that tab.
        main.mBottomBar.findViewById(R.id.nav_member_center).performClick();
        WebHost.idle();
        MemberCenterFragment member = main.memberCenterFragment;
        assertTrue(member.webViewClient.shouldOverrideUrlLoading(member.browser, UrlUtils.baseUrl + "main.momo"));
        WebHost.idle();
        assertFalse(main.isFinishing());
        assertTrue(fragments.findFragmentByTag("home").isVisible());

        WebFragment page = WebHost.push(main, UrlUtils.baseUrl + "edm.momo");
        // A newActivity.momo link from a pushed page also shows home, and it empties the back
        // stack without finishing the activity.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(page.browser, UrlUtils.baseUrl + "newActivity.momo"));
        WebHost.idle();
        assertFalse(main.isFinishing());
        assertEquals(0, fragments.getBackStackEntryCount());
        assertTrue(fragments.findFragmentByTag("home").isVisible());
    }
}
