/*
 * Tests the login activity and a logout sent through the bridge, all in Robolectric. The first
 * test opens the login page, calls finishLogin as the page would, checks the session kept in
 * AppSession, then calls finishWithResult and checks the extras handed back to the caller. The
 * second presses back on a wish-list login with no page history, then opens the member-centre tab
 * in MainActivity and sends the logout message. AppSession is static state, so each step sets the
 * sign-in flag it needs before acting.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.config.AppProperty;
import app.event.LogoutEvent;
import app.helpers.AppSession;
import app.login.LoginWebFragment;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.activitys.main.MainActivity;

import membercenter.MemberCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** Job 3: login page, the bridge's finishLogin, the result to the caller; logout from a page. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends WebTest {

    @Test
    public void finishLoginStoresTheSessionAndAnswersTheCaller() {
        // Starting signed out means the later isLoggedIn check can only pass because of
        // finishLogin.
        AppSession.setLoggedIn(false);
        Intent intent = LogInActivity.createLoginIntent(RuntimeEnvironment.getApplication());
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, intent).setup().get();
        WebHost.idle();
        LoginWebFragment page = (LoginWebFragment) login.getSupportFragmentManager().findFragmentById(R.id.container);
        ShadowWebView web = shadowOf(page.browser);
        // The login URL is built from AppProperty's scheme and host, not from UrlUtils.baseUrl.
        assertEquals(AppProperty.scheme + "://" + AppProperty.host + "/mymomo/login.momo", web.getLastLoadedUrl());

        ((JsBridge) web.getJavascriptInterface(JsBridge.interfaceName)).finishLogin("1", "tok-9", "C0099");
        // finishLogin posts its work, so the session is read only after the queue has run.
        WebHost.idle();
        assertTrue(AppSession.isLoggedIn());
        assertEquals("tok-9", AppSession.getUserToken());
        assertEquals("C0099", AppSession.getCustNo());

        login.finishWithResult(); // the hidden member-center page's onPageFinished
        ShadowActivity result = shadowOf(login);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertTrue(result.getResultIntent().getBooleanExtra("intent_login_success", false));
        assertEquals("1", result.getResultIntent().getStringExtra("intent_login_finish_type"));
        // The plain login intent reports source 5, while the wish-list intent below reports 3.
        assertEquals(5, result.getResultIntent().getIntExtra("intent_login_source", 0));
    }

    @Test
    public void backWithoutHistoryAnswersNotLoggedInAndAPageLogsOut() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class,
                LogInActivity.createWishListLoginIntent(RuntimeEnvironment.getApplication())).setup().get();
        WebHost.idle();
        login.onBackPressed();
        // The default of true means this check fails if the extra is missing; it passes only when
        // false was actually sent.
        assertFalse(shadowOf(login).getResultIntent().getBooleanExtra("intent_login_success", true));
        assertEquals(3, shadowOf(login).getResultIntent().getIntExtra("intent_login_source", 0));

        MainActivity main = main();
        main.mBottomBar.findViewById(R.id.nav_member_center).performClick();
        WebHost.idle();
        MemberCenterFragment page = main.memberCenterFragment;
        // The flag is set just before the logout message, so the false read below comes from the
        // logout itself.
        AppSession.setLoggedIn(true);
        ((JsBridge) shadowOf(page.browser).getJavascriptInterface(JsBridge.interfaceName)).notifyApp("membercenter_logout", "1");
        WebHost.idle();
        assertFalse(AppSession.isLoggedIn());
        assertEquals("", AppSession.getUserToken());
        // WebHost.last returns the latest posted event of the given type, so non-null means a
        // LogoutEvent was sent.
        assertTrue(WebHost.last(LogoutEvent.class) != null);
    }
}
