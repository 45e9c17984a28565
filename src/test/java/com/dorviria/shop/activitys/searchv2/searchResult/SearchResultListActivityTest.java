/*
 * Tests SearchResultListActivity against the shared await helper inherited from
 * app.search.StandIn: paging, price sorting, opening a goods page, retrying after a timeout, the
 * filter sheet, toggling a favourite, and category navigation. The open helper starts the activity
 * and waits for its first page. The row helper scrolls and idles so that a row's view holder
 * exists before it is tapped. State is read straight from the activity's fields, such as
 * loadedCount, requestFinished, sortType and searchAdapter.
 */
package com.dorviria.shop.activitys.searchv2.searchResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.searchv2.searchResult.typeSelect.SearchTypeSelectActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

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

import app.config.AppProperty;
import app.event.UrlHolder;
import app.helpers.AppSession;
import app.search.StandIn;

/** The search results list against the stand-in server (8 goods in pages of 6 for an empty keyword). */
@RunWith(RobolectricTestRunner.class)
public class SearchResultListActivityTest extends StandIn {
    /**
     * Collects UrlHolder events, but only while this test object is registered, which is around
     * the card tap in the first test.
     */
    private final List<UrlHolder> opened = new ArrayList<>();

    @Subscribe
    public void onEvent(UrlHolder holder) {
        opened.add(holder);
    }

