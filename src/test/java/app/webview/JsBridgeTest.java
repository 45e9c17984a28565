/*
 * Calls the JavaScript bridge's methods straight from Java on a page pushed into MainActivity, and
 * checks each native effect through Robolectric shadows: alarms, toasts, started activities and
 * installed packages. In the first test all calls share one bridge, and each check takes the next
 * started activity from the shadow's queue, so the checks must follow the calls in the same order.
 * The second test checks that shared links lose their token parameter and keep the rest.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.helpers.UrlUtils;

import com.dorviria.shop.activitys.common.tv.AlarmReceiver;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.activitys.main.MomoVideoFullscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** Job 5: what a page asks of the bridge is done natively. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest extends WebTest {

    @Test
    public void bridgeCallsDoTheirNativeJob() throws Exception {
        MainActivity main = main();
        WebFragment page = WebHost.push(main, UrlUtils.baseUrl + "edm.momo");
        JsBridge js = (JsBridge) shadowOf(page.browser).getJavascriptInterface(JsBridge.interfaceName);

        // With "1" as the last argument an alarm is set for the given millisecond time; the same
        // call with "0" below cancels it, so the alarm queue ends up empty.
        js.pushNotification("1893456000000", "開播提醒", "1001", "1");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(1893456000000L, alarm.triggerAtTime);
        // The alarm's pending intent targets AlarmReceiver and carries the message text as an
        // extra.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("開播提醒", fired.getStringExtra("intent_notification_message"));
        js.pushNotification("1893456000000", "開播提醒", "1001", "0");
        assertNull(alarms.getNextScheduledAlarm());

        js.showMsg("已加入");
        assertEquals("已加入", ShadowToast.getTextOfLatestToast());

        // With "undefined" as the second argument, the chooser still gets the title "分享至".
        js.shareUrl("https://www.shop.example/g", "undefined");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享至", chooser.getStringExtra(Intent.EXTRA_TITLE));

        // The video screen is started for a result, and the fourth argument comes back in the
        // "buyable_bundle" extra.
        js.doPlayVideoStream("yt", "https://video/1", "goods.momo?i_code=1", "1", "0800", true, true);
        Intent video = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MomoVideoFullscreenActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1", video.getStringExtra("buyable_bundle"));

        // A package is registered with the shadow package manager so goApp finds it installed; the
        // intent then goes to that package with the app link as data, not to the fallback https
        // link.
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        line.applicationInfo = new ApplicationInfo();
        line.applicationInfo.packageName = line.packageName;
        shadowOf(main.getPackageManager()).installPackage(line);
        js.goApp("line://ti/p/shop", "0", "jp.naver.line.android", "https://www.shop.example/line");
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals("jp.naver.line.android", app.getPackage());
        assertEquals("line://ti/p/shop", app.getDataString());
    }

    @Test
    public void sharedLinksLoseOnlyTheirToken() throws Exception {
        MainActivity main = main();
        WebFragment page = WebHost.push(main, UrlUtils.baseUrl + "edm.momo");
        JsBridge js = (JsBridge) shadowOf(page.browser).getJavascriptInterface(JsBridge.interfaceName);

        // "token=abc&" is removed and "i_code=1001" is kept, giving ".../share.momo?i_code=1001".
        js.shareWithApp("https://www.shop.example/share.momo?token=abc&i_code=1001");
        assertEquals("https://www.shop.example/share.momo?i_code=1001", shadowOf(main).getNextStartedActivity().getDataString());

        // The encoded URL inside the app-scheme link loses its token, and the link is rewritten to
        // the http form checked below, still encoded.
        js.shareWithApp("line://msg/text/?" + URLEncoder.encode("https://www.shop.example/goods.momo?i_code=1001&token=abc", "UTF-8"));
        assertEquals("http://line.naver.jp/R/msg/text/?" + URLEncoder.encode("https://www.shop.example/goods.momo?i_code=1001", "UTF-8"),
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
