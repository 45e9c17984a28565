package com.dorviria.shop.activitys.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.stub.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.event.StringValueHolder;
import app.helpers.AppSession;
import navigation.NavigationRequest;

/** Video detail: the video and its goods load; the goods heart tracks (login held); a related video reloads the page. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailFragmentTest {
    private StringValueHolder message;

    @Subscribe
    public void on(StringValueHolder holder) {
        message = holder;
    }

    @Test
    public void detailTrackAndRelated() throws Exception {
        StandIn.server();
        AppSession.setToken("123456789012");
        AppSession.setLoggedIn(true);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.setSupportActionBar(new androidx.appcompat.widget.Toolbar(host));
        NavigationRequest request = new NavigationRequest(VideoDetailFragment.class);
        request.setParameter("v1");
        VideoDetailFragment fragment = VideoDetailFragment.newInstance(request);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView title = fragment.rootView.findViewById(R.id.video_product_title);
        VideoTabsTest.waitFor(() -> "4K 電視開箱".contentEquals(title.getText()));
        assertEquals(2 + 1 + 5, fragment.adapter.getItemCount());

        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1080, 4000);
        EventBus.getDefault().register(this);
        fragment.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.trackBtn).performClick();
        VideoTabsTest.waitFor(() -> message != null);
        EventBus.getDefault().unregister(this);
        assertEquals(host.getString(R.string.video_list_track_btn_success), message.getValue());

        shadowOf(Looper.getMainLooper()).idle();
        View related = fragment.recyclerView.getLayoutManager().findViewByPosition(3);
        related.findViewById(R.id.main_content).performClick();
        VideoTabsTest.waitFor(() -> "冰箱收納術".contentEquals(title.getText()));
        assertEquals("冰箱收納術", title.getText().toString());
    }
}
