package com.dorviria.shop.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.bottombar.BottomBarTab;
import com.dorviria.shop.activitys.bottombar.TvBottomNavigationView;
import com.dorviria.shop.stub.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3/4: the bottom bar MainActivity drives (tab positions, badges). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private AppCompatActivity activity;

    @Before
    public void screen() {
        StandIn.server();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_main);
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
