package com.dorviria.shop.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.bottombar.BottomBarTab;
import com.dorviria.shop.activitys.bottombar.TvBottomNavigationView;
import com.dorviria.shop.stub.StandIn;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.events.AppConfigUpdater;
import app.events.LaunchFlow;
import app.util2.SdkSwitch;
import data.AppRepository;
import helpers.SplashDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 3/4 as far as they run without MainActivity: splash, app-config launch flow, bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private AppCompatActivity activity;

    @Before
    public void screen() {
        StandIn.server();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_main);
    }

    /** The splash stays 1.5 s, then LaunchFlow reads app-config.json (sdkSwitch "1") and calls back. */
    @Test
    public void splashThenAppConfigThenCallback() {
        AtomicBoolean launched = new AtomicBoolean();
        LaunchFlow flow = new LaunchFlow(LifecycleOwnerKt.getLifecycleScope(activity), new AppConfigUpdater(),
                new AppRepository(), () -> launched.set(true));
        SplashDialog splash = new SplashDialog(activity, flow::start).setDisplayTime(1500L);
        splash.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(splash.isShowing());
        Await.until(launched::get);
        assertTrue(SdkSwitch.getEnabled());
    }

    /** Tab positions follow the menu; badges show their counts and hide again. */
    @Test
    public void bottomBarTabsAndBadges() {
        TvBottomNavigationView bar = activity.findViewById(R.id.bottomBar);
        assertEquals(BottomBarTab.HomePage.getPosition(), bar.getCurrentPosition());
        bar.setCurrentPosition(BottomBarTab.TrackList.getPosition());
        assertEquals(3, bar.getCurrentPosition());
        bar.setBadgeCount(BottomBarTab.MemberCenter, 4);
        bar.setBadgeVisibility(BottomBarTab.MemberCenter, true);
        assertTrue(Await.strings(bar).contains("4"));
        bar.setBadgeVisibility(BottomBarTab.MemberCenter, false);
        assertFalse(Await.strings(bar).contains("4"));
    }
}
