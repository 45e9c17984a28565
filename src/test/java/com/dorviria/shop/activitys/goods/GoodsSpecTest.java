/*
 * Exercises the goods page's spec picker under Robolectric against the test server. openPicker
 * posts a buy event and waits for the picker fragment, and tapOption lays out the option list so a
 * row's buttons can be clicked. The tests then click quantity and cart controls and read the
 * picker's shoppingCartInfo and quantity view. The add-to-cart path loads a cart page in the
 * picker's WebView and answers it by calling its JsBridge directly, as the page would. The test
 * then watches the EventBus and the activity's cart badge for the result. Tests that need a
 * customer call signIn before opening the page.
 */
package com.dorviria.shop.activitys.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.goodsv2.GoodsInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.event.BuyClickEvent;
import app.event.TypedValue2;
import app.event.UrlFlag;
import app.goods.detail.GoodsFloatingDialog;
import app.goods.banner.GoodsSpecViewHolder;
import app.webview.JsBridge;
import goods.spec.GoodsSpecFragment;

/** Job 5 (spec picker, quantity, add to cart, JS bridge result) and the rules it rests on. */
public class GoodsSpecTest extends GoodsTestBase {

    /**
     * Keeps the last UrlFlag posted on the default EventBus; a later event overwrites an earlier
     * one. It must be registered before the bridge call that posts the flag, and unregistered
     * afterwards so later tests don't feed it.
     */
    public static class UrlFlags {
        UrlFlag last;

        @Subscribe
        public void onEvent(UrlFlag flag) {
            last = flag;
        }
    }

    /**
     * Opens the picker the way a buy tap does, by posting BuyClickEvent on the default bus. It
     * then waits twice: first for a fragment tagged "SpecDialogFragment", then for that fragment's
     * view. Callers can therefore use getView() without a null check.
     */
    private GoodsSpecFragment openPicker(GoodsMainActivity activity) {
        EventBus.getDefault().post(new BuyClickEvent());
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SpecDialogFragment") != null);
        GoodsSpecFragment picker = (GoodsSpecFragment) activity.getSupportFragmentManager().findFragmentByTag("SpecDialogFragment");
        await(() -> picker.getView() != null);
        return picker;
    }

    /**
     * Under Robolectric the RecyclerView is not laid out on its own, so measure and layout at
     * 1080x1920 bind its rows first. row is an adapter position and option an index into that
     * holder's button list; for example (0, 1) clicks the second option of the first row. An
     * unbound row gives a null holder and the click throws.
     */
    private static void tapOption(GoodsSpecFragment picker, int row, int option) {
        picker.recyclerView.measure(0, 0);
        picker.recyclerView.layout(0, 0, 1080, 1920);
        GoodsSpecViewHolder holder = (GoodsSpecViewHolder) picker.recyclerView.findViewHolderForAdapterPosition(row);
        holder.getButtonLayouts().get(option).performClick();
    }

