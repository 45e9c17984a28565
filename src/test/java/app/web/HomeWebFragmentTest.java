package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorviria.shop.activitys.preorder.LivePreOrderFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import home.HomeTestBase;
import home.HostActivity;

/** A home tab with a URL: loaded in the web view; its links open the pre-order page, goods links stay, member center loads inside. */
public class HomeWebFragmentTest extends HomeTestBase {

    @Test
    public void tabUrlLoadsAndLinksRoute() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        String tabUrl = server.baseUrl() + "/edm.momo?npn=week";
        HomeWebFragment web = HomeWebFragment.Companion.newInstance(tabUrl);
        activity.show(web);
        assertEquals(tabUrl, shadowOf(web.webView).getLastLoadedUrl());

        String link = server.baseUrl() + "/edm.momo?npn=sale";
        assertTrue(web.webClient.shouldOverrideUrl(web.webView, link));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivePreOrderFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getStringExtra("intent_live_preorder_url"));

        assertTrue(web.webClient.shouldOverrideUrl(web.webView, server.baseUrl() + "/goods.momo?i_code=1001"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(web.webClient.shouldOverrideUrl(web.webView, server.baseUrl() + "/mymomo/memberCenter.momo"));
    }
}
