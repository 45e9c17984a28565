package com.dorviria.shop.activitys.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.activitys.main.MainActivity;

import org.junit.Test;

import app.helpers.AppSession;
import home.HomeTestBase;

/** Hot-video tab: one page per channel from getChannels; a channel list with like gated by login. */
public class VideoTabsTest extends HomeTestBase {

    /** MainActivity started as the launcher (HomeTestBase.startHome), its hot-video bottom tab tapped, until the channels load. */
    static VideoFragment videoTab(MainActivity main) {
        main.mBottomBar.findViewById(R.id.nav_video).performClick();
        // Looked up by tag right after the tap with no idle in between; the await then polls until
        // the fragment's pagerAdapter is set.
        VideoFragment fragment = (VideoFragment) main.getSupportFragmentManager().findFragmentByTag("hot_video");
        await(() -> fragment.pagerAdapter != null);
        return fragment;
    }

    /** The channel page at position, its tab tapped in the hot-video tab, until its list shows. */
    static VideoChannelFragment channel(MainActivity main, int position) {
        VideoFragment tab = videoTab(main);
        // Taps the tab view as a user would, rather than setting the pager item; the await waits
        // for the pager to reach the position.
        tab.viewPagerTab.getTabAt(position).performClick();
        await(() -> tab.viewPager.getCurrentItem() == position);
        // The page fragment the adapter holds for that position; its list is then polled until it
        // has at least one item.
        VideoChannelFragment page = (VideoChannelFragment) tab.pagerAdapter.getCachedFragment(position);
        await(() -> page.adapter.getItemCount() > 0);
        // measure(0, 0) is an UNSPECIFIED spec, and the 1080×4000 layout gives the layout manager
        // room to create rows, so findViewByPosition returns views instead of null.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1080, 4000);
        return page;
    }

    @Test
    public void channelsBecomeTabs() {
        ViewPager pager = videoTab((MainActivity) startHome().requireActivity()).viewPager;
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("家電開箱", pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void channelListLikeNeedsLogin() {
        MainActivity main = (MainActivity) startHome().requireActivity();
        // Signed out after startHome and before the channel opens, so the like tap meets the login
        // gate.
        AppSession.setLoggedIn(false);
        VideoChannelFragment fragment = channel(main, 1);
        assertEquals(3, fragment.adapter.getItemCount());
        android.view.View row = fragment.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("4K 電視開箱", ((TextView) row.findViewById(R.id.video_title)).getText().toString());

        row.findViewById(R.id.likeBtnlayout).performClick();
        // The intent started by the tap proves the gate redirected to login instead of changing
        // the like.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());

        // signIn only sets the session token and flag; no login screen is run.
        signIn("123456789012");
        android.view.View second = fragment.recyclerView.getLayoutManager().findViewByPosition(1);
        TextView likes = second.findViewById(R.id.likeText);
        assertEquals("45", likes.getText().toString());
        // Pending main-looper work runs before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        second.findViewById(R.id.likeBtnlayout).performClick();
        // Polled because the new count arrives from a network answer: 45 becomes 46.
        await(() -> "46".equals(likes.getText().toString()));
    }

    @Test
    public void likeAfterLoginOnTheSameRowCounts() {
        MainActivity main = (MainActivity) startHome().requireActivity();
        AppSession.setLoggedIn(false);
        VideoChannelFragment fragment = channel(main, 1);
        android.view.View row = fragment.recyclerView.getLayoutManager().findViewByPosition(0);
        TextView likes = row.findViewById(R.id.likeText);
        // The same row that triggered the login is tapped again after signIn, so the click must
        // see the new session: 120 becomes 121.
        assertEquals("120", likes.getText().toString());

        row.findViewById(R.id.likeBtnlayout).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());

        signIn("123456789012");
        shadowOf(Looper.getMainLooper()).idle();
        row.findViewById(R.id.likeBtnlayout).performClick();
        await(() -> "121".equals(likes.getText().toString()));
    }
}
