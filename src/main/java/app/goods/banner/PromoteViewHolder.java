/*
 * Builds the promotional add-on section, either in the product-page layout (mode 0) or in the
 * spec-menu layout (any other mode), adding one GoodsPromoteItemLayout per promoted item to a
 * container. The holder keeps the cart's promotion cap and running total in fields. When a child
 * changes its quantity, the total is recomputed from all children and clamped to the cap, and each
 * child is refreshed with how many it may still take. In mode 0 only three items show until the
 * more row is tapped, which rebuilds the list with all items.
 */
package app.goods.banner;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.goodsv2.PromoteData;
import com.dorviria.mobile.domain.data.model.goodsv2.PromoteItem;
import com.dorviria.mobile.domain.data.model.goodsv2.ShoppingCartInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.goods.GoodsFloatingType;
import com.dorviria.shop.activitys.goods.viewholder.GoodsPromoteItemLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.event.TypedValue2;
import app.goods.detail.CardListener;
import androidx.core.content.ContextCompat;
import goods.spec.SpecCountListener;
import util.CommonUtils;

public final class PromoteViewHolder extends RecyclerView.ViewHolder {

    public final TextView contentView;
    public final TextView titleView;
    public final LinearLayout subTitleLayout;
    public final TextView specView;
    public final LinearLayout itemsContainer;
    public FrameLayout expandLayout;
    public ConstraintLayout moreLayout;
    public final View dividerView;
    /**
     * Children in the order added. The list is cleared together with the container on each rebuild
     * so the two stay in step.
     */
    public List<GoodsPromoteItemLayout> itemLayouts = new ArrayList<>();

    public final int mode;
    public final SpecCountListener quantityListener;
    public final CardListener actionListener;
    /**
     * Cap on the total promoted quantity, copied from the cart at bind time.
     */
    public int maxPromoteQty;
    /**
     * Running total across all children. It starts from the cart's value and is recomputed from
     * the children whenever one reports an option change.
     */
    public int currentPromoteSum;
    /**
     * Set from the cart by addPromoteItem. While it is empty, refreshItemLayouts does nothing,
     * which is the case before any item has been added.
     */
    public String goodsTypeCode = "";

    public PromoteViewHolder(@NotNull View itemView, int mode, SpecCountListener quantityListener, CardListener actionListener) {
        super(itemView);
        this.mode = mode;
        this.quantityListener = quantityListener;
        this.actionListener = actionListener;
        this.contentView = itemView.findViewById(R.id.tv_goods_promote_content);
        this.titleView = itemView.findViewById(R.id.tv_goods_promote_title);
        this.subTitleLayout = itemView.findViewById(R.id.ll_goods_promote_content_sub_title);
        this.specView = itemView.findViewById(R.id.tv_goods_promote_content_spec);
        this.itemsContainer = itemView.findViewById(R.id.ll_goods_promote_items);
        this.expandLayout = itemView.findViewById(R.id.fl_goods_promote_exp);
        this.moreLayout = itemView.findViewById(R.id.cl_promote_more);
        this.dividerView = itemView.findViewById(R.id.v_goods_promote_divider);
    }

