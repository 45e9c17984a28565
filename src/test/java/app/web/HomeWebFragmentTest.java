package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorviria.shop.activitys.preorder.LivePreOrderFragmentActivity;

import org.junit.Test;

import home.HomeTestBase;

/** A home tab with a URL (MainActivity's home tab 本週特惠): loaded in the web view; its links open the pre-order page, goods links stay, member center loads inside. */
public class HomeWebFragmentTest extends HomeTestBase {

    @Test
    public void tabUrlLoadsAndLinksRoute() {
        HomeWebFragment web = (HomeWebFragment) homeTab(3); // 本週特惠, the getTabs tab with a URL
        Activity activity = web.requireActivity();
        String tabUrl = server.baseUrl() + "/edm.momo?npn=week";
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
