package com.dorviria.shop.activitys.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import app.event.StringValueHolder;
import app.helpers.AppSession;
import home.HomeTestBase;

/** Video detail: the video and its goods load; the goods heart tracks (login held); a related video reloads the page. */
public class VideoDetailFragmentTest extends HomeTestBase {
    private StringValueHolder message;

    @Subscribe
    public void on(StringValueHolder holder) {
        message = holder;
    }

    @Test
    public void detailTrackAndRelated() {
        signIn("123456789012");
        AppSession.setUserToken("T123456789012"); // MainActivity keeps a sign-in that has its user token
        MainActivity main = (MainActivity) startHome().requireActivity();
        // a tap on a channel-list card: Navigator posts the detail request to MainActivity, which pushes it
        VideoTabsTest.channel(main, 1).recyclerView.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.cv_video_channel_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoDetailFragment fragment = (VideoDetailFragment) main.getSupportFragmentManager().findFragmentByTag("push_fragment");
        TextView title = fragment.rootView.findViewById(R.id.video_product_title);
        await(() -> "4K 電視開箱".contentEquals(title.getText()));
        assertEquals(2 + 1 + 5, fragment.adapter.getItemCount());

        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1080, 4000);
        EventBus.getDefault().register(this);
        fragment.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.trackBtn).performClick();
        await(() -> message != null);
        EventBus.getDefault().unregister(this);
        assertEquals(main.getString(R.string.video_list_track_btn_success), message.getValue());

        shadowOf(Looper.getMainLooper()).idle();
        fragment.recyclerView.layout(0, 0, 1080, 4000); // the idle laid it out again at the window height
        View related = fragment.recyclerView.getLayoutManager().findViewByPosition(3);
        related.findViewById(R.id.main_content).performClick();
        await(() -> "冰箱收納術".contentEquals(title.getText()));
    }
}