    @SuppressLint("SetTextI18n")
    public final void bindPromote(@Nullable PromoteData promote,
                                  boolean isAlert,
                                  Boolean isNationalBuying,
                                  @NotNull ShoppingCartInfo cartInfo) {

        if (null == promote)
            return;

        // Cap and total come from the cart before children are built, because the
        // refreshItemLayouts call at the end of this method needs both.
        this.maxPromoteQty = cartInfo.getMaxPromoteQtyCanBuy();
        this.currentPromoteSum = cartInfo.getCurrentPromoteSum();
        this.itemLayouts.clear();
        this.itemsContainer.removeAllViews();

        // One-based counter, so the index passed to addPromoteItem is itemCount minus one. In mode
        // 0 only items 1 to 3 are added. An item is an end line if it is third in mode 0 or last
        // in the list. With 5 items in mode 0, items 1 to 3 are added and item 3 hides its line.
        // With 2 items, both are added and item 2 hides it. The counter also advances for skipped
        // items.
        int itemCount = 1;
        for (Object element : promote.getItems()) {
            PromoteItem promoteItem = (PromoteItem) element;
            if (this.mode != 0 || itemCount <= 3) {// 商品頁顯示最多3個促銷品
                boolean isEndLine = false;
                if (this.mode == 0) {
                    isEndLine = itemCount == 3;// [促銷] 最後一項(第三項)需隱藏分隔線
                }

                isEndLine = isEndLine || itemCount == promote.getItems().size();// [規格] 最後一項需隱藏分隔線

                this.addPromoteItem(
                        itemCount - 1,
                        promoteItem,
                        cartInfo,
                        isEndLine,
                        this.maxPromoteQty,
                        isAlert,
                        isNationalBuying);
            }

            itemCount++;
        }

        if (this.mode == 0) {// 商品頁專用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.contentView.setText(Html.fromHtml(
                        itemView.getResources().getString(
                                R.string.goods_promote_content,
                                CommonUtils.parseIntOrDefault(promote.getMaxPurchaseQty())),
                        Html.FROM_HTML_MODE_LEGACY));
            } else {
                this.contentView.setText(Html.fromHtml(
                        itemView.getResources().getString(
                                R.string.goods_promote_content,
                                CommonUtils.parseIntOrDefault(promote.getMaxPurchaseQty()))));

            }

            // The more row appears only when the three-item limit left some items out.
            if (promote.getItems().size() > 3) {
                this.moreLayout.setVisibility(View.VISIBLE);
            } else {
                this.moreLayout.setVisibility(View.GONE);
            }

            // Tapping more clears and re-adds every item with a zero-based index. It passes the
            // promotion's own parsed purchase limit as the per-item maximum instead of the cart
            // cap used above, then refreshes quantities and hides itself.
            this.moreLayout.setOnClickListener((view) -> {

                this.itemLayouts.clear();
                this.itemsContainer.removeAllViews();

                int itemCount1 = 0;
                for (Object element : promote.getItems()) {
                    PromoteItem promoteItem = (PromoteItem) element;

                    int maxPurchaseQty = CommonUtils.parseIntOrDefault(promote.getMaxPurchaseQty());
                    boolean isEndLine = itemCount1 == promote.getItems().size() - 1;
                    this.addPromoteItem(
                            itemCount1,
                            promoteItem,
                            cartInfo,
                            isEndLine,
                            maxPurchaseQty,
                            isAlert,
                            isNationalBuying);

                    itemCount1++;
                }
                this.refreshItemLayouts(cartInfo);
                this.moreLayout.setVisibility(View.GONE);
            });

            this.dividerView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.VISIBLE);
            this.subTitleLayout.setVisibility(View.GONE);
            this.specView.setVisibility(View.GONE);
            this.titleView.setTextSize(1, 18.0F);
            this.titleView.setTypeface(Typeface.DEFAULT_BOLD);

        } else {// 規格選單專用

            // Spec-menu layout: the purchase-limit text goes into specView, and the content view
            // is hidden but keeps its space. The background color and subtitle show whether the
            // row is in the alert state.
            int maxPurchaseQty = CommonUtils.parseIntOrDefault(promote.getMaxPurchaseQty());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.specView.setText(Html.fromHtml(
                        itemView.getResources().getString(R.string.goods_promote_content, maxPurchaseQty),
                        Html.FROM_HTML_MODE_LEGACY));
            } else {
                this.specView.setText(Html.fromHtml(
                        itemView.getResources().getString(R.string.goods_promote_content, maxPurchaseQty)));
            }

            this.moreLayout.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.INVISIBLE);
            this.specView.setVisibility(View.VISIBLE);

            if (isAlert) {
                this.subTitleLayout.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.goods_spec_alert_bk));
            } else {
                this.subTitleLayout.setVisibility(View.INVISIBLE);
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            }

        }

        // In either mode, tapping the expand area asks the card listener to open the promotion
        // floating view.
        this.expandLayout.setOnClickListener((view) -> {

            if (null != this.actionListener) {
                this.actionListener.onCardBind(new TypedValue2(GoodsFloatingType.Promote, null));
            }
        });

        // Applies the cart total and cap to the freshly built children.
        this.refreshItemLayouts(cartInfo);
    }

    @SuppressLint("SetTextI18n")
    public final void addPromoteItem(int index,
                                     @NotNull PromoteItem promoteItem,
                                     @NotNull ShoppingCartInfo cartInfo,
                                     boolean isEndLine,
                                     int maxPurchaseQty,
                                     boolean isAlert,
                                     Boolean isNationalBuying) {

        // Overwritten for every added item, so refreshItemLayouts checks the value from the last
        // call.
        this.goodsTypeCode = cartInfo.getGoodsTypeCode();
        GoodsPromoteItemLayout itemLayout = new GoodsPromoteItemLayout(
                itemView.getContext(),
                this.mode,
                new SpecCountListener() {
                    @Override
                    public void onSpecChanged(int forWhat, @NotNull String code, int position, int count) {
                        if (null != PromoteViewHolder.this.quantityListener)
                            PromoteViewHolder.this.quantityListener.onSpecChanged(forWhat, code, position, count);
                    }

                    // After any child's quantity changes, the total is summed over all children
                    // and clamped to the range 0 to maxPromoteQty. With a cap of 4 and children
                    // holding 3 and 2, the total becomes 4. The children are refreshed before the
                    // change is forwarded to the outer listener, with a fixed first argument of 5
                    // in place of forWhat.
                    @Override
                    public void onOptionChanged(int forWhat, @NotNull String code, @NotNull String count, int currentQty) {
                        // 計算所有促銷品數量//限定促銷品現在用量
                        PromoteViewHolder.this.currentPromoteSum = 0;
                        for (GoodsPromoteItemLayout itemElement : PromoteViewHolder.this.itemLayouts) {
                            PromoteViewHolder.this.currentPromoteSum += itemElement.getQtyCount();
                        }

                        if (PromoteViewHolder.this.currentPromoteSum < 0) {
                            PromoteViewHolder.this.currentPromoteSum = 0;
                        } else if (PromoteViewHolder.this.currentPromoteSum > PromoteViewHolder.this.maxPromoteQty) {
                            PromoteViewHolder.this.currentPromoteSum = PromoteViewHolder.this.maxPromoteQty;
                        }

                        // 重置促銷品數量
                        PromoteViewHolder.this.refreshItemLayouts(cartInfo);

                        if (null != PromoteViewHolder.this.quantityListener)
                            PromoteViewHolder.this.quantityListener.onOptionChanged(5, code, count, currentQty);

                    }
                },
                isAlert,
                this.itemView
        );

        itemLayout.bind(
                index,
                promoteItem,
                maxPurchaseQty,
                this.goodsTypeCode,
                isNationalBuying,
                cartInfo);
        // Tapping a child asks the card listener to open the promotion spec view for that item's
        // goods feature.
        itemLayout.setOnClickListener((view) -> {
            if (null != this.actionListener) {
                this.actionListener.onCardBind(new TypedValue2(GoodsFloatingType.PromoteSpec, promoteItem.getGoodsFeature()));
            }
        });

        // End-line children hide their bottom rule, so the last row has no trailing line.
        if (isEndLine) {
            itemLayout.setMaskLine(View.GONE);// 隱藏橫線
        }

        this.itemLayouts.add(itemLayout);
        this.itemsContainer.addView(itemLayout);
    }

    /**
     * Tells each child whether more can be added and how many it may hold. A child may hold the
     * cart cap, minus the total, plus its own current count. With a cap of 5, a total of 3 and a
     * child holding 1, that child may go up to 3. Adding is compared against maxPromoteQty, while
     * the per-child limit uses the cap read from the cart passed in.
     */
    public final void refreshItemLayouts(ShoppingCartInfo cartInfo) {
        if (this.goodsTypeCode.length() == 0) {
            return;
        }

        // True once the total has reached or passed the cap. Each child receives the negation as
        // its may-add flag.
        boolean currentQty = this.currentPromoteSum >= this.maxPromoteQty;// 促銷品數量是否已達上限
        int index = 0;
        for (Object item : this.itemLayouts) {
            GoodsPromoteItemLayout itemLayout = (GoodsPromoteItemLayout) item;
            int maxQty = cartInfo.getMaxPromoteQtyCanBuy() - this.currentPromoteSum + this.itemLayouts.get(index).getQtyCount();
            itemLayout.refreshQty(!currentQty, maxQty);
            ++index;
        }
    }
}
