/*
 * Checks how ShopUrl and UrlUtils sort and rewrite links built on the app's base URL: reading the
 * order id, and telling push, shop, main-page, payment and logout links apart, then dropping the
 * token parameter.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.helpers.UrlUtils;
import app.util2.ShopUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The link rules the routing of job 2 rests on (WebClient, MomoWebBaseFragment, Goods*WebActivity). */
@RunWith(RobolectricTestRunner.class)
public class UrlRulesTest {

    @Test
    public void linkKindsAreToldApart() {
        String base = ShopUrl.getBaseUrl();
        assertEquals(UrlUtils.baseUrl, base);
        // The oid value is found even with another parameter, i_code=1, ahead of it.
        assertEquals("7", ShopUrl.getOid(base + "goods.momo?i_code=1&oid=7"));
        assertTrue(ShopUrl.isAppPushUrl(base + "msgBoard.momo?appPush=1"));
        assertTrue(ShopUrl.isShopUrl("https://www.shop.example/goods"));
        // A path on the base URL is not a shop URL, while the https host above is.
        assertFalse(ShopUrl.isShopUrl(base + "goods.momo"));
        assertTrue(ShopUrl.isMainPage(base + "main.momo"));
        // Wrapping main.momo in the login URL means it no longer counts as the main page.
        assertFalse(ShopUrl.isMainPage(base + UrlUtils.LoginUrls.getLoginUrl("main.momo")));
        assertTrue(UrlUtils.isPaymentUrl(base + "mymomo/orderList.momo"));
        assertTrue(UrlUtils.LogoutUrls.isLogoutUrl(UrlUtils.LogoutUrls.getLogoutUrl()));
        // Only the token parameter is dropped, and x=1 and the path stay as they were.
        assertEquals(base + "share.momo?x=1", UrlUtils.stripTokenParams(base + "share.momo?x=1&token=abc"));
    }
}
