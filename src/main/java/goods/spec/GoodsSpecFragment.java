/*
 * Presents a product's spec choices in a dialog, gathers the shopper's picks into a
 * ShoppingCartInfo, and sends them either to the cart or straight to purchase. Callers create it
 * through Companion.newInstance and then call setGoodsInfo and setCallback before onCreate runs,
 * because onCreate builds the presenter and adapter, and onCreateView reads the prepared cart
 * state. Adapter and quantity-view callbacks edit shoppingCartInfo. The cart and buy buttons run
 * submitCart, which validates, sends a copy through the presenter and gets its reply in
 * showResult. A cart URL in that reply is loaded into a WebView, whose page reports the outcome
 * back over a JavaScript bridge.
 */
package goods.spec;

import kotlin.text.StringsKt;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.dorviria.mobile.domain.data.model.goodsv2.AddCartResult;
import com.dorviria.mobile.domain.data.model.goodsv2.ExtraValue;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsInfo;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsToShoppingCart;
import com.dorviria.mobile.domain.data.model.goodsv2.InfoItem;
import com.dorviria.mobile.domain.data.model.goodsv2.Information;
import com.dorviria.mobile.domain.data.model.goodsv2.PromoteData;
import com.dorviria.mobile.domain.data.model.goodsv2.PromoteItem;
import com.dorviria.mobile.domain.data.model.goodsv2.PurchaseInfoItem;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsShoppingCartResult;
import com.dorviria.mobile.domain.data.model.goodsv2.SetGoods;
import com.dorviria.mobile.domain.data.model.goodsv2.SetItem;
import com.dorviria.mobile.domain.data.model.goodsv2.ShoppingCartInfo;
import com.dorviria.mobile.domain.data.model.goodsv2.SpecGoods;
import com.dorviria.mobile.domain.data.model.goodsv2.SpecItem;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.activitys.web.MomoWebView;

import org.greenrobot.eventbus.EventBus;

import app.config.AppProperty;
import app.event.UrlFlag;
import app.goods.detail.CardListener;
import app.helpers.AppSession;
import app.util2.TextFormatter;
import app.util2.WebViewLogger;
import app.webview.JsBridge;
import app.webview.JsCallbackListener;
import momo.qtyview.QuantityView;
import util.CommonUtils;

import navigation.NavigationRequest;
import navigation.Navigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;


import logging.Logger;

import kotlin.collections.CollectionsKt;

/**
 * 商品規格選擇
 */
