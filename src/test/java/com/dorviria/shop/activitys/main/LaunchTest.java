package com.dorviria.shop.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.bottombar.BottomBarTab;
import com.dorviria.shop.activitys.bottombar.TvBottomNavigationView;

import org.junit.Test;

import home.HomeTestBase;

/** Job 3/4: the bottom bar of MainActivity, started as the launcher (tab positions, badges). */
public class LaunchTest extends HomeTestBase {

    /** Tab positions follow the menu; badges show their counts and hide again. */
    @Test
    public void bottomBarTabsAndBadges() {
        TvBottomNavigationView bar = startHome().requireActivity().findViewById(R.id.bottomBar);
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