    @Test
    public void specQuantityAddToCartAndTheCartPageResult() {
        signIn("C5001");
        GoodsMainActivity activity = open(goodsUrl("1001")).get();
        // The picker is opened only after the page's promote data has come back from the server.
        await(() -> activity.goodsFragment.getPromoteData() != null);
        GoodsSpecFragment picker = openPicker(activity);

        // Picking the second option of the first row must set the cart's goods type code to "002".
        tapOption(picker, 0, 1);
        assertEquals("002", picker.shoppingCartInfo.getGoodsTypeCode());
        View add = picker.getView().findViewById(R.id.fl_qty_add);
        // Two taps on add from the starting quantity of one give 3; the cart info keeps the count
        // as a string.
        add.performClick();
        add.performClick();
        assertEquals("3", picker.shoppingCartInfo.getMainGoodNum());

        // The cart button makes the picker create a WebView and load the cart page. Its URL must
        // carry the chosen quantity (count=3) and buy=0.
        picker.getView().findViewById(R.id.tv_floating_spec_cart).performClick();
        await(() -> picker.webView != null);
        String cartPage = shadowOf(picker.webView).getLastLoadedUrl();
        assertTrue(cartPage, cartPage.contains("addCart.momo?count=3&buy=0"));

        UrlFlags flags = new UrlFlags();
        EventBus.getDefault().register(flags);
        // Registration covers only the bridge call, and finally unregisters even if notifyApp
        // throws.
        try {
            // Fetches the interface the picker registered on its WebView under
            // JsBridge.interfaceName. It is called with action "addCartResult" and a JSON success
            // result: a forward URL on the test server and a cart count of 3.
            JsBridge bridge = (JsBridge) shadowOf(picker.webView).getJavascriptInterface(JsBridge.interfaceName);
            bridge.notifyApp("addCartResult", "{\"status\":\"success\",\"forwardUrl\":\"" + server.baseUrl() + "/shoppingCart.momo\",\"cartCount\":\"3\"}");
        } finally {
            EventBus.getDefault().unregister(flags);
        }
        // On success the bridge posts a UrlFlag carrying forwardUrl, and the picker then removes
        // itself.
        assertEquals(server.baseUrl() + "/shoppingCart.momo", flags.last.getUrl());
        await(() -> !picker.isAdded());

        // back on the page the cart badge counts the new items
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> "3".contentEquals(((TextView) activity.findViewById(R.id.tv_goods_buy_cart_no)).getText()));
    }

    /** Two quick taps on buy open one spec picker, not two stacked ones. */
    @Test
    public void doubleTapOnBuyOpensOnePicker() {
        GoodsMainActivity activity = open(goodsUrl("1001")).get();
        await(() -> activity.goodsFragment.getPromoteData() != null);
        View buy = activity.goodsFragment.requireView().findViewById(R.id.fl_goods_bottom_buy);
        // Both taps run before the looper is idled, so the second arrives while the first picker's
        // transaction is still pending.
        buy.performClick();
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts every GoodsSpecFragment in the manager, whatever its tag, so a second picker
        // under any tag would be caught.
        int pickers = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsSpecFragment) pickers++;
        }
        assertEquals(1, pickers);
    }

    @Test
    public void cartPageFailureGivesTheButtonsBack() {
        signIn("C5001");
        GoodsMainActivity activity = open(goodsUrl("1001")).get();
        await(() -> activity.goodsFragment.getPromoteData() != null);
        GoodsSpecFragment picker = openPicker(activity);
        tapOption(picker, 0, 1);
        View cart = picker.getView().findViewById(R.id.tv_floating_spec_cart);
        cart.performClick();
        await(() -> picker.webView != null);
        // While the cart page loads, the cart button stays unclickable so it can't be sent twice.
        assertFalse(cart.isClickable());

        JsBridge bridge = (JsBridge) shadowOf(picker.webView).getJavascriptInterface(JsBridge.interfaceName);
        // A "fail" status with a resultMsg must leave the picker shown. It must make both the cart
        // and buy buttons clickable again and hide the progress view.
        bridge.notifyApp("addCartResult", "{\"status\":\"fail\",\"resultMsg\":\"庫存不足\"}");
        // Runs the work the bridge call posted to the main thread before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isAdded());
        assertTrue(cart.isClickable());
        assertTrue(picker.getView().findViewById(R.id.tv_floating_spec_buy).isClickable());
        assertEquals(View.GONE, picker.getView().findViewById(R.id.progress_spec).getVisibility());
    }

    @Test
    public void singleSpecMarkerPicksTheOptionAndStockCapsTheQuantity() {
        // Builds a GoodsInfo with a single general option: the single-spec marker title, code
        // "A01" and 3 in stock. Gson fills only the fields present.
        GoodsInfo single = new Gson().fromJson("{\"goodsCode\":\"9\",\"spec\":{\"generalGoods\":{\"options\":"
                + "[{\"title\":\"\u55ae\u4e00\u898f\u683c\",\"code\":\"A01\",\"inStockQty\":\"3\"}]}}}", GoodsInfo.class);
        GoodsMainActivity activity = open(goodsUrl("1002")).get();
        // setGoodsInfo runs on a fresh instance before it is shown. It must already choose "A01"
        // and flag the cart as single-spec.
        GoodsSpecFragment picker = GoodsSpecFragment.Companion.newInstance().setGoodsInfo(single, null);
        assertEquals("A01", picker.shoppingCartInfo.getGoodsTypeCode());
        assertTrue(picker.shoppingCartInfo.getGoodsSpecTypeSingle());

        // Shown under the tag "rule", so openPicker's tag lookup would not find it.
        picker.show(activity.getSupportFragmentManager(), "rule");
        await(() -> picker.getView() != null);
        // Five taps from 1 would reach 6, but the stock of 3 caps the quantity at 3.
        for (int i = 0; i < 5; i++) picker.getView().findViewById(R.id.fl_qty_add).performClick();
        assertEquals(3, picker.mQtyView.getQty());
    }

    @Test
    public void quantityStaysWithinOneToTwenty() {
        GoodsMainActivity activity = open(goodsUrl("2001")).get();
        await(() -> activity.goodsFragment.getPromoteData() != null);
        GoodsSpecFragment picker = openPicker(activity);
        // With 99 in stock the limit comes from the 1 to 20 range alone. 25 taps up stop at 20,
        // and 25 taps down stop at 1.
        tapOption(picker, 0, 0); // 99 in stock
        View add = picker.getView().findViewById(R.id.fl_qty_add);
        for (int i = 0; i < 25; i++) add.performClick();
        assertEquals(20, picker.mQtyView.getQty());
        View reduce = picker.getView().findViewById(R.id.fl_qty_reduce);
        for (int i = 0; i < 25; i++) reduce.performClick();
        assertEquals(1, picker.mQtyView.getQty());
    }

    @Test
    public void osmParameterExpiresAfterTwentyMinutes() {
        signIn("C5002");
        // Stores an osm value stamped 21 minutes ago (21 × 60 × 1000 = 1,260,000 ms), one minute
        // past its 20-minute life. commit writes it synchronously before the page opens.
        App.getInstance().getPreferences().edit().putString("pref_goods_osm", "tv-osm")
                .putLong("pref_goods_osm_time", System.currentTimeMillis() - 21 * 60 * 1000).commit();
        GoodsMainActivity activity = open(goodsUrl("1002")).get();
        await(() -> activity.goodsFragment.getPromoteData() != null);
        GoodsSpecFragment picker = openPicker(activity);
        tapOption(picker, 0, 0);
        // Submitting must drop the expired value. It is left as an empty string, not null, both in
        // the cart info and in the preference.
        picker.submitCart("1");

        assertEquals("", picker.shoppingCartInfo.getOsm());
        assertEquals("", App.getInstance().getPreferences().getString("pref_goods_osm", null));
    }

    @Test
    public void noteTypesFetchTheirOwnNotes() {
        GoodsMainActivity activity = open(goodsUrl("1001")).get();
        await(() -> activity.goodsFragment.getGoodsInfo() != null);
        // Expected opening text for each note, paired by index with the types below.
        String[] starts = {"限時優惠：", "加價購："};
        GoodsFloatingType[] types = {GoodsFloatingType.Sale, GoodsFloatingType.Promote};
        for (int i = 0; i < types.length; i++) {
            // Binding a card of that type opens a GoodsFloatingDialog filled with that type's
            // note. Each dialog is dismissed, so the next wait only passes once a new dialog is
            // showing.
            activity.onCardBind(new TypedValue2(types[i], null));
            await(() -> ShadowDialog.getLatestDialog() instanceof GoodsFloatingDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog note = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) note.findViewById(R.id.tv_floating_normal_content)).getText().toString().startsWith(starts[i]));
            note.dismiss();
        }
        // ReturnFour shows its note as HTML in the wv_recycling WebView through
        // loadDataWithBaseURL. The HTML must hold a tel: link and be cached in htmlCache under
        // "goods_floating_recycling".
        activity.onCardBind(new TypedValue2(GoodsFloatingType.ReturnFour, null));
        await(() -> ShadowDialog.getLatestDialog() instanceof GoodsFloatingDialog && ShadowDialog.getLatestDialog().isShowing());
        String html = shadowOf((android.webkit.WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_recycling)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("tel:"));
        assertNotNull(activity.htmlCache.get("goods_floating_recycling"));
    }
}
