package com.dorviria.shop.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorviria.mobile.domain.data.model.ADImageResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.category.CategoryMainActivity;
import com.dorviria.shop.activitys.common.tv.DescriptionDialog;
import com.dorviria.shop.stub.StandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiFacade;

/** MainActivity after the splash: update gate (job 2), tutorial and ad popup (job 5), back and exit (job 7). */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void standIn() {
        StandIn.server();
    }

    @After
    public void close() {
        StandIn.versions("3.18", "3.0");
        controller.pause().stop().destroy(); // off the event bus for the tests that follow
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    private DescriptionDialog tutorial() {
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof DescriptionDialog);
        return (DescriptionDialog) ShadowDialog.getLatestDialog();
    }

    private TextView adCount() {
        Await.until(() -> main.cardPopup2 != null && main.cardPopup2.isShowing());
        return main.cardPopup2.getContentView().findViewById(R.id.ad_Count);
    }

    /** Below the lowest allowed version the launch stops at a dialog that cannot be cancelled; OK opens the store and ends. */
    @Test
    public void forcedUpdateGatesTheLaunch() {
        StandIn.versions("9.0", "9.0");
        int daily = StandIn.server().recorded("loginDaily").size();
        launch();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog gate = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertFalse(shadowOf(gate).isCancelable());
        assertEquals(daily, StandIn.server().recorded("loginDaily").size());
        gate.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.tvshop", store.getDataString());
        assertTrue(main.isFinishing());
    }

    /**
     * A newer but not required version lets the launch go on: the first run shows the home tutorial, whose end
     * brings the ad with its countdown; a tap opens the ad's category, and a second load within the window shows nothing.
     */
    @Test
    public void tutorialThenAdOncePerWindow() {
        StandIn.versions("9.0", "3.0");
        launch();
        DescriptionDialog tutorial = tutorial();
        for (int page = 0; page < 3; page++) {
            tutorial.skipBtn.performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the skip button takes one click per frame
        }
        assertFalse(tutorial.isShowing());
        TextView count = adCount();
        assertTrue(count.getText().toString(), count.getText().toString().matches("[1-5]秒跳過"));
        main.cardPopup2.getContentView().findViewById(R.id.ad_imageview).performClick();
        assertFalse(main.cardPopup2.isShowing());
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryMainActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("1300000000", category.getStringExtra("intent_goods_code"));

        long shown = App.getInstance().getPreferences().getLong("popup_ad_last_time", 0L);
        main.loadAdPopup();
        ADImageResult[] again = new ADImageResult[1];
        ApiFacade.getAdInfo().subscribe(r -> again[0] = r);
        Await.until(() -> again[0] != null);
        assertEquals(shown, App.getInstance().getPreferences().getLong("popup_ad_last_time", 0L));
        assertFalse(main.cardPopup2.isShowing());
    }

    /** Back closes the tutorial (the ad follows), the ad and the drawer; then asks once and ends on the second press. */
    @Test
    public void backClosesLayersThenPressTwiceToLeave() {
        launch();
        Dialog tutorial = tutorial();
        main.onBackPressed();
        assertFalse(tutorial.isShowing());
        adCount();
        main.onBackPressed();
        assertFalse(main.cardPopup2.isShowing());
        main.mDrawerLayout.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        for (int frame = 0; frame < 40; frame++) { // nothing is drawn under Robolectric: step the drawer's slide
            main.mDrawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertEquals(main.getString(R.string.message_press_again_leave), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
