package app.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.track.PostTrackEventParams;
import com.dorviria.shop.activitys.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFacade;
import home.HomeTestBase;

/** The signed-in track list: rows from goodsTrackList, a tap on a non-goods-host row, delete to the empty state. */
public class TrackListFragmentTest extends HomeTestBase {

    @Test
    public void trackedGoodsDeleteAndEmptyState() {
        signIn("880000000003");
        List<Object> done = new ArrayList<>();
        ApiFacade.Companion.postTrackingGoods2(new PostTrackEventParams("tvapp", "3001", "880000000003", "true")).subscribe(done::add);
        await(() -> done.size() == 1);

        TrackHostActivity activity = Robolectric.buildActivity(TrackHostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(TrackHostActivity.CONTAINER, TrackListFragment.newInstance()).commitNow();
        View root = activity.findViewById(R.id.rv_track_v2).getRootView();
        RecyclerView list = activity.findViewById(R.id.rv_track_v2);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // the stand-in's goods URLs are not on the goods host: the code asks for another item
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_tracking_items).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_tracking).performClick();
        TextView action = root.findViewById(R.id.btn_solve_action);
        await(() -> action.getText().toString().equals(activity.getString(R.string.product_list_go_home)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.group_error_message).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