public final class GoodsSpecFragment extends DialogFragment
        implements SpecView,
        View.OnClickListener, SpecCountListener {

    /**
     * Holds the newInstance factory; the fragment is created without an arguments bundle, so its
     * data arrives through setGoodsInfo instead.
     */
    public static final Companion Companion = new Companion();

    /**
     * This and the other view fields down to mTvQtyStock are filled by bindViews, so they stay
     * null until onCreateView has run.
     */
    public RecyclerView recyclerView;

    /**
     * Kept so case 5 of onSpecChanged can scroll the list back to the main-spec row at position 0.
     */
    public LinearLayoutManager mLayoutManager;

    /**
     * Created in onCreate with this fragment and callback; every spec row and every alert (indices
     * 0, 1, 3, 4 and 5) goes through it.
     */
    public SpecAdapter mAdapter;

    /**
     * Inflated on the first showError call; after that it has no parent and only its visibility
     * changes.
     */
    public ViewStub apiExceptionViewStub;

    public TextView mTvCart;

    public TextView mTvBuy;

    public ImageView mIvClose;

    /**
     * Shown by showProgress while a cart request is pending and hidden again by enableButtons.
     */
    public FrameLayout progressBar;

    /**
     * Shows the chosen option's payment description and is hidden when there is none.
     */
    public TextView mTvBottomMsg;

    /**
     * Built in bindViews around the quantity layout; its own listener writes the main quantity,
     * separately from this fragment's onOptionChanged.
     */
    public QuantityView mQtyView;

    public ImageView mIvProdPic;

    public TextView mTvProdName;

    public TextView mTvProdPrice;

    /**
     * Holds a low-stock message only while stock is below 5; otherwise its text is empty.
     */
    public TextView mTvQtyStock;

    /**
     * Stock of a single-spec or set product, set in setGoodsInfo and read by bindGoodsInfo; for a
     * single-spec option with no stock text it keeps its old value, 0 on a new fragment.
     */
    public int inStockQty;

    /**
     * Presenter created in onCreate: updateCart sends the outgoing cart, its reply comes back
     * through showResult, and onStop unsubscribes it. It is null before onCreate, hence the null
     * checks.
     */
    public SpecPresenter cartListener;

    /**
     * Told of every dismissal through onItemSelected and of each new non-empty payment description
     * through onSelectionMessage.
     */
    public SpecListener dismissListener;

    public GoodsInfo goodsInfo;

    public PromoteData promoteData;

    /**
     * Passed to the adapter in onCreate, so setCallback only takes effect if it runs before
     * onCreate.
     */
    public CardListener callback;
    /**
     * Working cart state that every selection callback edits; setGoodsInfo replaces it with a
     * fresh instance, and submitCart sends a separate copy built from it.
     */
    public ShoppingCartInfo shoppingCartInfo = new ShoppingCartInfo();

    /**
     * Created for the first cart URL and reused for later ones; destroyed and set to null in
     * onDestroy.
     */
    public MomoWebView webView;

    /**
     * Passed to WebViewLogger with each page-finish and load-error report.
     */
    public long loadTimestamp;

    /**
     * Passed to WebViewLogger, and set to true by the ResetPageLoadedAction or
     * ResetPageLoadedOnError callback it receives.
     */
    public boolean pageLoaded;

    /**
     * Starts at "-1" so the first main-spec selection counts as a change; reselecting the same
     * code skips the quantity and stock reset in onSpecChanged.
     */
    public String lastSelectedCode = "-1";
    /**
     * Payment description of the chosen main option; setGoodsInfo fills it for single-spec goods,
     * and onSpecChanged replaces it on each new selection.
     */
    public String goodsPaymentDesc = "";
    /**
     * Emptied by clearViewCache when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The static helpers below are how the anonymous listeners and the two Function0 classes reach
     * this fragment; dismissSelf goes through dismissDialog, so the listener is told.
     */
    public static final void access$dismissSelf(GoodsSpecFragment fragment) {
        fragment.dismissDialog();
    }

    public static final SpecAdapter access$getMAdapter(GoodsSpecFragment fragment) {
        return fragment.mAdapter;
    }

    public static final ShoppingCartInfo access$getShoppingCartInfo(GoodsSpecFragment fragment) {
        return fragment.shoppingCartInfo;
    }

    public static final long access$getLoadTimestamp(GoodsSpecFragment fragment) {
        return fragment.loadTimestamp;
    }

    public static final boolean access$isPageLoaded(GoodsSpecFragment fragment) {
        return fragment.pageLoaded;
    }

    public static final void access$rebuildPromoteGoods(GoodsSpecFragment fragment) {
        fragment.rebuildPromoteGoods();
    }

    /**
     * Called from ResetPageLoadedAction and ResetPageLoadedOnError once WebViewLogger has handled
     * a page finish or an error.
     */
    public static final void setPageLoaded(GoodsSpecFragment fragment, boolean pageLoaded) {
        fragment.pageLoaded = pageLoaded;
    }

    /**
     * Handles the presenter's reply to updateCart; only the shopping-cart result type is acted on.
     */
    @Override
    public void showResult(Object data) {
        if (data instanceof RtnDataGoodsShoppingCartResult) {
            RtnDataGoodsShoppingCartResult result = (RtnDataGoodsShoppingCartResult) data;
            // A null success flag counts as failure, since only Boolean.TRUE matches.
            if (Objects.equals(Boolean.TRUE, result.getSuccess())) {
                GoodsToShoppingCart rtnData = result.getRtnData();
                // A missing payload is replaced by an empty object so the getters below can run
                // without null checks.
                if (rtnData == null) {
                    rtnData = new GoodsToShoppingCart();
                }

                CharSequence charsequence = rtnData.getShoppingCartUrl();
                // With a cart URL the flow continues in the WebView, and the buttons stay disabled
                // until the page reports back; without one, the alert message is shown and the
                // buttons are re-enabled.
                if (charsequence != null && charsequence.length() > 0) {
                    String s = rtnData.getShoppingCartUrl();
                    if (s != null) {
                        loadShoppingCartUrl(s);
                    }
                } else {
                    Toast.makeText(getContext(), rtnData.getAlertMessage(), Toast.LENGTH_SHORT).show();
                    enableButtons();
                }
            } else {
                // On failure the server message is shown and the buttons come back, so the user
                // can try again.
                Toast.makeText(getContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                enableButtons();
            }
        }
    }

    /**
     * Receives spec choices, where type selects the part of the cart: 0 main spec, 1 receive code,
     * 2 special pay type, 3 recycling, 4 a set-goods entry, 5 a promote entry. value carries the
     * stock for type 0 and an option or spec index otherwise; index is an option index for type 0
     * and a list position for types 4 and 5.
     */
    @Override
    public void onSpecChanged(int type, String code, int value, int index) {
        switch (type) {
            case 0: {
                // A new main spec resets the quantity to 1 and uses the option's stock as the
                // maximum. Example: an option with stock 3 sets max 3 and quantity 1, and shows
                // the low-stock text because 3 is below 5.
                if (!Objects.equals(lastSelectedCode, code)) {
                    shoppingCartInfo.setGoodsTypeCode(code);

                    shoppingCartInfo.setGoodsInStockQty(value);
                    mQtyView.setMaxQty(value);
                    shoppingCartInfo.setMainGoodNum("1");
                    mQtyView.setQty(1);
                    GoodsInfo goodsinfo = goodsInfo;
                    String paymentDesc = "";
                    if (goodsinfo != null) {
                        SpecGoods specGoods = goodsinfo.getSpec();
                        if (specGoods != null) {
                            SpecItem generalGoods = specGoods.getGeneralGoods();
                            if (generalGoods != null) {
                                List<SpecItem.Options> options = generalGoods.getOptions();
                                if (options != null) {
                                    // getOrNull leaves the description empty when index is outside
                                    // the options list.
                                    SpecItem.Options option = (SpecItem.Options) CollectionsKt.getOrNull(options, index);
                                    if (option != null) {
                                        String paymentDescription = option.getGoodsPaymentDescription();
                                        if (paymentDescription != null) {
                                            paymentDesc = paymentDescription;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The description is replaced even when the new one is empty. mTvBottomMsg
                    // shows a non-empty one and is hidden otherwise.
                    goodsPaymentDesc = paymentDesc;
                    CharSequence charsequence = goodsPaymentDesc;
                    int flag = (charsequence.length() > 0) ? 1 : 0;
                    if (flag != 0) {
                        mTvBottomMsg.setText(goodsPaymentDesc);
                        mTvBottomMsg.setVisibility(View.VISIBLE);
                        // The listener hears only non-empty descriptions; clearing the text is not
                        // reported.
                        SpecListener specListener = dismissListener;
                        if (specListener != null) {
                            specListener.onSelectionMessage(goodsPaymentDesc);
                        }
                    } else {
                        mTvBottomMsg.setText("");
                        mTvBottomMsg.setVisibility(View.GONE);
                    }

                    // Stock below 5 shows the formatted warning; API 24 and up use the fromHtml
                    // overload that takes a flag, and older versions use the one-argument form.
                    if (value < 5) {
                        int i = Build.VERSION.SDK_INT;
                        if (i >= 24) {
                            String s = getResources().getString(R.string.goods_spec_qty_stock, value);
                            mTvQtyStock.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            String s = getResources().getString(R.string.goods_spec_qty_stock, value);
                            mTvQtyStock.setText(Html.fromHtml(s));
                        }
                    } else {
                        mTvQtyStock.setText("");
                    }
                    // After the reset the promote total is rechecked against its maximum; then the
                    // adapter gets the new cart state and the promote alert is cleared.
                    rebuildPromoteGoods();
                    mAdapter.setCartInfo(shoppingCartInfo);
                    mAdapter.setAlert(5, false);
                }
                // Recorded even when unchanged, so the next call compares against the latest pick.
                lastSelectedCode = code;
                break;
            }
            case 1: {
                shoppingCartInfo.setGoodsReceiveCode(code);
                break;
            }
            case 2: {
                // value -1, 0 and 1 map to pay types "0", "1" and "2"; any other value leaves the
                // pay type as it was.
                switch (value) {
                    case -1: {
                        shoppingCartInfo.setSpecialPayType("0");
                        break;
                    }
                    case 0: {
                        // Pay type "1" caps the quantity view at 1 and sets the quantity to 1.
                        shoppingCartInfo.setSpecialPayType("1");
                        mQtyView.setMaxQty(1);
                        mQtyView.setQty(1);
                        break;
                    }
                    case 1: {
                        shoppingCartInfo.setSpecialPayType("2");
                        break;
                    }
                }
                break;
            }
            case 3: {
                // Option 0 stores needRecycle "1" and option 1 stores "0"; other values leave the
                // earlier value, so a "-1" from setGoodsInfo still fails validateCart.
                shoppingCartInfo.setGoodsRecycleIndex(value);
                switch (value) {
                    case 0: {
                        shoppingCartInfo.setNeedRecycle("1");
                        break;
                    }
                    case 1: {
                        shoppingCartInfo.setNeedRecycle("0");
                        break;
                    }
                }
                break;
            }
            case 4: {
                // Both writes go through getOrNull, so an index past the end of the set-goods list
                // is ignored instead of throwing.
                ShoppingCartInfo.SetGoods setGoods = (ShoppingCartInfo.SetGoods) CollectionsKt.getOrNull(shoppingCartInfo.getSetGoods(), index);
                if (setGoods != null) {
                    setGoods.setSetGoodsTypeCode(code);
                }
                ShoppingCartInfo.SetGoods setGoods2 = (ShoppingCartInfo.SetGoods) CollectionsKt.getOrNull(shoppingCartInfo.getSetGoods(), index);
                if (setGoods2 != null) {
                    setGoods2.setGoodsOptionIndex(value);
                }
                Logger.tag("TVApp").debug("mShoppingCartInfo.setGoods.setGoodsTypeCode: " + index + ", " + value + ", " + code);
                break;
            }
            case 5: {
                // index is the position in the promote list; the spec index and position are
                // stored with the code so validateCart can check the quantity against a chosen
                // spec.
                ShoppingCartInfo.AdditionalGoods additionalGoods = (ShoppingCartInfo.AdditionalGoods) CollectionsKt.getOrNull(shoppingCartInfo.getAdditionalGoods(), index);
                if (additionalGoods != null) {
                    additionalGoods.setGoodsTypeCode(code);
                }
                ShoppingCartInfo.AdditionalGoods additionalGoods2 = (ShoppingCartInfo.AdditionalGoods) CollectionsKt.getOrNull(shoppingCartInfo.getAdditionalGoods(), index);
                if (additionalGoods2 != null) {
                    additionalGoods2.setSpecIndex(value);
                }
                ShoppingCartInfo.AdditionalGoods additionalGoods3 = (ShoppingCartInfo.AdditionalGoods) CollectionsKt.getOrNull(shoppingCartInfo.getAdditionalGoods(), index);
                if (additionalGoods3 != null) {
                    additionalGoods3.setItemPosition(index);
                }
                // Only a non-empty code is checked, and single-type goods skip the check because
                // setGoodsInfo already filled their type code.
                if (((code.length() > 0) ? 1 : 0) != 0) {
                    if (!shoppingCartInfo.getGoodsSpecTypeSingle()) {
                        CharSequence typeCode = shoppingCartInfo.getGoodsTypeCode();
                        // A promote spec was picked before the main spec: point the user at the main spec
                        if (typeCode.length() == 0) {
                            mAdapter.setAlert(0, true);
                            LinearLayoutManager lineLayoutManager = mLayoutManager;
                            RecyclerView reyclerview = recyclerView;
                            lineLayoutManager.smoothScrollToPosition(reyclerview, null, 0);
                        }
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Swaps the spec list for the API error view.
     */
    @Override
    public void showError() {
        ViewStub viewstub = apiExceptionViewStub;
        // A ViewStub has a parent only until it is inflated, since inflating replaces it; later
        // calls just make the inflated view visible again.
        if (viewstub.getParent() != null) {
            apiExceptionViewStub.inflate();
        } else {
            apiExceptionViewStub.setVisibility(View.VISIBLE);
        }

        // The error view replaces the spec list.
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * goShoppingCart is "0" for the cart button and "1" for buy. If validation fails the method
     * returns before the progress bar appears, with the alerts already raised. Otherwise it builds
     * a copy with defaults filled in and only the sendable promote entries, and hands that copy to
     * the presenter.
     */
    public final void submitCart(final String goShoppingCart) {
        boolean sendable;
        boolean valid = false;
        // Stored first so the validation log shows which button started the request.
        shoppingCartInfo.setGoShoppingCart(goShoppingCart);
        valid = validateCart();
        if (valid) {
            showProgress();
        } else {
            return;
        }
        // Keeps only promote entries that have a type code and a parsed quantity above zero.
        // Example: ("A1", "2") stays, while ("", "3") and ("A2", "0") are dropped.
        Iterable iterable = shoppingCartInfo.getAdditionalGoods();
        Collection col = new ArrayList();
        Iterator iterator = iterable.iterator();
        do {
            if (iterator.hasNext()) {
                Object obj = iterator.next();
                ShoppingCartInfo.AdditionalGoods promote = (ShoppingCartInfo.AdditionalGoods) obj;
                sendable = (((promote.getGoodsTypeCode().length() > 0) ? 1 : 0) != 0
                        && CommonUtils.parseIntOrDefault(promote.getPromoteGoodsNum()) > 0);
                if (sendable) col.add(obj);
            } else {
                break;
            }
        } while (true);

        // The stored osm value and the time it was saved are read from the app preferences.
        String osm = App.getInstance().getPreferences().getString("pref_goods_osm", "");
        long osmTime = App.getInstance().getPreferences().getLong("pref_goods_osm_time", 0);
        Logger.tag("TVApp").debug("osm: " + osm);
        Logger.tag("TVApp").debug("time: " + osmTime);
        // The stored osm is only valid for 20 minutes
        if (System.currentTimeMillis() - osmTime > 60 * 20 * 1000) {
            // 60 * 20 * 1000 is 1,200,000 ms. A missing time reads as 0, which is always older
            // than that, so the value is cleared; commit writes the change synchronously before
            // the request is built.
            App.getInstance().getPreferences().edit().putString("pref_goods_osm", "").commit();
            osm = "";
        }
        // A null preference value becomes an empty string.
        shoppingCartInfo.setOsm(osm == null ? "" : osm);

        // Unlike osm, oid comes from its own preferences file, opened in private mode (0).
        String oid = App.getInstance().getSharedPreferences("pref_goods_oid", 0).getString("pref_goods_oid", "");
        shoppingCartInfo.setOid(oid != null ? oid : "");

        // This local copy shadows the field, so from here on shoppingCartInfo is the outgoing
        // request and this.shoppingCartInfo is the working state. With no recycle choice (index
        // below 0) the request sends "0", and an empty pay type also sends "0"; the set and
        // promote lists start empty and are filled below.
        ShoppingCartInfo shoppingCartInfo = new ShoppingCartInfo(
                this.shoppingCartInfo.getCustNo(),
                this.shoppingCartInfo.getGoShoppingCart(),
                this.shoppingCartInfo.getGoodsCode(),
                this.shoppingCartInfo.getGoodsReceiveCode(),
                this.shoppingCartInfo.getMainGoodNum(),
                this.shoppingCartInfo.getGoodsTypeCode(),
                this.shoppingCartInfo.getDeliveryDate(),
                this.shoppingCartInfo.getGoodsRecycleIndex() < 0 ? "0" : this.shoppingCartInfo.getNeedRecycle(),
                this.shoppingCartInfo.getSpecialPayType().length() == 0 ? "0" : this.shoppingCartInfo.getSpecialPayType(),
                new ArrayList(),
                new ArrayList(),
                this.shoppingCartInfo.getOsm(),
                this.shoppingCartInfo.getOid(),
                false,
                0,
                -1,
                0);

        Logger.tag("setGoodsTest").debug("-------------- sendShopping ---------------");
        Logger.tag("setGoodsTest").debug("custNo = " + shoppingCartInfo.getCustNo());
        Logger.tag("setGoodsTest").debug("goodsNum = " + shoppingCartInfo.getMainGoodNum());
        Logger.tag("setGoodsTest").debug("goodsTypeCode = " + shoppingCartInfo.getGoodsTypeCode());
        Logger.tag("setGoodsTest").debug("goShoppingCart = " + shoppingCartInfo.getGoShoppingCart());
        Logger.tag("setGoodsTest").debug("goodsCode = " + shoppingCartInfo.getGoodsCode());
        Logger.tag("setGoodsTest").debug("goodsReceiveCode = " + shoppingCartInfo.getGoodsReceiveCode());
        Logger.tag("setGoodsTest").debug("deliveryDate = " + shoppingCartInfo.getDeliveryDate());
        Logger.tag("setGoodsTest").debug("needRecycle = " + shoppingCartInfo.getNeedRecycle());
        Logger.tag("setGoodsTest").debug("specialPayType = " + shoppingCartInfo.getSpecialPayType());
        Logger.tag("setGoodsTest").debug("osm = " + shoppingCartInfo.getOsm());
        // Every set-goods entry is sent, since validateCart has already required each one to have
        // a type code.
        shoppingCartInfo.getSetGoods().addAll(this.shoppingCartInfo.getSetGoods());
        Iterator setGoodIterator = shoppingCartInfo.getSetGoods().iterator(); while (setGoodIterator.hasNext()) {
            ShoppingCartInfo.SetGoods setGood = (ShoppingCartInfo.SetGoods) setGoodIterator.next();
            Logger.tag("setGoodsTest").info("----------------------------------------");
            Logger.tag("setGoodsTest").debug("setGoodsCode = " + setGood.getSetGoodsCode());
            Logger.tag("setGoodsTest").debug("setGoodsTypeCode = " + setGood.getSetGoodsTypeCode());
            Logger.tag("setGoodsTest").debug("setGoodsIndex = " + setGood.getSetGoodsIndex());
            Logger.tag("setGoodsTest").debug("setGoodsSalePrices = " + setGood.getSetGoodsSalePrices());
        }
        // Only the promote entries kept by the filter above are added.
        shoppingCartInfo.getAdditionalGoods().addAll((Collection) col);

        Logger.tag("setGoodsTest").warn("promote list size = " + shoppingCartInfo.getAdditionalGoods().size());
        for (Object obj : shoppingCartInfo.getAdditionalGoods()) {
            final ShoppingCartInfo.AdditionalGoods promoteGood = (ShoppingCartInfo.AdditionalGoods) obj;
            Logger.tag("setGoodsTest").warn("promote goodsCode = " + promoteGood.getGoodsCode());
            Logger.tag("setGoodsTest").warn("promote goodsTypeCode = " + promoteGood.getGoodsTypeCode());
            Logger.tag("setGoodsTest").warn("promote promoteGoodsNum = " + promoteGood.getPromoteGoodsNum());
            Logger.tag("setGoodsTest").warn("promote goodsSalePrice = " + promoteGood.getGoodsSalePrice());
        }

        // The presenter may still be null before onCreate; when it exists, its reply arrives in
        // showResult.
        SpecPresenter specpresenter = cartListener;
        if (specpresenter != null) {
            specpresenter.updateCart(shoppingCartInfo);
        }
    }

    /**
     * Checks every requirement instead of stopping at the first failure, so all missing choices
     * get their alerts at once, and returns true only when none failed. Alerts 4 and 5 are also
     * cleared here when satisfied, while alerts 0, 1 and 3 are only ever raised.
     */
    public final boolean validateCart() {
        Logger.tag("setGoodsTest").d("-------------- mShoppingCartInfo ---------------");
        Logger.tag("setGoodsTest").d("custNo = " + shoppingCartInfo.getCustNo());
        Logger.tag("setGoodsTest").d("goodsNum = " + shoppingCartInfo.getMainGoodNum());
        Logger.tag("setGoodsTest").d("goodsTypeCode = " + shoppingCartInfo.getGoodsTypeCode());
        Logger.tag("setGoodsTest").d("goShoppingCart = " + shoppingCartInfo.getGoShoppingCart());
        Logger.tag("setGoodsTest").d("goodsCode = " + shoppingCartInfo.getGoodsCode());
        Logger.tag("setGoodsTest").d("goodsReceiveCode = " + shoppingCartInfo.getGoodsReceiveCode());
        Logger.tag("setGoodsTest").d("deliveryDate = " + shoppingCartInfo.getDeliveryDate());
        Logger.tag("setGoodsTest").d("needRecycle = " + shoppingCartInfo.getNeedRecycle());
        Logger.tag("setGoodsTest").d("specialPayType = " + shoppingCartInfo.getSpecialPayType());
        Logger.tag("setGoodsTest").d("osm = " + shoppingCartInfo.getOsm());
        CharSequence typeCode = shoppingCartInfo.getGoodsTypeCode();
        // An empty main type code raises alert 0; the flag doubles as the running result, so it
        // becomes true only when this first check passes.
        boolean flag3 = (((typeCode.length() == 0)) ? 1 : 0) != 0;
        if (flag3) {
            mAdapter.setAlert(0, true);
            flag3 = false;
        } else {
            flag3 = true;
        }
        // An empty receive code raises alert 1.
        if ((((shoppingCartInfo.getGoodsReceiveCode().length() == 0)) ? 1 : 0) != 0) {
            mAdapter.setAlert(1, true);
            flag3 = false;
        }
        // needRecycle "-1" is the unanswered marker that setGoodsInfo sets for goods that need a
        // recycling choice.
        if (Objects.equals(shoppingCartInfo.getNeedRecycle(), "-1")) {
            mAdapter.setAlert(3, true);
            flag3 = false;
        }
        Iterator setIterator = shoppingCartInfo.getSetGoods().iterator();
        ShoppingCartInfo.SetGoods setgoods = null;
        for (; setIterator.hasNext(); ) {
            ShoppingCartInfo.SetGoods setGoods = (ShoppingCartInfo.SetGoods) setIterator.next();
            // isBlank treats a whitespace-only code as missing, so a single set item without a
            // chosen spec fails the whole check.
            int flag = (StringsKt.isBlank(setGoods.getSetGoodsTypeCode())) ? 1 : 0;
            if (flag != 0) {
                setgoods = setGoods;
                break;
            }
        }

        if (setgoods != null) {
            mAdapter.setAlert(4, true);
            flag3 = false;
        } else {
            mAdapter.setAlert(4, false);
        }
        Iterator promoteIterator = shoppingCartInfo.getAdditionalGoods().iterator();
        ShoppingCartInfo.AdditionalGoods additionalgoods = null;
        for (; promoteIterator.hasNext(); ) {
            ShoppingCartInfo.AdditionalGoods promoteGood = (ShoppingCartInfo.AdditionalGoods) promoteIterator.next();
            // A promote entry fails when it has a spec index above 0 and a type code but its
            // quantity is still "0". Example: specIndex 2, code "B3" and count "0" raises alert 5,
            // while the same entry with count "1" passes.
            boolean flag1 = promoteGood.getSpecIndex() > 0 && !Objects.equals("", promoteGood.getGoodsTypeCode()) && Objects.equals("0", promoteGood.getPromoteGoodsNum());
            if (flag1) {
                additionalgoods = promoteGood;
                break;
            }
        }
        if (additionalgoods != null) {
            mAdapter.setAlert(5, true);
            flag3 = false;
        } else {
            mAdapter.setAlert(5, false);
        }
        return flag3;
    }

    /**
     * Every close path comes through here (the close icon, the back button and the finished cart
     * flow), so the listener always sees the dismissal.
     */
    public final void dismissDialog() {
        dismiss();
        SpecListener specListener = dismissListener;
        if (specListener != null) {
            specListener.onItemSelected(this);
        }
    }

    /**
     * Undoes showProgress when a request ends without closing the sheet.
     */
    public final void enableButtons() {
        mTvCart.setClickable(true);
        mTvBuy.setClickable(true);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Must run first in onCreateView, because initViews and bindGoodsInfo use the fields set here.
     */
    public final void bindViews(View view) {
        recyclerView = view.findViewById(R.id.rv_floating_spec);
        apiExceptionViewStub = view.findViewById(R.id.api_exception);
        mTvCart = view.findViewById(R.id.tv_floating_spec_cart);
        mTvBuy = view.findViewById(R.id.tv_floating_spec_buy);
        mIvClose = view.findViewById(R.id.iv_floating_spec_close);
        progressBar = view.findViewById(R.id.progress_spec);
        mTvBottomMsg = view.findViewById(R.id.tv_floating_bottom_msg);
        mTvProdName = view.findViewById(R.id.tv_spec_product_name);
        mTvProdPrice = view.findViewById(R.id.tv_spec_product_price);
        mIvProdPic = view.findViewById(R.id.iv_goods_spec_image);
        mTvQtyStock = view.findViewById(R.id.tv_spec_qty_stock);
        // The parameter is reused to hold the quantity layout that QuantityView wraps.
        view = view.findViewById(R.id.lay_spec_qty);
        mQtyView = new QuantityView(view, new SpecCountListener() {
            // A change to the main quantity updates the cart, rechecks the promote total,
            // refreshes the adapter and clears any promote alert.
            @Override
            public void onOptionChanged(int type, String code, String count, int position) {
                shoppingCartInfo.setMainGoodNum(count);
                GoodsSpecFragment.access$rebuildPromoteGoods(GoodsSpecFragment.this);
                mAdapter.setCartInfo(shoppingCartInfo);
                mAdapter.setAlert(5, false);
            }

            @Override
            public void onSpecChanged(int type, String code, int index, int position) {
                // The quantity view only reports quantity changes.
            }
        });
    }

    /**
     * Loads the cart URL from showResult in a reused WebView. Settings, the client and a new
     * JavaScript bridge are applied on every call before loadUrl, so the page's add-to-cart result
     * always reaches the current onNotify.
     */
    public final void loadShoppingCartUrl(String s) {
        if (webView == null) {
            webView = new MomoWebView(this.getContext());
        }
        MomoWebView webview = webView;
        if (webview != null) {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setDefaultTextEncodingName("utf-8");
            webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView webview, String url, Bitmap favicon) {
                    Logger.tag("webb").debug("onPageStarted = " + url);
                }

                @Override
                public void onPageFinished(WebView webview, String url) {
                    Logger.tag("webb").debug("onPageFinished = " + url);
                    if (webview != null) {
                        boolean loaded = GoodsSpecFragment.access$isPageLoaded(GoodsSpecFragment.this);
                        long timestamp = GoodsSpecFragment.access$getLoadTimestamp(GoodsSpecFragment.this);
                        WebViewLogger.logWebViewFinished(webview, loaded, timestamp, new ResetPageLoadedAction(GoodsSpecFragment.this));
                    }
                }

                @Override
                public void onReceivedError(WebView webview, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(webview, request, error);
                    if (webview != null) {
                        long timestamp = GoodsSpecFragment.access$getLoadTimestamp(GoodsSpecFragment.this);
                        String codeText = error == null ? null : Integer.valueOf(error.getErrorCode()).toString();
                        String description = "";
                        if (error != null) {
                            CharSequence sequence = error.getDescription();
                            if (sequence != null) {
                                description = sequence.toString();
                            }
                        }
                        WebViewLogger.logWebViewError(webview, timestamp, codeText, description, new ResetPageLoadedOnError(GoodsSpecFragment.this));
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                    Logger.tag("webb").debug("shouldOverrideUrlLoading = " + url);
                    return false;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    try {
                        Logger.tag("webb").debug("onReceivedSslError(" + "GoodsSingleWebActivity" + ")");
                        // Certificate errors are never ignored; the default handling cancels the load.
                        super.onReceivedSslError(view, handler, error);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Logger.tag("jssss").d("mWvShoppingCart?.apply");
            final GoodsSpecFragment fragment = this;
            JsBridge bridge = new JsBridge(getActivity(), webview.getContext(), new JsCallbackListener() {
                @Override
                public void onAction(int type, String jsonStr) {
                    // Actions are only logged, and only while the fragment still has a view.
                    View v = GoodsSpecFragment.this.getView();
                    if (v != null) {
                        Logger.tag("web").debug("----------- onJsAction: " + type + ", " + jsonStr);
                    }
                }

                @Override
                public void onNotify(String key, String value) {
                    String decoded;
                    Logger.tag("jssss").debug("onJsNotifyApp key = " + key);
                    Logger.tag("jssss").debug("onJsNotifyApp value = " + value);
                    // Only "addCartResult" is acted on. Its value arrives HTML-escaped, so it is
                    // unescaped before Gson parses it into AddCartResult; an empty value does
                    // nothing.
                    if (Objects.equals("addCartResult", key)) {
                        Object obj44 = null;
                        if (Build.VERSION.SDK_INT >= 24) {
                            decoded = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY).toString();
                        } else {
                            decoded = Html.fromHtml(value).toString();
                        }
                        Logger.tag("web").debug("------------------------ onJsNotifyApp - key: " + key + ", value: " + decoded);
                        if (((decoded.length() > 0) ? 1 : 0) != 0) {
                            Gson gson = new Gson();
                            obj44 = gson.fromJson(decoded, AddCartResult.class);
                            if (obj44 == null) {
                                return;
                            }
                            AddCartResult addcartresult = (AddCartResult) obj44;
                            // Success with a forward URL posts it as a UrlFlag on EventBus and
                            // closes the sheet. Success without a URL shows the result message in
                            // a dialog that cannot be cancelled, and its button closes the sheet.
                            if (Objects.equals(addcartresult.getStatus(), "success")) {
                                CharSequence sequence3 = addcartresult.getForwardUrl();
                                if (sequence3 != null && sequence3.length() > 0) {
                                    String url = addcartresult.getForwardUrl();
                                    if (url == null) {
                                        url = "";
                                    }
                                    EventBus.getDefault().post(new UrlFlag(url, true, -1));
                                    GoodsSpecFragment.access$dismissSelf(fragment);
                                } else {
                                    final GoodsSpecFragment f = fragment;
                                    final WebView w = webview;
                                    new MaterialDialog.Builder(w.getContext())
                                            .content(String.valueOf(addcartresult.getResultMsg()))
                                            .cancelable(false)
                                            .positiveText(R.string.category_select_close)
                                            .onPositive((dialog, which) -> {
                                                dialog.dismiss();
                                                GoodsSpecFragment.access$dismissSelf(f);
                                            })
                                            .show();
                                }
                            } else {
                                // On failure a toast shows the result message, or a fallback
                                // string when it is null, and the buttons are re-enabled.
                                Context context = webview.getContext();
                                CharSequence message = addcartresult.getResultMsg();
                                if (message == null) {
                                    Resources resources = webview.getResources();
                                    message = resources.getString(
                                            R.string.goods_floating_add_cart_fail2);
                                }
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                // post queues enableButtons on the thread that owns the button
                                // views.
                                mTvCart.post(GoodsSpecFragment.this::enableButtons);
                            }
                        }
                    }
                }
            });
            // Registers the bridge under JsBridge.interfaceName, the name page scripts use to call
            // into it.
            webview.addJavascriptInterface(bridge, JsBridge.interfaceName);
            int val = ContextCompat.getColor(webview.getContext(), R.color.white);
            webview.setBackgroundColor(val);
            webview.setWebChromeClient(new WebChromeClient());
            webview.setUserAgent();
            webview.loadUrl(s);
        }
    }

    /**
     * Fills in the name, formatted price and first image, gives the adapter its data, then sets
     * the quantity limits. For plain goods with several main specs, the stock maximum waits for an
     * onSpecChanged call with type 0.
     */
    public final void bindGoodsInfo() {
        GoodsInfo info = goodsInfo;
        if (info != null) {
            mTvProdName.setText(info.getGoodsName());
            TextView textview = mTvProdPrice;
            TextFormatter textFormatter = TextFormatter.INSTANCE;
            textview.setText(textFormatter.formatPrice(info.getGoodsPrice()));
            FragmentActivity activity = getActivity();
            if (activity != null) {
                RequestManager requestManager = Glide.with(activity);
                List<String> imgUrls = info.getImgUrls();
                // Glide gets the first image URL, or null when there are no images.
                RequestBuilder<Drawable> requestbuilder = requestManager.load(imgUrls == null ? null : (String) CollectionsKt.getOrNull(imgUrls, 0));
                ImageView imageview = mIvProdPic;
                requestbuilder.into(imageview);
            }
            // The adapter receives the spec types that apply to this product and its promote data,
            // along with the working cart it reads from.
            mAdapter.bindData(SpecTypes.Companion.getAvailableTypes(info, this.promoteData), info, this.promoteData, shoppingCartInfo);
            QuantityView quantityview = mQtyView;
            // The quantity view gets limit 20 and minimum 1 before any stock maximum is applied.
            quantityview.setQtyLimit(20);
            mQtyView.setMinQty(1);
            // Stock limits apply right away to e-tickets, set goods and single-spec goods
            boolean multiSpec = false;
            SpecGoods specGoods = info.getSpec();
            if ((specGoods == null ? null : specGoods.getETicket()) == null) {
                SpecGoods specGoods2 = info.getSpec();
                if ((specGoods2 == null ? null : specGoods2.getSetGoods()) == null) {
                    SpecGoods specGoods3 = info.getSpec();
                    String s = null;
                    if (specGoods3 != null) {
                        SpecItem generalGoods = specGoods3.getGeneralGoods();
                        if (generalGoods != null) {
                            List<SpecItem.Options> options = generalGoods.getOptions();
                            if (options != null) {
                                SpecItem.Options option = options.get(0);
                                if (option != null) {
                                    s = option.getTitle();
                                }
                            }
                        }
                    }
                    // A first option title other than the fixed single-spec string marks goods
                    // with several main specs; a missing spec also gives null here and is treated
                    // the same way.
                    if (!Objects.equals("\u55ae\u4e00\u898f\u683c", s)) {
                        multiSpec = true;
                    }
                }
            }
            if (!multiSpec) {
                // Example: stock 3 gives max 3 with the quantity taken from mainGoodNum, normally
                // "1"; stock 0 forces max 1 and sets the quantity to "1".
                if (shoppingCartInfo.getGoodsInStockQty() > 0) {
                    mQtyView.setMaxQty(shoppingCartInfo.getGoodsInStockQty());
                } else {
                    mQtyView.setMaxQty(1);
                    shoppingCartInfo.setMainGoodNum("1");
                }
                if (shoppingCartInfo.getMainGoodNum().length() > 0) {
                    mQtyView.setQty(CommonUtils.parseIntOrDefault(shoppingCartInfo.getMainGoodNum()));
                } else {
                    mQtyView.setQty(1);
                }
            }
            // For single-type goods, the payment text and low-stock message come from the values
            // setGoodsInfo stored, using the same below-5 rule as onSpecChanged. Example:
            // inStockQty 2 shows the message with 2, while 8 clears it.
            if (shoppingCartInfo.getGoodsSpecTypeSingle()) {
                if (goodsPaymentDesc.length() > 0) {
                    mTvBottomMsg.setText(goodsPaymentDesc);
                    mTvBottomMsg.setVisibility(View.VISIBLE);
                }
                if (inStockQty < 5) {
                    int i = Build.VERSION.SDK_INT;
                    if (i >= 24) {
                        String s = getResources().getString(R.string.goods_spec_qty_stock, Integer.valueOf(this.inStockQty));
                        this.mTvQtyStock.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        String s = getResources().getString(R.string.goods_spec_qty_stock, Integer.valueOf(this.inStockQty));
                        this.mTvQtyStock.setText(Html.fromHtml(s));
                    }
                } else {
                    mTvQtyStock.setText("");
                }
            }
        }
    }

    /**
     * Connects the list to the adapter made in onCreate, keeps up to 7 offscreen rows bound, and
     * routes the three buttons to onClick.
     */
    public final void initViews() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerview = recyclerView;
        LinearLayoutManager linearlayoutmanager = mLayoutManager;
        recyclerview.setLayoutManager(linearlayoutmanager);
        recyclerview = recyclerView;
        SpecAdapter specadapter = mAdapter;
        recyclerview.setAdapter(specadapter);
        recyclerview = recyclerView;
        recyclerview.setItemViewCacheSize(7);
        mTvCart.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    /**
     * When the promote total exceeds the allowed maximum, every promote choice is discarded and
     * rebuilt with defaults, just as setGoodsInfo builds them: quantity "0", and a type code only
     * for items with at most one spec option. Example: with a maximum of 2 and a total of 3, all
     * entries are reset.
     */
    public final void rebuildPromoteGoods() {
        if (shoppingCartInfo.getCurrentPromoteSum() > shoppingCartInfo.getMaxPromoteQtyCanBuy()) {
            // The alert is shown only once
            if (AppProperty.forceUpdate) {
                // AppProperty.forceUpdate is a static flag, so once it is cleared, later resets
                // show no dialog for the rest of the process.
                AppProperty.forceUpdate = false;
                String s = getString(R.string.goods_spec_qty_alert_msg);
                new MaterialDialog.Builder(requireContext())
                        .content(s)
                        .cancelable(false)
                        .positiveText(R.string.category_select_close)
                        .show();
            }

            shoppingCartInfo.getAdditionalGoods().clear();
            PromoteData promotedata = promoteData;
            if (promotedata != null) {
                List<PromoteItem> items = promotedata.getItems();
                if (items != null) {
                    for (PromoteItem item : items) {
                        List<PromoteItem.SpecOptions> specOptions = item.getSpecOptions();
                        String specCode = "";
                        // An item with several spec options leaves the code empty for the user to
                        // choose; an item with one option gets it preselected.
                        if ((specOptions == null ? 0 : specOptions.size()) > 1) {
                            specCode = "";
                        } else {
                            List<PromoteItem.SpecOptions> specOptions2 = item.getSpecOptions();
                            if (specOptions2 != null) {
                                PromoteItem.SpecOptions option = (PromoteItem.SpecOptions) CollectionsKt.getOrNull(specOptions2, 0);
                                if (option != null) {
                                    String specCodeByOption = option.getCode();
                                    if (specCodeByOption != null) {
                                        specCode = specCodeByOption;
                                    }
                                }
                            }
                        }
                        shoppingCartInfo.getAdditionalGoods().add(new ShoppingCartInfo.AdditionalGoods(item.getGoodsCode(), specCode, "0", item.getGoodsPrice(), -1, -1));
                    }
                }
            }
        }
    }

    public final void setCallback(CardListener cb) {
        callback = cb;
    }

    public final void setDismissListener(SpecListener cb) {
        dismissListener = cb;
    }

    /**
     * Must be called before the view is created, because it builds the new cart state from
     * goodsinfo and promotedata that bindGoodsInfo and the adapter read. It returns this so it can
     * be chained after newInstance.
     */
    public final GoodsSpecFragment setGoodsInfo(GoodsInfo goodsinfo,
                                                PromoteData promotedata) {
        goodsInfo = goodsinfo;
        shoppingCartInfo = new ShoppingCartInfo();
        shoppingCartInfo.setMainGoodNum("1");
        ShoppingCartInfo shoppingcartinfo = shoppingCartInfo;
        // The customer number comes from the current session.
        String string = AppSession.getCustNo();
        shoppingcartinfo.setCustNo(string);
        GoodsInfo info = goodsInfo;
        String goodsCode = "";
        if (info != null) {
            String goodsCodeInfo = info.getGoodsCode();
            if (goodsCodeInfo != null) {
                goodsCode = goodsCodeInfo;
            }
        }
        shoppingCartInfo.setGoodsCode(goodsCode);
        // Goods with a purchase option of spec type 3 must have a recycling choice
        boolean needsRecycling = false;
        if (goodsinfo != null) {
            List<PurchaseInfoItem> purchaseinfoslection = goodsinfo.getPurchaseInfoSelection();
            if (purchaseinfoslection != null) {
                Iterator<PurchaseInfoItem> iterator = purchaseinfoslection.iterator();
                while (iterator.hasNext()) {
                    PurchaseInfoItem purchaseinfoitem = iterator.next();
                    if (3 == purchaseinfoitem.getSpecType()) {
                        needsRecycling = true;
                        break;
                    }
                }
            }
        }
        // "-1" marks the recycling choice as unanswered; onSpecChanged case 3 replaces it, and
        // validateCart rejects it.
        if (needsRecycling) {
            shoppingCartInfo.setNeedRecycle("-1");
        }
        info = goodsInfo;
        if (info != null) {
            SpecGoods specgoods = info.getSpec();
            if (specgoods != null) {
                // Plain goods (no e-ticket and no set spec) take the single-spec path only when
                // the first option's title is the fixed string; they then get the type code,
                // stock, delivery date and payment text preset. Goods with several specs only get
                // the first option's delivery date.
                if (specgoods.getETicket() == null && specgoods.getSetGoods() == null) {
                    SpecItem specitem = specgoods.getGeneralGoods();
                    String specItemTitle = null;
                    if (specitem != null) {
                        List<SpecItem.Options> specOptions = specitem.getOptions();
                        if (specOptions != null) {
                            SpecItem.Options option = specOptions.get(0);
                            if (option != null) {
                                specItemTitle = option.getTitle();
                            }
                        }
                    }
                    SpecItem generalGoods = specgoods.getGeneralGoods();
                    List<SpecItem.Options> generalOptions = generalGoods == null ? null : generalGoods.getOptions();
                    SpecItem.Options firstOption = generalOptions == null ? null : (SpecItem.Options) CollectionsKt.getOrNull(generalOptions, 0);
                    if (Objects.equals("\u55ae\u4e00\u898f\u683c", specItemTitle)) {
                        String code = firstOption == null ? null : firstOption.getCode();
                        shoppingCartInfo.setGoodsTypeCode(code == null ? "" : code);
                        String stockText = firstOption == null ? null : firstOption.getInStockQty();
                        // A stock text that is not a whole number gives 0.
                        Integer stock = stockText == null ? null : StringsKt.toIntOrNull(stockText);
                        shoppingCartInfo.setGoodsInStockQty(stock == null ? 0 : stock.intValue());

                        shoppingCartInfo.setGoodsSpecTypeSingle(true);
                        String deliveryDate = firstOption == null ? null : firstOption.getDeliveryDate();
                        shoppingCartInfo.setDeliveryDate(deliveryDate == null ? "" : deliveryDate);
                        String paymentDescription = firstOption == null ? null : firstOption.getGoodsPaymentDescription();
                        if (paymentDescription != null && paymentDescription.length() > 0) {
                            goodsPaymentDesc = paymentDescription;
                        }
                        // inStockQty is overwritten only when a stock text exists.
                        if (stockText != null && stockText.length() > 0) {
                            inStockQty = stock == null ? 0 : stock.intValue();
                        }
                    } else {
                        String deliveryDate = firstOption == null ? null : firstOption.getDeliveryDate();
                        shoppingCartInfo.setDeliveryDate(deliveryDate == null ? "" : deliveryDate);
                    }
                } else {
                    // With an e-ticket or a set spec, the type code and stock come from the set
                    // spec; with only an e-ticket they are empty and 0.
                    SpecGoods.SetGoods specSetGoods = specgoods.getSetGoods();
                    String code = specSetGoods == null ? null : specSetGoods.getCode();
                    shoppingCartInfo.setGoodsTypeCode(code == null ? "" : code);
                    SpecGoods.SetGoods specSetGoods2 = specgoods.getSetGoods();
                    shoppingCartInfo.setGoodsInStockQty(specSetGoods2 == null ? 0 : specSetGoods2.getInStockQty());
                    shoppingCartInfo.setGoodsSpecTypeSingle(true);
                    SpecGoods.SetGoods specSetGoods3 = specgoods.getSetGoods();
                    inStockQty = specSetGoods3 == null ? 0 : specSetGoods3.getInStockQty();
                }
            }
        }

        // Set goods are rebuilt in order, one entry per set item.
        shoppingCartInfo.getSetGoods().clear();
        info = goodsInfo;
        if (info != null) {
            SetGoods setgoods = info.getSetGoods();
            if (setgoods != null) {
                Iterable iterable0 = setgoods.getItems();
                if (iterable0 != null) {
                    Iterator iterator = iterable0.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        SetItem setItem = (SetItem) iterator.next();
                        List<SetItem.Items> specItems = setItem.getSpec().getItems();
                        String title = null;
                        if (specItems != null) {
                            // Each set item's spec is its first spec entry, as in GoodsSetItemLayout.
                            SetItem.Items specItem = (SetItem.Items) CollectionsKt.getOrNull(specItems, 0);
                            if (specItem != null) {
                                List<SetItem.Options> options = specItem.getOptions();
                                if (options != null) {
                                    SetItem.Options option = options.get(0);
                                    if (option != null) {
                                        title = option.getTitle();
                                    }
                                }
                            }
                        }

                        // Only a set item whose first option has the fixed single-spec title gets
                        // its code preset; the others start empty and must be chosen, or
                        // validateCart raises alert 4.
                        boolean singleSpec = Objects.equals(title, "\u55ae\u4e00\u898f\u683c");
                        String code = "";
                        if (singleSpec) {
                            List<SetItem.Items> items2 = setItem.getSpec().getItems();
                            if (items2 != null) {
                                SetItem.Items specItem = (SetItem.Items) CollectionsKt.getOrNull(items2, 0);
                                if (specItem != null) {
                                    List<SetItem.Options> options = specItem.getOptions();
                                    if (options != null) {
                                        SetItem.Options specItemOption = (SetItem.Options) CollectionsKt.getOrNull(options, 0);
                                        if (specItemOption != null) {
                                            String optionCode = specItemOption.getCode();
                                            if (optionCode != null) {
                                                code = optionCode;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Indexes and prices are copied into new mutable lists, which are empty
                        // when the source is absent.
                        List<String> goodsIndexes = setItem.getGoodsIndexes();
                        List indexList;
                        if (goodsIndexes == null) {
                            indexList = null;
                        } else {
                            indexList = CollectionsKt.toMutableList((List) goodsIndexes);
                        }
                        if (indexList == null) indexList = new ArrayList();

                        List<String> prices = setItem.getPrices();
                        List priceList;
                        if (prices == null) {
                            priceList = null;
                        } else {
                            priceList = CollectionsKt.toMutableList((List) prices);
                        }
                        if (priceList == null) {
                            priceList = new ArrayList();
                        }
                        index += 1;
                        ShoppingCartInfo.SetGoods setGoods = new ShoppingCartInfo.SetGoods(
                                setItem.getGoodsCode(),
                                code,
                                indexList,
                                priceList,
                                -1);
                        shoppingCartInfo.getSetGoods().add(setGoods);
                    }
                }
            }
        }

        // Each promote item gets one entry, in order, so promote list index i matches promote item
        // i; onSpecChanged and onOptionChanged rely on this when they index by position.
        promoteData = promotedata;
        if (promotedata != null) {
            Iterable iterable = promotedata.getItems();
            if (iterable != null) {
                for (Object obj : iterable) {
                    PromoteItem item = (PromoteItem) obj;
                    List<PromoteItem.SpecOptions> specOptions2 = item.getSpecOptions();
                    String code = "";
                    if ((specOptions2 == null ? 0 : specOptions2.size()) > 1) {
                        code = "";
                    } else {
                        List<PromoteItem.SpecOptions> specOptions = item.getSpecOptions();
                        if (specOptions != null) {
                            PromoteItem.SpecOptions option = (PromoteItem.SpecOptions) CollectionsKt.getOrNull(specOptions, 0);
                            if (option != null) {
                                String optionCode = option.getCode();
                                if (optionCode != null) {
                                    code = optionCode;
                                }
                            }
                        }
                    }

                    ShoppingCartInfo.AdditionalGoods promote = new ShoppingCartInfo.AdditionalGoods(
                            item.getGoodsCode(),
                            code,
                            "0",
                            item.getGoodsPrice(), -1, -1);
                    shoppingCartInfo.getAdditionalGoods().add(promote);
                }
            }
        }

        // A missing or non-numeric maximum purchase quantity becomes 0.
        int maxPurchase = 0;
        if (promotedata != null) {
            String maxQty = promotedata.getMaxPurchaseQty();
            if (maxQty != null) {
                Integer j = StringsKt.toIntOrNull(maxQty);
                if (j != null) {
                    maxPurchase = j.intValue();
                }
            }
        }
        shoppingCartInfo.setPromoteMaxPurchase(maxPurchase);
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 115 with data navigates to MainActivity using the action type and URL from the
        // result extras.
        if ((requestCode == 115) && data != null) {
            String productAction = data.getStringExtra("product_action_type_bundle");
            String productUri = data.getStringExtra("producturl_bundle");

            Integer actionType = Integer.valueOf(productAction);
            NavigationRequest navigationRequest = new NavigationRequest(
                    actionType.intValue(),
                    productUri);
            Navigator.navigate(navigationRequest, MainActivity.class);
        }
    }

    /**
     * The cart and buy buttons submit first and then send analytics; the analytics events are sent
     * whether or not validation passed.
     */
    @Override
    public void onClick(View view) {
        Integer viewIdInt;
        if (view == null) {
            viewIdInt = null;
        } else viewIdInt = Integer.valueOf(view.getId());
        // A null view or an unknown id matches no branch and does nothing.
        if (viewIdInt != null && viewIdInt == R.id.tv_floating_spec_cart) {
            submitCart("0");
            App app = App.getInstance();
            String gaSubCategory = getResources().getString(R.string.ga4f_event_store);
            Resources res = getResources();

            GoodsInfo goodsInfo2 = goodsInfo;
            String eventGoodsCode = null;
            if (goodsInfo2 != null) {
                eventGoodsCode = goodsInfo2.getGoodsCode();
            }

            // The add-to-cart category string is formatted with the goods code.
            Object[] formatArgs = new Object[]{eventGoodsCode};
            String category = res.getString(R.string.ga4f_event_category_add_to_car, formatArgs);
            app.trackEvent(gaSubCategory, category);
            App app1 = App.getInstance();
            String store = getResources().getString(R.string.ga4f_event_store);
            String label = getResources().getString(R.string.goods_floating_spec_cart);
            String goodsCode = null;
            GoodsInfo info = goodsInfo;
            if (info != null) {
                goodsCode = info.getGoodsCode();
            }
            goodsInfo2 = goodsInfo;
            String price = null;
            if (goodsInfo2 != null) {
                price = goodsInfo2.getGoodsPrice();
            }

            String currency = "NT";
            // trackAddToCart receives the store, the label, the goods code, an empty string, the
            // price and currency "NT".
            app1.trackAddToCart(store, label, goodsCode, "", price, currency);
        } else if (viewIdInt != null && viewIdInt == R.id.tv_floating_spec_buy) {
            submitCart("1");
            App app2 = App.getInstance();
            String tmpCategory = getResources().getString(R.string.ga4f_event_store);
            Resources res = getResources();

            GoodsInfo goodsInfo3 = goodsInfo;
            String buyGoodsCode = null;
            if (goodsInfo3 != null) {
                buyGoodsCode = goodsInfo3.getGoodsCode();
            }
            String tmpGoodsCode = res.getString(R.string.ga4f_event_category_buy, buyGoodsCode);
            app2.trackEvent(tmpCategory, tmpGoodsCode);
            App app3 = App.getInstance();
            GoodsInfo goodsInfo5 = goodsInfo;
            // hasCoupon comes from the first information item of type 8; it stays false when there
            // is no such item or its flag is not Boolean.TRUE.
            boolean hasCoupon = false;
            if (goodsInfo5 != null) {
                Information information = goodsInfo5.getInformation();
                if (information != null) {
                    Iterable iterable = information.getItems();
                    if (iterable != null) {
                        // The information item of type 8 carries the coupon flag
                        InfoItem couponItem = null;
                        Iterator iterator = iterable.iterator();
                        while (iterator.hasNext()) {
                            InfoItem infoitem = (InfoItem) iterator.next();
                            if (infoitem.getInfoType() == 8) {
                                couponItem = infoitem;
                                break;
                            }
                        }
                        if (couponItem != null) {
                            ExtraValue extraValue = couponItem.getExtraValue();
                            if (extraValue != null) {
                                hasCoupon = Objects.equals(Boolean.TRUE, extraValue.getHasCoupon());
                            }
                        }
                    }
                }
            }

            String couponFlag;
            // Checkout is tracked with "coupon" or "false", currency "NT" and the goods code.
            if (hasCoupon) {
                couponFlag = "coupon";
            } else {
                couponFlag = "false";
            }
            GoodsInfo goodsInfo7 = goodsInfo;
            String tmpGoodsCode2 = null;
            if (goodsInfo7 != null) {
                tmpGoodsCode2 = goodsInfo7.getGoodsCode();
            }

            String currency = "NT";
            app3.trackBeginCheckout(couponFlag, currency, tmpGoodsCode2);
        } else {
            if ((viewIdInt != null)
                    && (viewIdInt == R.id.iv_floating_spec_close)) {
                dismissDialog();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressDialog progressdialog = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        progressdialog.setMessage("\u8cc7\u6599\u8b80\u53d6\u4e2d...");
        progressdialog.setIndeterminate(true);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }

        cartListener = new SpecPresenterImpl(this);
        mAdapter = new SpecAdapter(this, callback);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press goes through dismissDialog instead of a plain dismiss, so the listener is
        // told.
        return new Dialog(requireContext(), R.style.DialogGoodSpec) {
            @Override
            public void onBackPressed() {
                GoodsSpecFragment.access$dismissSelf(GoodsSpecFragment.this);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: view fields first, then list wiring, then data.
        View view = inflater.inflate(R.layout.frag_goods_spec, container, false);
        bindViews(view);
        initViews();
        bindGoodsInfo();
        return view;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed with the fragment, and the EventBus registration from onCreate
        // is undone.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        // The GoodsInfo came from the caller, so its five alert flags outlive this fragment;
        // clearing them lets the next sheet start without alerts.
        super.onDestroyView();
        GoodsInfo goodsInfo2 = goodsInfo;
        if (goodsInfo2 != null) {
            goodsInfo2.setAlertSpec(false);
        }
        goodsInfo2 = goodsInfo;
        if (goodsInfo2 != null) {
            goodsInfo2.setAlertSet(false);
        }
        goodsInfo2 = goodsInfo;
        if (goodsInfo2 != null) {
            goodsInfo2.setAlertPromote(false);
        }
        goodsInfo2 = goodsInfo;
        if (goodsInfo2 != null) {
            goodsInfo2.setAlertDelivery(false);
        }
        goodsInfo2 = goodsInfo;
        if (goodsInfo2 != null) {
            goodsInfo2.setAlertRecycling(false);
        }

        clearViewCache();
    }

    @Override
    public void onStop() {
        // Stopping releases the presenter's subscriptions.
        super.onStop();
        SpecPresenter specpresenter = cartListener;
        if (specpresenter != null) {
            specpresenter.unsubscribe();
        }
    }

    /**
     * Blocks both buttons and shows the progress bar until enableButtons runs.
     */
    public final void showProgress() {
        mTvCart.setClickable(false);
        mTvBuy.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Of the adapter's option changes, only type 5 (a promote quantity) is handled: it stores the
     * count and position and, when code is non-empty, the spec code. The main quantity arrives
     * through the QuantityView listener in bindViews instead.
     */
    @Override
    public void onOptionChanged(int type, String code, String count, int position) {
        if (type == 5) {
            ShoppingCartInfo.AdditionalGoods additionalgoods = (ShoppingCartInfo.AdditionalGoods) CollectionsKt.getOrNull(shoppingCartInfo.getAdditionalGoods(), position);
            if (additionalgoods != null) {
                additionalgoods.setPromoteGoodsNum(count);
            }
            ShoppingCartInfo.AdditionalGoods additionalgoods2 = (ShoppingCartInfo.AdditionalGoods) CollectionsKt.getOrNull(shoppingCartInfo.getAdditionalGoods(), position);
            if (additionalgoods2 != null) {
                additionalgoods2.setItemPosition(position);
            }
            if (((code.length() > 0 ? 1 : 0)) != 0) {
                ShoppingCartInfo.AdditionalGoods additionalgoods3 = (ShoppingCartInfo.AdditionalGoods) CollectionsKt.getOrNull(shoppingCartInfo.getAdditionalGoods(), position);
                if (additionalgoods3 != null) {
                    additionalgoods3.setGoodsTypeCode(code);
                }
            }
        }
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Creates a bare fragment; setGoodsInfo must be called before it is shown.
         */
        public final GoodsSpecFragment newInstance() {
            return new GoodsSpecFragment();
        }
    }

}