    /**
     * The same keyword is put into both the search keyword and the category-code extras. The
     * helper returns only after a request has finished with at least one goods loaded.
     */
    private static SearchResultListActivity open(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultListActivity.class)
                .putExtra("intent_search_keyword", keyword).putExtra("intent_goods_cate_code", keyword);
        SearchResultListActivity a = Robolectric.buildActivity(SearchResultListActivity.class, intent).setup().get();
        await(() -> a.requestFinished && a.loadedCount > 0);
        return a;
    }

    /**
     * Rows that are not bound have no view holder, so the scroll and idle must come before
     * findViewHolderForAdapterPosition.
     */
    private static View row(SearchResultListActivity a, int position) {
        a.searchRecyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return a.searchRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void resultsLoadMoreSortAndOpenAGoodsPage() {
        SearchResultListActivity a = open("");
        a.searchAdapter.bottomReachedListener.onBottomReached(1); // the row 5 from the end of the first page of 6
        // The second page brings the total to 8; footerState must then be 55.
        await(() -> a.requestFinished && a.loadedCount == 8);
        assertEquals("8", a.totalNum.getText().toString());
        assertEquals(55, a.searchAdapter.footerState);
        // With all 8 loaded, another bottom reach starts no request, so requestFinished is still
        // true right away.
        a.searchAdapter.bottomReachedListener.onBottomReached(7);
        assertTrue(a.requestFinished);
        // The observer is registered only after the first two pages have loaded, so it records the
        // start and count of later insertions only.
        final int[] inserted = new int[2];
        a.searchAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });

        // The first price tap sets sortType "2" and reloads from the first page. The next page is
        // then inserted at start 6 with count 2, and 3002 leads the list. A second tap sets
        // sortType "3" and puts 1003 first.
        tap(a.priceLayout);
        await(() -> a.requestFinished && a.loadedCount >= 6);
        a.searchAdapter.bottomReachedListener.onBottomReached(1);
        await(() -> a.requestFinished && a.loadedCount == 8);
        assertEquals(6, inserted[0]);
        assertEquals(2, inserted[1]);
        assertEquals("2", a.sortType);
        assertEquals("3002", a.searchAdapter.goodsList.get(0).getGoodsCode());
        tap(a.priceLayout);
        await(() -> a.requestFinished && a.loadedCount >= 6 && "3".equals(a.sortType));
        assertEquals("1003", a.searchAdapter.goodsList.get(0).getGoodsCode());

        // The finally block unregisters even if the tap throws, so no subscriber is left behind
        // for other tests.
        EventBus.getDefault().register(this);
        try {
            tap(row(a, 0).findViewById(R.id.card_view));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, opened.size());
        // Exactly one goods page opens, and its URL ends with the first row's code after the last
        // sort, 1003.
        assertTrue(opened.get(0).getUrl().endsWith("goods.momo?i_code=1003"));
    }

    @Test
    public void retryAfterATimeoutShowsTheListAgain() {
        SearchResultListActivity a = open("");
        // resetList and showTimeoutView are called directly, so the timeout state is reached
        // without a failing request; the list is hidden and the extra button reads
        // product_list_refresh.
        a.resetList();
        a.showTimeoutView();
        assertEquals(View.GONE, a.searchRecyclerView.getVisibility());
        assertEquals(a.getString(R.string.product_list_refresh), a.additionalBtnTxt.getText().toString());
        // Tapping the button reloads: the list comes back and additionalLayout is hidden.
        tap(a.additionalBtn);
        await(() -> a.requestFinished && a.loadedCount >= 6);
        assertEquals(View.VISIBLE, a.searchRecyclerView.getVisibility());
        assertEquals(View.GONE, a.additionalLayout.getVisibility());
    }

    @Test
    public void filterWithOnlyAMaximumAsksFromOneAndShowsNoFilterResult() {
        SearchResultListActivity a = open("");
        tap(a.filterBtn);
        // The sheet's root view is reached from its apply button, so its other controls can be
        // found.
        View sheet = ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.apply_btn).getRootView();
        ((ToggleButton) sheet.findViewById(R.id.cupon_btn)).setChecked(true);
        ((EditText) sheet.findViewById(R.id.max_price)).setText("200");
        tap(sheet.findViewById(R.id.apply_btn));
        await(() -> a.requestFinished && a.additionalLayout.getVisibility() == View.VISIBLE);
        assertEquals("1", a.minPrice);
        assertTrue(a.couponOnly);
        assertEquals(0, a.loadedCount);
        assertEquals(a.getString(R.string.search_no_filter), a.additionalTxt.getText().toString());
    }

    @Test
    public void favouriteOfALoggedInUserIsSentAndShown() {
        // The login flag is set inside try so that finally always resets it for later tests.
        AppSession.setLoggedIn(true);
        try {
            SearchResultListActivity a = open("");
            String was = a.searchAdapter.goodsList.get(0).isTracked();
            tap(row(a, 0).findViewById(R.id.favorite_image));
            // isTracked is a String: "true" must become "false", and any other value must become
            // "true".
            assertEquals(String.valueOf(!"true".equals(was)), a.searchAdapter.goodsList.get(0).isTracked());
            // Toggling a favourite must also raise the static trackListNeedsReload flag.
            assertTrue(AppProperty.trackListNeedsReload);
        } finally {
            AppSession.setLoggedIn(false);
        }
    }

    @Test
    public void categoryChipAndPickerOpenANestedListAndKeepThisOne() {
        SearchResultListActivity a = open("電");
        // The keyword "電" must produce a category row.
        assertEquals(View.VISIBLE, a.cateLayout.getVisibility());
        a.cateTypeRecycleView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first chip starts a nested SearchResultListActivity with that category's code, level
        // "1" and the same keyword.
        tap(a.cateTypeRecycleView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cate_text));
        Intent nested = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchResultListActivity.class.getName(), nested.getComponent().getClassName());
        assertEquals(a.cateLevelList.get(0).getCategoryCode(), nested.getStringExtra("intent_goods_code"));
        assertEquals("1", nested.getStringExtra("intent_goods_code_level"));
        assertEquals("電", nested.getStringExtra("intent_search_keyword"));

        tap(a.cateType);
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchTypeSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result starts another nested list for 1102000000, while this activity's
        // goodsCode stays 3600000000.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("categorytype_bundle", "1102000000").putExtra("categoryname_bundle", "冰箱"));
        assertEquals("1102000000", shadowOf(a).getNextStartedActivity().getStringExtra("intent_goods_code"));
        assertEquals("3600000000", a.goodsCode);
    }

    @Test
    public void aPickedSubCategoryTitlesTheNestedListWithItsName() {
        SearchResultListActivity a = open("電");
        tap(a.cateType);
        Intent picker = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("categorytype_bundle", "1102000000").putExtra("categoryname_bundle", "冰箱"));
        Intent nested = shadowOf(a).getNextStartedActivity();
        // Building the nested intent into its own activity shows that the picked name, 冰箱, becomes
        // its toolbar title.
        SearchResultListActivity sub = Robolectric.buildActivity(SearchResultListActivity.class, nested).setup().get();
        assertEquals("冰箱", sub.toolbarTitle.getText().toString());
    }
}
