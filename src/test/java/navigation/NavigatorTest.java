/*
 * Subscribes to the six event types Navigator may post, sends six requests with NavigatorTest as
 * host class, and checks which event each produced and in what order. The order checks right after
 * the navigate calls rely on EventBus's default POSTING mode, which delivers synchronously on the
 * posting thread. Registration and unregistration around each test keep this subscriber on the bus
 * only while the test runs.
 */
package navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.event.ClassCount;
import app.event.ModelTypePair;
import app.event.StringPair;
import app.event.TypedName;
import event.ChannelSelectEvent;
import events.HotVideoTabEvent;

/** Navigator turns a request into the event its host's subscriber handles, by request type. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {
    /**
     * Empty fragment used only as the class a page request names.
     */
    public static class PageFragment extends Fragment {
    }

    /**
     * Events in the order they were delivered.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe public void on(ClassCount e) { events.add(e); }
    @Subscribe public void on(StringPair e) { events.add(e); }
    @Subscribe public void on(TypedName e) { events.add(e); }
    @Subscribe public void on(ModelTypePair e) { events.add(e); }
    @Subscribe public void on(HotVideoTabEvent e) { events.add(e); }
    @Subscribe public void on(ChannelSelectEvent e) { events.add(e); }

    @Before public void register() { EventBus.getDefault().register(this); }
    @After public void unregister() { EventBus.getDefault().unregister(this); }

    @Test
    public void routesByType() {
        // A category request with a name gives a StringPair of the id "2100" and the name
        // "Snacks".
        NavigationRequest category = new NavigationRequest("7", "2100");
        category.setCategoryName("Snacks");
        Navigator.navigate(category, NavigatorTest.class);
        // Type 202 gives a ClassCount of the host class with count 3.
        Navigator.navigate(new NavigationRequest(202, ""), NavigatorTest.class);
        Navigator.navigate(new NavigationRequest(3, "https://example.test/x"), NavigatorTest.class);
        // Type 203 gives two events: a HotVideoTabEvent and then a ChannelSelectEvent for vid9
        // that opens the detail.
        Navigator.navigate(new NavigationRequest(203, "vid9"), NavigatorTest.class);
        Navigator.navigate(new NavigationRequest(PageFragment.class), NavigatorTest.class);
        // Type 5000 gives no event.
        Navigator.navigate(new NavigationRequest(5000, "unknown"), NavigatorTest.class);

        // Six requests, six events: the 203 request's two events make up for the 5000 request's
        // none.
        assertEquals(6, events.size());
        StringPair pair = (StringPair) events.get(0);
        assertEquals("2100", pair.getFirst());
        assertEquals("Snacks", pair.getSecond());
        ClassCount tab = (ClassCount) events.get(1);
        assertSame(NavigatorTest.class, tab.getType());
        assertEquals(3, tab.getCount());
        assertEquals("https://example.test/x", ((TypedName) events.get(2)).getName());
        assertTrue(events.get(3) instanceof HotVideoTabEvent);
        ChannelSelectEvent video = (ChannelSelectEvent) events.get(4);
        assertEquals("vid9", video.getVideoId());
        assertTrue(video.isOpenDetail());
        assertSame(PageFragment.class, ((ModelTypePair) events.get(5)).getFirstType());
    }
}
