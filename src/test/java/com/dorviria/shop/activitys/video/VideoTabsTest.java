package com.dorviria.shop.activitys.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.stub.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.helpers.AppSession;

/** Hot-video tab: one page per channel from getChannels; a channel list with like gated by login. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabsTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setSupportActionBar(new androidx.appcompat.widget.Toolbar(activity));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void channelsBecomeTabs() throws Exception {
        StandIn.server();
        VideoFragment fragment = VideoFragment.newInstance();
        host(fragment);
        waitFor(() -> fragment.pagerAdapter != null);
        ViewPager pager = fragment.viewPager;
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("家電開箱", pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void channelListLikeNeedsLogin() throws Exception {
        StandIn.server();
        AppSession.setLoggedIn(false);
        VideoChannelFragment fragment = new VideoChannelFragment();
        Bundle args = new Bundle();
        args.putInt("bundle_view_tyoe", 1);
        args.putString("bundle_channel_id", "2");
        fragment.setArguments(args);
        AppCompatActivity activity = host(fragment);
        waitFor(() -> fragment.adapter.getItemCount() > 0);
        assertEquals(3, fragment.adapter.getItemCount());
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1080, 4000);
        android.view.View row = fragment.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("4K 電視開箱", ((TextView) row.findViewById(R.id.video_title)).getText().toString());

        row.findViewById(R.id.likeBtnlayout).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());

        AppSession.setToken("123456789012");
        AppSession.setLoggedIn(true);
        android.view.View second = fragment.recyclerView.getLayoutManager().findViewByPosition(1);
        TextView likes = second.findViewById(R.id.likeText);
        assertEquals("45", likes.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        second.findViewById(R.id.likeBtnlayout).performClick();
        waitFor(() -> "46".equals(likes.getText().toString()));
        assertEquals("46", likes.getText().toString());
    }
}
