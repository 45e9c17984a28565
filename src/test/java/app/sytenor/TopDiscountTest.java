/*
 * Drives the top-discount rank screen in Robolectric through three phases that share one activity,
 * list and total label. First it polls until the adapter holds every counted item plus two extra
 * rows, and checks that the last row shows the end-of-list text. Then it clicks the favourite icon
 * on the row at adapter position 1 and polls the tracking API until the member's track count is 1.
 * Last, it puts the fragment into its error state, clicks the error footer, and waits for the list
 * to fill again.
 */
package app.sytenor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.track.TrackingGoodsParams;
import com.dorviria.mobile.domain.data.model.track.TrackingGoodsResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.homepageV2.topdiscountpage.TopDiscountMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFacade;
import home.HomeTestBase;

/** Top-10 rank: every page loads to the end footer, a heart tracks the goods, the error footer retries page 1. */
public class TopDiscountTest extends HomeTestBase {

    @Test
    public void top10PagesFavouriteAndRetry() {
        // The same number is passed as the member id in the tracking query below, so the favourite
        // is counted for this user.
        signIn("880000000004");
        Intent intent = new Intent(App.getInstance(), TopDiscountMainActivity.class).putExtra("top_discount_type", 9);
        TopDiscountMainActivity activity = Robolectric.buildActivity(TopDiscountMainActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.category_recycler_view);
        TextView total = activity.findViewById(R.id.total_num);
        await(() -> {
            // RecyclerView binds view holders only for positions it has laid out; measuring and
            // laying out into a 20000-pixel-tall area on each poll lets
            // findViewHolderForAdapterPosition reach every row, footer included.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 20000);
            // Empty text means the total has not arrived yet, and checking it first keeps parseInt
            // away from "". A total of "10" must give 12 adapter items: the goods plus two more
            // rows, the last being the footer.
            return !total.getText().toString().isEmpty()
                    && list.getAdapter().getItemCount() == Integer.parseInt(total.getText().toString()) + 2;
        });
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        assertEquals(activity.getString(R.string.product_list_end), ((TextView) footer.itemView.findViewById(R.id.footer_text)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favorite_image).performClick();
        List<TrackingGoodsResult> tracked = new ArrayList<>();
        await(() -> {
            // Each poll subscribes again and appends its answer; only the newest answer decides,
            // so earlier answers with a count of 0 do no harm.
            ApiFacade.Companion.getTrackingGoods(new TrackingGoodsParams("880000000004", "tvapp", "1")).subscribe(tracked::add);
            return !tracked.isEmpty() && tracked.get(tracked.size() - 1).getTotalTrackCount() == 1;
        });

        TopDiscountFragment fragment = (TopDiscountFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lay_top_discount_main);
        fragment.showError("api_time_out");
        // showError alone does not rebind anything; the data-set change and the fresh layout are
        // needed before the last holder shows the error text.
        list.getAdapter().notifyDataSetChanged();
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder error = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        assertEquals(activity.getString(R.string.product_list_loading_error), ((TextView) error.itemView.findViewById(R.id.footer_text)).getText().toString());
        error.itemView.findViewById(R.id.frame).performClick();
        // Right after the retry click the adapter holds a single item, before page 1 has come
        // back.
        assertEquals(1, list.getAdapter().getItemCount());
        await(() -> {
            // Laying out again on each poll binds the rows that the reloaded page adds.
            list.layout(0, 0, 1080, 20000);
            return list.getAdapter().getItemCount() == Integer.parseInt(total.getText().toString()) + 2;
        });
    }
}
