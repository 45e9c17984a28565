/*
 * Covers GoodsMainActivity and its goodsFragment for goods codes 1001 to 1003. The tests check the
 * section list, the error panel for a URL without a code, pull to refresh, and the switch to
 * GoodsWebActivity. They also open floating sheets through onCardBind and check the countdown,
 * track, share and cart badge. Most tests open the page with openLoaded, which waits for both
 * goods info and promotion data. Dialogs are found through ShadowDialog, and started screens
 * through the activity's shadow.
 */
package com.dorviria.shop.activitys.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.activitys.web.GoodsWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.event.ClassBox;
import app.event.TitleContent;
import app.event.TypedValue2;
import app.goods.detail.ErrorDialog;
import app.goods.detail.FullDialog;
import app.goods.detail.GoodsFloatingDialog;
import app.helpers.AppSession;

/** Jobs 1-4 of the goods page: sections, refresh and web fallback, floating sheets, countdown/track/share/badge. */
public class GoodsPageTest extends GoodsTestBase {

    /**
     * Waiting for both answers means sections are asserted only after goods info and promotion
     * data have arrived.
     */
    private GoodsMainActivity openLoaded(String code) {
        GoodsMainActivity activity = open(goodsUrl(code)).get();
        await(() -> activity.goodsFragment.getGoodsInfo() != null && activity.goodsFragment.getPromoteData() != null);
        return activity;
    }

    /**
     * Reads each adapter position's view type in order, so the page's section layout becomes a
     * list of numbers.
     */
    private static List<Integer> sectionTypes(GoodsMainActivity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rv_goods_detail)).getAdapter();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) types.add(adapter.getItemViewType(i));
        return types;
    }

    @Test
    public void goodsPageShowsTheSectionsOfTheStandInGoods() {
        GoodsMainActivity activity = openLoaded("1001");

        // banner, price/activity, gift, pay, coupon, spec rows, promotions, feature, spec description,
        // return policy (no stores), fraud alert
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 7, 8, 9, 11, 12), sectionTypes(activity));
        assertEquals("1001", activity.goodsFragment.getGoodsCode());
        // The banner indicator starts on image 1 of 2.
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.numIndicator)).getText().toString());
        // The price is shown with a thousands separator.
        assertEquals("15,900", ((TextView) activity.findViewById(R.id.tv_goods_detail_price)).getText().toString());
    }

    @Test
    public void urlWithoutCodeShowsTheErrorPanel() {
        // A goods URL with no code shows the exception panel, and its button closes the page.
        GoodsMainActivity activity = open(server.baseUrl() + "/goods.momo").get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_api_exception).getVisibility());
        activity.findViewById(R.id.tv_exception_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsAndWebGoodsOpenTheWebPage() throws Exception {
        GoodsMainActivity activity = openLoaded("1002");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.lay_swipe_refresh);
        swipe.setRefreshing(true);
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly. setRefreshing(true) first means the later wait for
        // refreshing to end has something to wait for.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> !swipe.isRefreshing());
        // Reloading keeps the same goods code.
        assertEquals("1002", activity.goodsFragment.getGoodsInfo().getGoodsCode());

        // For 1002, calling onShow directly hands the page over to GoodsWebActivity with the same
        // goods URL and finishes this activity.
        activity.onShow();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(goodsUrl("1002"), web.getStringExtra("intent_web_url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatingSheetsShowNotesPaymentCouponsPhotoAndErrors() {
        GoodsMainActivity activity = openLoaded("1001");

        // The gift sheet opens as a GoodsFloatingDialog whose content starts with the 贈品： prefix.
        activity.onCardBind(new TypedValue2(GoodsFloatingType.Gift, null));
        await(() -> ShadowDialog.getLatestDialog() instanceof GoodsFloatingDialog);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) gift.findViewById(R.id.tv_floating_normal_content)).getText().toString().startsWith("贈品："));
        gift.dismiss();

        activity.onCardBind(new TypedValue2(GoodsFloatingType.PayType, null));
        // The pay sheet is a new dialog, so the wait rules out the gift dialog that was just
        // dismissed.
        await(() -> ShadowDialog.getLatestDialog() != gift && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        // The bank table for goods 1001 has 4 rows.
        assertEquals(4, ((TableLayout) pay.findViewById(R.id.tl_floating_pay_bank)).getChildCount());
        pay.dismiss();

        // coupons need a login: a guest goes to the login page
        AppSession.setLoggedIn(false);
        // While logged out, the coupon request starts LogInActivity for a result instead of
        // showing a sheet.
        activity.onCardBind(new TypedValue2(GoodsFloatingType.Coupon, null));
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());

        // PhotoZoomIn carries the image URL as its value and opens a FullDialog.
        activity.onCardBind(new TypedValue2(GoodsFloatingType.PhotoZoomIn, server.baseUrl() + "/img/goods-1001.png"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FullDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // A TitleContent posted on the EventBus opens an ErrorDialog that shows its content text.
        EventBus.getDefault().post(new TitleContent("折價券", "目前無法取得"));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof ErrorDialog);
        assertEquals("目前無法取得", ((TextView) error.findViewById(R.id.tv_floating_error_content)).getText().toString());
    }

    @Test
    public void countdownTrackShareAndCartBadge() {
        // Signs in first; goods 1003 then shows a countdown.
        signIn("C4001");
        GoodsMainActivity activity = openLoaded("1003");
        // The countdown fills in asynchronously. Once the seconds text is non-empty, the hours
        // text must be two digits.
        await(() -> !"".contentEquals(((TextView) activity.findViewById(R.id.tv_goods_detail_sec)).getText()));
        assertTrue(((TextView) activity.findViewById(R.id.tv_goods_detail_hour)).getText().toString().matches("\\d\\d"));

        View track = activity.findViewById(R.id.iv_goods_tracking);
        assertFalse(track.isSelected());
        activity.findViewById(R.id.fl_goods_tracking).performClick();
        // The heart becomes selected only after the track call answers, so the test waits for it.
        await(track::isSelected);

        activity.findViewById(R.id.fl_goods_share).performClick();
        // The share chooser may start asynchronously, so the test peeks until it appears, then
        // reads the wrapped EXTRA_INTENT.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http"));

        // The cart count badge stays hidden for this account.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_goods_buy_cart_no).getVisibility());
    }

    @Test
    public void classBoxClosesGoodsPages() {
        GoodsMainActivity activity = open(goodsUrl("1002")).get();
        // The ClassBox finishes the page even before its data has loaded, and goodsFragment
        // remains set.
        EventBus.getDefault().post(new ClassBox(GoodsMainActivity.class));
        assertTrue(activity.isFinishing());
        assertNotNull(activity.goodsFragment);
    }
}
