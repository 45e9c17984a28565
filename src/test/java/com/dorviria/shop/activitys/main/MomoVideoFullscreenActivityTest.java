/*
 * Starts MomoVideoFullscreenActivity with extras built by video and checks that a VideoView is the
 * first child of the content frame. The action button then depends on buyable_bundle: "1" finishes
 * with the product URL in the result, and "0" starts a tel: intent for phone_bundle once
 * CALL_PHONE is granted.
 */
package com.dorviria.shop.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.dorviria.shop.activitys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Goods full-screen video: a VOD plays in a VideoView; the action button returns the product or dials the phone. */
@RunWith(RobolectricTestRunner.class)
public class MomoVideoFullscreenActivityTest {

    /**
     * Both cases share every extra except buyable_bundle, so any change in the button's behaviour
     * comes from that one value.
     */
    private static Intent video(String buyable) {
        return new Intent(RuntimeEnvironment.getApplication(), MomoVideoFullscreenActivity.class)
                .putExtra("urlcode_bundle", "http://127.0.0.1/video.mp4").putExtra("player_bundle", "2")
                .putExtra("product_action_type_bundle", "1").putExtra("producturl_bundle", "/goods.momo?i_code=1001")
                .putExtra("buyable_bundle", buyable).putExtra("phone_bundle", "0800000000");
    }

    @Test
    public void buyReturnsProductAndCallDials() {
        MomoVideoFullscreenActivity buy = Robolectric.buildActivity(MomoVideoFullscreenActivity.class, video("1")).setup().get();
        assertTrue(((FrameLayout) buy.findViewById(R.id.content)).getChildAt(0) instanceof VideoView);
        buy.findViewById(R.id.actionBtn).performClick();
        assertTrue(buy.isFinishing());
        // The result code is RESULT_CANCELED, yet the result intent still carries
        // producturl_bundle unchanged.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(buy).getResultCode());
        assertEquals("/goods.momo?i_code=1001", shadowOf(buy).getResultIntent().getStringExtra("producturl_bundle"));

        // The call permission is granted before the second activity is built, so the dial path can
        // start its intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MomoVideoFullscreenActivity call = Robolectric.buildActivity(MomoVideoFullscreenActivity.class, video("0")).setup().get();
        call.findViewById(R.id.actionBtn).performClick();
        // The started intent's data is "tel:" followed by the phone_bundle value.
        assertEquals("tel:0800000000", shadowOf(call).getNextStartedActivity().getDataString());
    }
}
