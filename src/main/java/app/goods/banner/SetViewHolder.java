/*
 * Builds the bundled-set section by adding one GoodsSetItemLayout per set item to a container.
 * Each child gets its position and the option index the cart recorded for the same position. Mode
 * 1 lays the section out for the spec menu, with an alert background when isAlert is set, and any
 * other mode uses product-page styling. The container is cleared on every bind, so rebinding a
 * recycled holder does not duplicate children.
 */
package app.goods.banner;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.goodsv2.SetGoods;
import com.dorviria.mobile.domain.data.model.goodsv2.SetItem;
import com.dorviria.mobile.domain.data.model.goodsv2.ShoppingCartInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.goods.viewholder.GoodsSetItemLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import goods.spec.SpecCountListener;

public final class SetViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout itemsContainer;
    public final TextView contentView;
    public final TextView titleView;
    public final LinearLayout subTitleLayout;
    public final TextView specView;
    public final View dividerView;
    public final View specDividerView;

    /**
     * The value 1 selects the spec-menu layout, and every other value gets the product-page
     * layout. The mode is also passed to each child.
     */
    public final int mode;
    public final SpecCountListener quantityListener;

    public SetViewHolder(@NotNull View itemView, int mode, SpecCountListener quantityListener) {
        super(itemView);
        this.mode = mode;
        this.quantityListener = quantityListener;
        this.itemsContainer = itemView.findViewById(R.id.ll_goods_set_items);
        this.contentView = itemView.findViewById(R.id.tv_goods_set_content);
        this.titleView = itemView.findViewById(R.id.tv_goods_set_title);
        this.subTitleLayout = itemView.findViewById(R.id.ll_goods_set_content_sub_title);
        this.specView = itemView.findViewById(R.id.tv_goods_set_content_spec);
        this.dividerView = itemView.findViewById(R.id.v_goods_set_divider);
        this.specDividerView = itemView.findViewById(R.id.v_goods_set_spec_divider);
    }

    public final void bindSetGoods(@Nullable Boolean isNationalBuying,
                                   @Nullable SetGoods setGoods,
                                   boolean isAlert,
                                   @Nullable ShoppingCartInfo cartInfo) {

        // Number of items, used to find the last child. It stays 1 when the set or its item list
        // is null, and in that case no children are built.
        int setsCount = 1;
        if (setGoods != null) {
            Collection setItems = setGoods.getItems();
            if (null != setItems) {
                setsCount = setItems.size();
            }
        }

        this.itemsContainer.removeAllViews();
        int itemCount = 1;
        if (setGoods != null) {
            Iterable itemList = setGoods.getItems();
            if (itemList != null) {
                for (Object element : itemList) {
                    SetItem itemSet = (SetItem) element;

                    // Each child gets the shared quantity listener directly, so its changes reach
                    // the caller without passing through this holder.
                    GoodsSetItemLayout v = new GoodsSetItemLayout(
                            this.itemView.getContext(),
                            this.mode,
                            this.quantityListener,
                            isAlert,
                            this.itemView);//將畫面設定mode傳入

                    // Option index defaults to 0 and is taken from the cart's set entry at the
                    // same zero-based position when one exists. getOrNull returns null instead of
                    // throwing when the cart lists fewer sets, so item 3 keeps 0 when the cart
                    // lists two entries.
                    int index = 0;
                    if (cartInfo != null) {
                        List<ShoppingCartInfo.SetGoods> carSet = cartInfo.getSetGoods();
                        if (carSet != null) {
                            ShoppingCartInfo.SetGoods _goods = CollectionsKt.getOrNull(carSet, itemCount - 1);
                            if (_goods != null) {
                                index = _goods.getGoodsOptionIndex();
                            }
                        }
                    }
                    ((GoodsSetItemLayout) v).bind(
                            isNationalBuying,
                            itemCount - 1,
                            itemSet,
                            index);

                    // With 3 items, only the child added third hides its next arrow.
                    if (itemCount == setsCount) {// 最後一項需隱藏下一步
                        v.hideNextArrow();
                    }

                    this.itemsContainer.addView(v);

                    ++itemCount;
                }
            }

        }

        if (1 == mode) {
            this.dividerView.setVisibility(View.GONE);// 隱藏主分隔線
            this.specDividerView.setVisibility(View.VISIBLE);// 顯示規格分隔線
            this.contentView.setVisibility(View.GONE);
            this.specView.setVisibility(View.VISIBLE);

            // When not alerting, the subtitle is INVISIBLE rather than GONE, keeping its space so
            // the layout matches the alert state.
            if (isAlert) {
                this.subTitleLayout.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.goods_spec_alert_bk));// 變更顏色
            } else {
                this.subTitleLayout.setVisibility(View.INVISIBLE);
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));// 變更顏色
            }

        } else {// 如果是商品頁
            // Product-page layout: a larger bold title, the main divider and the content are
            // shown, and the spec-only views are removed from the layout.
            this.titleView.setTextSize(1, 18.0F);
            this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            this.dividerView.setVisibility(View.VISIBLE);
            this.specDividerView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
            this.subTitleLayout.setVisibility(View.GONE);
            this.specView.setVisibility(View.GONE);
        }
    }
}
