/*
 * Robolectric test of the home page tab. It registers itself on the default EventBus and records
 * every ModelTypePair, StringPair, UrlHolder and HotVideoTabEvent in routed, in arrival order. It
 * waits until the page's list holds 24 items and checks the set of view types. It then taps chosen
 * rows and checks which event type each tap added.
 */
package app.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.shop.activitys.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.event.ModelTypePair;
import app.event.StringPair;
import app.event.UrlHolder;
import events.HotVideoTabEvent;
import home.HomeTestBase;

/** The native home page (MainActivity's home tab, first page): every row type of getMainPage is shown; taps post where the code routes them. */
public class HomePageFragmentTest extends HomeTestBase {
    /**
     * Filled by the four subscribers and indexed by arrival order, so an extra event from any tap
     * shifts the later checks.
     */
    public final List<Object> routed = new ArrayList<>();

    @Subscribe
    public void onWeb(ModelTypePair e) {
        routed.add(e);
    }

    @Subscribe
    public void onCategory(StringPair e) {
        routed.add(e);
    }

    @Subscribe
    public void onGoods(UrlHolder e) {
        routed.add(e);
    }

    @Subscribe
    public void onHotVideo(HotVideoTabEvent e) {
        routed.add(e);
    }

    @Test
    public void everyRowTypeShowsAndTapsRoute() {
        EventBus.getDefault().register(this);
        HomePageFragment page = (HomePageFragment) homeTab(0); // the 首頁 tab
        RecyclerView list = page.requireView().findViewById(R.id.home_recycler);
        // Each poll measures and lays the list out 100000 px tall, so the RecyclerView binds its
        // rows and their view holders can be found later.
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 100000);
            return list.getAdapter().getItemCount() == 24;
        });
        // The TreeSet sorts the view types and drops duplicates, so the 24 rows collapse to the 17
        // listed types.
        TreeSet<Integer> types = new TreeSet<>();
        for (int i = 0; i < 24; i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 100, 101, 102, 103, 104, 105]", types.toString());

        row(list, 0).findViewById(R.id.ch1).findViewById(R.id.buy_now).performClick();
        assertTrue(routed.get(0) instanceof UrlHolder);
        // Checked by size: routed must still hold one event after this tap.
        row(list, 2).findViewById(R.id.container).performClick();   // speaker before its first rotation: nothing
        assertEquals(1, routed.size());
        row(list, 8).findViewById(R.id.item_2).performClick();
        assertTrue(routed.get(1) instanceof StringPair);
        row(list, 10).findViewById(R.id.bg_more).performClick();
        assertTrue(routed.get(2) instanceof HotVideoTabEvent);
        row(list, 23).findViewById(R.id.tvPrivacy).performClick();
        // The privacy link is read from the last event posted, at size()-1, rather than from a
        // fixed index.
        assertEquals("https://shop.example/member/privacy", ((ModelTypePair) routed.get(routed.size() - 1)).getModel().getUrl());
        EventBus.getDefault().unregister(this);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
