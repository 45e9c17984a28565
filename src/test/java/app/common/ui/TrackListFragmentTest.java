/*
 * Robolectric tests of the Track tab inside MainActivity. trackTab signs in a customer and tracks
 * the given goods through ApiFacade before the activity starts. It then clicks the bottom bar's
 * track item and waits until the adapter holds one row per good plus one more, with at least one
 * child laid out. Each test drives that list: row taps and the video round trip, scrolling to the
 * end for the position label, and deleting the only good.
 */
package app.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.track.PostTrackEventParams;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.goods.GoodsMainActivity;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.activitys.main.MomoVideoFullscreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFacade;
import app.helpers.AppSession;
import home.HomeTestBase;

/** The signed-in track list: rows from goodsTrackList, goods pages from a row and from its video, the position label, delete to the empty state. */
public class TrackListFragmentTest extends HomeTestBase {
    /**
     * Set by trackTab and used by the tests for started-activity checks and string lookups.
     */
    private MainActivity main;

    /** MainActivity started as the launcher (tutorial seen, ad shown), signed in with these goods tracked, on its Track tab. */
    private RecyclerView trackTab(String custNo, String... codes) {
        signIn(custNo);
        // The token is "T" followed by the customer number, for example "T880000000004".
        AppSession.setUserToken("T" + custNo);
        List<Object> done = new ArrayList<>();
        for (String code : codes) ApiFacade.Companion.postTrackingGoods2(new PostTrackEventParams("tvapp", code, custNo, "true")).subscribe(done::add);
        // All posts are subscribed at once, and this waits until every one has emitted, in any
        // order.
        await(() -> done.size() == codes.length);
        main = (MainActivity) startHome().requireActivity();
        main.mBottomBar.findViewById(R.id.nav_track).performClick();
        RecyclerView list = main.findViewById(R.id.rv_track_v2);
        // The adapter holds one more item than the tracked goods, for example 2 items for one
        // good.
        await(() -> list.getAdapter().getItemCount() == codes.length + 1 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void goodsOnSaleOpenTheirGoodsPage() {
        View row = trackTab("880000000004", "1001").findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.layout_tracking_items).performClick();
        ShadowActivity.IntentForResult goods = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GoodsMainActivity.class.getName(), goods.intent.getComponent().getClassName());
        assertTrue(goods.intent.getStringExtra("intent_goods_url").endsWith("goods.momo?i_code=1001"));

        // A second click on the same row's image opens the video. The player is built from the
        // captured intent, its action button sets a result, and that result is fed back to main.
        row.findViewById(R.id.iv_good_image).performClick(); // its video, whose buy button hands the goods back
        ShadowActivity.IntentForResult video = shadowOf(main).getNextStartedActivityForResult();
        MomoVideoFullscreenActivity player = Robolectric.buildActivity(MomoVideoFullscreenActivity.class, video.intent).setup().get();
        player.findViewById(R.id.actionBtn).performClick();
        shadowOf(main).receiveResult(video.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        // The goods page opened after the video result must carry the same URL as the one opened
        // directly from the row.
        assertEquals(goods.intent.getStringExtra("intent_goods_url"),
                shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("intent_goods_url"));
    }

    @Test
    public void positionLabelEndsAtTheTotal() {
        String[] codes = {"1001", "1002", "1003", "2001", "3001", "3002"};
        RecyclerView list = trackTab("880000000005", codes);
        TextView label = main.findViewById(R.id.text_item_current_position);
        // Scrolls 20 px at a time, idling the looper after each step so the label updates, until
        // the list can no longer scroll down.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With six goods the label must read "6/6".
        assertEquals(codes.length + "/" + codes.length, label.getText().toString());
    }

    @Test
    public void trackedGoodsDeleteAndEmptyState() {
        RecyclerView list = trackTab("880000000003", "3001");
        View root = list.getRootView();

        // Deleting the single good of customer 880000000003 leaves nothing to show.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_tracking).performClick();
        TextView action = root.findViewById(R.id.btn_solve_action);
        // Waits for the action button to switch to the go-home text. The checks below then require
        // the error group to be visible and the adapter to hold 0 items, so the extra row is gone
        // as well.
        await(() -> action.getText().toString().equals(main.getString(R.string.product_list_go_home)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.group_error_message).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
