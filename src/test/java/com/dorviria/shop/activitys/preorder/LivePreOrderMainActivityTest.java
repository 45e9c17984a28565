/*
 * Starts LivePreOrderMainActivity after StandIn.server(), waits until three programme lists have
 * arrived, and checks the tab count and the second tab's title. It then lays out the second page's
 * list by hand and taps the first row's bell, expecting an alarm scheduled in AlarmManager.
 */
package com.dorviria.shop.activitys.preorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.stub.StandIn;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.preorder.PreOrderListFragment;

/** Live pre-order: three tabs titled by getPageTitle, each a programme list; a later programme's bell sets an alarm. */
@RunWith(RobolectricTestRunner.class)
public class LivePreOrderMainActivityTest {

    @Test
    public void tabsAndReminder() throws Exception {
        StandIn.server();
        LivePreOrderMainActivity activity = Robolectric.buildActivity(LivePreOrderMainActivity.class).setup().get();
        // Polls at most 100 times with 50 ms sleeps, about 5 s in all. The sleep lets responses
        // arrive and the idle runs their main-thread callbacks; the loop stops as soon as
        // preOrderLists holds 3 entries.
        for (int i = 0; i < 100 && activity.preOrderLists.size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("稍後播出", tabs.getTabAt(1).getText().toString());

        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is taken straight from pagerAdapter for position 1, the page just selected.
        PreOrderListFragment page = (PreOrderListFragment) activity.pagerAdapter.getItem(1);
        RecyclerView list = page.recyclerView;
        // RecyclerView only creates rows during layout, so measuring and laying it out at
        // 1080×4000 is what lets findViewByPosition(0) return a row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View bell = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.notify_layout);
        assertEquals(View.VISIBLE, bell.getVisibility());
        // The bell on the first programme of the later tab must schedule an alarm.
        bell.performClick();
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
    }
}
