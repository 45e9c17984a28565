/*
 * Sends pay and sign-in messages through the bridge of a pushed page and checks what the app
 * answers. The user agent tells the page Google Pay cannot be used. A cancelled result is handed
 * back to the page as a javascript: call, and a "CallLineLogin" message starts an activity for the
 * bind request code.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.helpers.LineLoginHelper;
import app.helpers.UrlUtils;

import com.dorviria.shop.activitys.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** Job 7: Google Pay and LINE sign-in from a page, against their stand-ins (not ready / unpaid / refused). */
@RunWith(RobolectricTestRunner.class)
public class PayAndLineLoginTest extends WebTest {

    @Test
    public void googlePayEndsUnpaidAndLineLoginIsRequested() throws Exception {
        MainActivity main = main();
        WebFragment page = WebHost.push(main, UrlUtils.baseUrl + "edm.momo");
        ShadowWebView web = shadowOf(page.browser);
        assertTrue(page.browser.getSettings().getUserAgentString().contains("canUseGooglePay:NO;"));
        JsBridge js = (JsBridge) web.getJavascriptInterface(JsBridge.interfaceName);

        js.notifyApp("googlePay", "{\"callBackFunc\":\"googlePayToken\"}");
        WebHost.idle();
        // A cancel with request code 991 and null data reaches the page as googlePayForAppCancel
        // with an empty string, which shows as the shadow's last loaded URL.
        main.onActivityResult(991, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:googlePayForAppCancel(\"\")", web.getLastLoadedUrl());

        js.notifyApp("CallLineLogin", "BIND");
        // With "BIND", the activity started for a result uses LineLoginHelper.bindRequestCode.
        ShadowActivity.IntentForResult line = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LineLoginHelper.bindRequestCode, line.requestCode);
    }
}
