/*
 * Drives CategoryMainActivity for code 1100000000 (家電) against the server from StandIn. The tests
 * cover the first load, a sort passed in through the intent, the sub-category chips and picker,
 * the footer retry, and recovery after a failed first page. Each test launches the screen through
 * start, or through open, which then polls with await until goods arrive. Taps on goods cards are
 * seen as UrlHolder events on the EventBus, kept in opened while the test is registered.
 */
package com.dorviria.shop.activitys.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.dorviria.mobile.domain.data.model.searchv2.Filters;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.category.typeSelect.CategoryTypeSelectActivity;
import com.dorviria.shop.activitys.common.tv.DescriptionDialog;
import com.dorviria.shop.stub.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.event.UrlHolder;
import app.search.StandIn;

/** The category list (家電: 3 goods, sub-categories 電視 and 冰箱) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CategoryMainActivityTest extends StandIn {
    /**
     * Filled only while the first test is registered around a single tap, so exactly one entry is
     * expected.
     */
    private final List<UrlHolder> opened = new ArrayList<>();

    @Subscribe
    public void onEvent(UrlHolder holder) {
        opened.add(holder);
    }

    /**
     * When sortType is given it goes in as a Filters extra with the other flags false or empty;
     * setup runs the activity through create, start and resume.
     */
    private static CategoryMainActivity start(String sortType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryMainActivity.class)
                .putExtra("intent_goods_code", "1100000000").putExtra("intent_goods_cate_code", "家電");
        if (sortType != null) intent.putExtra("intent_goods_sort_type", new Filters(sortType, false, false, false, false, false, "", "", null, false));
        return Robolectric.buildActivity(CategoryMainActivity.class, intent).setup().get();
    }

    private static CategoryMainActivity open(String sortType) {
        CategoryMainActivity a = start(sortType);
        // Loading is asynchronous. loadComplete alone could hold on an empty result, so at least
        // one loaded item is also required.
        await(() -> a.loadComplete && a.loadedCount > 0);
        return a;
    }

    /**
     * A RecyclerView binds only rows near the visible area. The list is therefore scrolled and the
     * main looper drained before the holder is looked up, because otherwise
     * findViewHolderForAdapterPosition could return null.
     */
    private static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoryShowsGoodsChipsBannerAndOpensAGoodsPage() {
        CategoryMainActivity a = open(null);
        // The DescriptionDialog shows on this first opening; the second test checks that it is not
        // shown again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DescriptionDialog);
        assertEquals(3, a.loadedCount);
        assertEquals("3", a.totalNum.getText().toString());
        assertEquals(55, a.categoryAdapter.footerState);
        assertEquals(View.VISIBLE, a.banner.getVisibility());
        assertEquals(View.VISIBLE, a.cateLayout.getVisibility());
        assertEquals(2, a.cateTypeAdapter.getItemCount());

        // Chip 1 is the second sub-category, 冰箱, and opens a new CategoryMainActivity for
        // 1102000000.
        tap(row(a.cateTypeRecycleView, 1).findViewById(R.id.cate_text));
        Intent sub = shadowOf(a).getNextStartedActivity();
        assertEquals(CategoryMainActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("1102000000", sub.getStringExtra("intent_goods_code"));
        assertEquals("冰箱", sub.getStringExtra("intent_goods_cate_code"));

        // Registering only around the tap keeps other UrlHolder posts out of opened, and finally
        // unregisters even if the tap throws.
        EventBus.getDefault().register(this);
        try {
            tap(row(a.categoryRecyclerView, 0).findViewById(R.id.card_view));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, opened.size());
        // The first card is goods 1001, so the URL that opens is its goods page.
        assertTrue(opened.get(0).getUrl().endsWith("goods.momo?i_code=1001"));
    }

    @Test
    public void firstPageUsesTheInheritedSortAndTheTutorialShowsOnce() {
        // The first open uses up the tutorial. Resetting ShadowDialog afterwards lets the second
        // open show that it does not appear again.
        open(null);
        ShadowDialog.reset();
        CategoryMainActivity a = open("2");
        assertFalse(ShadowDialog.getLatestDialog() instanceof DescriptionDialog);
        // With sort type 2 the first page begins with goods 1002.
        assertEquals("1002", a.categoryAdapter.goodsList.get(0).getGoodsCode());
        assertEquals(Color.parseColor("#E4007F"), a.goodPrice.getCurrentTextColor());
    }

    @Test
    public void pickerOpensTheSubCategoryAndErrorFooterRetries() {
        CategoryMainActivity a = open(null);
        tap(a.cateType);
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(CategoryTypeSelectActivity.class.getName(), picker.getComponent().getClassName());
        // Feeds back the picker result as if 電視 were picked. The screen then starts a new category
        // screen for 1101000000, while its own categoryCode stays 1100000000.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("categorytype_bundle", "1101000000").putExtra("categoryname_bundle", "電視"));
        assertEquals("1101000000", shadowOf(a).getNextStartedActivity().getStringExtra("intent_goods_code"));
        assertEquals("1100000000", a.categoryCode);

        // Setting footer state 66 and clicking the footer frame must start a new load:
        // loadComplete turns false, then true again.
        a.categoryAdapter.setFooterState(66);
        row(a.categoryRecyclerView, a.categoryAdapter.getItemCount() - 1).findViewById(R.id.frame).performClick();
        assertFalse(a.loadComplete);
        await(() -> a.loadComplete);
    }

    @Test
    public void refreshAfterAFailedFirstPageLoadsTheList() throws Exception {
        // The server is stopped so that the first page fails. It is restarted on the same port in
        // finally, so the retry and later tests reach it again.
        ShopServer server = com.dorviria.shop.stub.StandIn.server();
        int port = server.port();
        server.stop();
        CategoryMainActivity a;
        try {
            a = start(null);
            // The failed load shows up as the extra button's text changing to the refresh label.
            await(() -> a.additionalBtnTxt.getText().toString().equals(a.getString(R.string.product_list_refresh)));
        } finally {
            server.start(port);
        }
        // With the server back, tapping refresh must load goods and show the list.
        tap(a.additionalBtn);
        await(() -> a.loadComplete && a.loadedCount > 0);
        assertEquals(View.VISIBLE, a.categoryRecyclerView.getVisibility());
    }
}
