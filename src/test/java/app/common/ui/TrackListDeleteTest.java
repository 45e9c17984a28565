/*
 * Drives TrackListViewModel directly, with no view. Goods are tracked through ApiFacade, listed
 * with loadGoods, then removed one at a time with postTrackEvent. The LiveData values are checked
 * after each step.
 */
package app.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorviria.mobile.domain.data.model.track.PostTrackEventParams;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFacade;
import home.HomeTestBase;

/** Tracked goods load from row 1; deleting each (SetGoodsTrackInfo isTrack "false") ends in the empty total "0". */
public class TrackListDeleteTest extends HomeTestBase {

    @Test
    public void deletingEveryTrackedGoodEndsEmpty() {
        signIn("880000000001");
        List<Object> done = new ArrayList<>();
        for (String code : new String[]{"1001", "2001"}) {
            // Each post is subscribed and awaited before the next, so 1001 is tracked before 2001.
            // The list assertion below expects 2001 at index 1.
            ApiFacade.Companion.postTrackingGoods2(new PostTrackEventParams("tvapp", code, "880000000001", "true")).subscribe(done::add);
            await(() -> done.size() == (code.equals("1001") ? 1 : 2));
        }

        TrackListViewModel model = new TrackListViewModel();
        model.loadGoods("880000000001", 1);
        await(() -> model.goods().getValue() != null);
        assertEquals(RequestState.SUCCESS, model.apiStatus().getValue());
        assertEquals("2", model.totalCountLive().getValue());
        assertEquals("2001", model.goods().getValue().get(1).getGoodsCode());

        // Cancels 1001 at position 0. After this, the remaining 2001 is expected to have moved up
        // to index 0.
        model.postTrackEvent(new PostTrackEventParams("tvapp", "1001", "880000000001", "false"), 0);
        await(() -> Boolean.TRUE.equals(model.trackCancelled().getValue()));
        assertEquals("2001", model.goods().getValue().get(0).getGoodsCode());
        model.setTracked(false);
        model.postTrackEvent(new PostTrackEventParams("tvapp", "2001", "880000000001", "false"), 0);
        await(() -> Boolean.TRUE.equals(model.trackCancelled().getValue()));
        // The total is compared as the string "0" because totalCountLive holds text.
        assertEquals("0", model.totalCountLive().getValue());
        assertTrue(model.goods().getValue().isEmpty());
    }
}
