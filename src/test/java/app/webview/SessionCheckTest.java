/*
 * Plays a page start by running SessionParseTask's two halves on the test thread, then checks how
 * the cookie string and the page URL change AppSession. Before each test the session is signed in,
 * so each case shows whether a page keeps, grants or ends the login.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.helpers.AppSession;
import app.helpers.SessionParseTask;
import app.helpers.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: at every page start the page's cookies are read back into the session row. */
@RunWith(RobolectricTestRunner.class)
public class SessionCheckTest extends WebTest {

    @Before
    public void signedIn() {
        AppSession.setAppToken("tok");
        AppSession.setToken("C123");
        AppSession.setLoggedIn(true);
    }

    private static void pageStarted(String url, String cookie) {
        SessionParseTask task = new SessionParseTask();
        // Calling doInBackground and then onPostExecute directly skips the task's executor, so the
        // session has changed by the time this returns.
        task.onPostExecute(task.doInBackground(url, cookie));
    }

    @Test
    public void cookiesOfAShopPageKeepTheLoginAndStoreTheSession() {
        // The JSESSIONID cookie becomes the session id, and an appToken cookie equal to the stored
        // token keeps the login and the customer number.
        pageStarted(UrlUtils.baseUrl + "mymomo/membercenter.momo", "appToken=tok; JSESSIONID=J42");

        assertTrue(AppSession.isLoggedIn());
        assertEquals("J42", AppSession.getSessionId());
        assertEquals("tok", AppSession.getUserToken());
        assertEquals("C123", AppSession.getCustNo());
    }

    @Test
    public void aShopPageWithATokenCookieSignsIn() {
        AppSession.setLoggedIn(false);
        // Signed out with an empty app token, a shop page whose cookie holds appToken=web1 signs
        // in with "web1" as the user token.
        AppSession.setAppToken("");
        pageStarted(UrlUtils.baseUrl + "mymomo/membercenter.momo", "appToken=web1; JSESSIONID=J7");

        assertTrue(AppSession.isLoggedIn());
        assertEquals("web1", AppSession.getUserToken());
    }

    @Test
    public void aShopPageWithoutTokenCookieOrTheLogoutPageSignsOut() {
        // A shop page whose cookies hold no appToken signs out and clears the user token.
        pageStarted(UrlUtils.baseUrl + "goods.momo?i_code=1", "JSESSIONID=J1");
        assertFalse(AppSession.isLoggedIn());
        assertEquals("", AppSession.getUserToken());

        signedIn();
        // A page off the shop host leaves the login as it was, even with no cookies at all.
        pageStarted("https://elsewhere.example/page", "");
        assertTrue(AppSession.isLoggedIn());

        // The logout URL signs out even though a token cookie is present.
        pageStarted(UrlUtils.LogoutUrls.getLogoutUrl(), "appToken=tok; JSESSIONID=J2");
        assertFalse(AppSession.isLoggedIn());
        assertEquals("", AppSession.getCustNo());
    }
}
