/*
 * Binds one product-info row whose title, content color and tap action depend on the item's info
 * type, handling types 6 to 9. Taps on the gift, payment and coupon rows become CardListener
 * callbacks tagged with a GoodsFloatingType, while the spec-count row posts a BuyClickEvent on the
 * default EventBus. setShowBottomDivider must be called before bindInfo, which reads the flag to
 * choose between the full divider and the short line. Because the holder is recycled, each handled
 * case sets letter spacing, color, listener and action visibility again.
 */
package app.goods.banner;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.goodsv2.ExtraValue;
import com.dorviria.mobile.domain.data.model.goodsv2.InfoItem;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.goods.GoodsFloatingType;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.event.BuyClickEvent;
import app.event.TypedValue2;
import app.goods.detail.CardListener;
import androidx.core.content.ContextCompat;

public final class GoodsInfoViewHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout mainLayout;
    public final TextView titleView;
    public final TextView contentView;
    public final FrameLayout actionLayout;
    public final View lineView;
    public final View dividerView;
    /**
     * May be null, in which case the click handlers ignore taps.
     */
    public final CardListener actionListener;

    /**
     * Read at the end of bindInfo: true shows dividerView and hides lineView, and false does the
     * reverse.
     */
    public boolean showBottomDivider = false;

    /**
     * Spacing from the inflated layout, captured before any bind so that cases other than the
     * coupon row can undo the 0.11 spacing the coupon case sets on a recycled view.
     */
    private final float defaultLetterSpacing;

    public GoodsInfoViewHolder(@NotNull View itemView, CardListener actionListener) {
        super(itemView);
        this.actionListener = actionListener;
        View view = itemView.findViewById(R.id.cl_goods_single_main);
        this.mainLayout = (ConstraintLayout) view;
        view = itemView.findViewById(R.id.tv_goods_single_title);
        this.titleView = (TextView) view;
        this.defaultLetterSpacing = this.titleView.getLetterSpacing();
        view = itemView.findViewById(R.id.tv_goods_single_content);
        this.contentView = (TextView) view;
        view = itemView.findViewById(R.id.fl_goods_single_action);
        this.actionLayout = (FrameLayout) view;
        view = itemView.findViewById(R.id.tv_goods_single_line);
        this.lineView = view;
        view = itemView.findViewById(R.id.divider);
        this.dividerView = view;
    }

    public final void bindInfo(@Nullable Boolean isNationalBuying, @Nullable InfoItem infoItem) {
        if (null != infoItem) {
            this.contentView.setText(infoItem.getDescription());
            // Types outside 6 to 9 match no case, so the title, colors, listener and action area
            // keep whatever an earlier binding left on this recycled view.
            int type = infoItem.getInfoType();
            switch (type) {
                case 6:
                    this.titleView.setText(itemView.getResources().getString(R.string.goods_gift_title));
                    this.titleView.setLetterSpacing(this.defaultLetterSpacing);
                    this.contentView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.goods_detail_data));
                    this.mainLayout.setOnClickListener(this::onGiftClicked);
                    this.actionLayout.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    this.titleView.setText(itemView.getResources().getString(R.string.goods_payment_cexp_title));
                    this.titleView.setLetterSpacing(this.defaultLetterSpacing);
                    this.contentView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.goods_detail_data));
                    this.mainLayout.setOnClickListener(this::onPayTypeClicked);
                    this.actionLayout.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    this.titleView.setText(itemView.getResources().getString(R.string.goods_coupon_title));
                    this.titleView.setLetterSpacing(0.11F);
                    this.contentView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.goods_text_red));
                    // The coupon row is tappable only when extra data exists and reports hasCoupon
                    // as TRUE. A null extra value, or a null or false flag, counts as no coupon.
                    ExtraValue extraValue = infoItem.getExtraValue();
                    boolean hasCoupon;
                    if (null == extraValue) {
                        hasCoupon = false;
                    } else {
                        hasCoupon = Boolean.TRUE.equals(extraValue.getHasCoupon());
                    }

                    if (hasCoupon) {
                        this.mainLayout.setOnClickListener(this::onCouponClicked);
                        this.actionLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.mainLayout.setOnClickListener(null);
                        // INVISIBLE hides the action area but keeps its space in the layout,
                        // unlike GONE.
                        this.actionLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 9:
                    this.titleView.setText(itemView.getResources().getString(R.string.goods_spec_count_title));
                    this.titleView.setLetterSpacing(this.defaultLetterSpacing);
                    this.contentView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.goods_text_red));
                    // Only an explicit TRUE enables the tap. Null or false leaves the row with no
                    // listener and its action area hidden.
                    if (Boolean.TRUE.equals(isNationalBuying)) {
                        this.mainLayout.setOnClickListener(GoodsInfoViewHolder::onSpecCountClicked);
                        this.actionLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.mainLayout.setOnClickListener(null);
                        this.actionLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
        // Runs even when infoItem is null, so the divider always follows the latest
        // setShowBottomDivider value.
        if (showBottomDivider) {
            this.dividerView.setVisibility(View.VISIBLE);
            this.lineView.setVisibility(View.GONE);
        } else {
            this.dividerView.setVisibility(View.GONE);
            this.lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns this so a caller can chain it before binding, for example
     * holder.setShowBottomDivider(true).bindInfo(flag, item).
     */
    public final GoodsInfoViewHolder setShowBottomDivider(boolean show) {
        this.showBottomDivider = show;
        return this;
    }

    /**
     * Static because it needs no holder state. It broadcasts a BuyClickEvent to whatever is
     * subscribed on the default EventBus.
     */
    private static final void onSpecCountClicked(View v) {
        EventBus.getDefault().post(new BuyClickEvent());
    }

    /**
     * Asks the card listener to open the coupon floating view, with no accompanying value in the
     * TypedValue2.
     */
    private final void onCouponClicked(View v) {
        if (null != this.actionListener) {
            this.actionListener.onCardBind(new TypedValue2(GoodsFloatingType.Coupon, null));
        }
    }

    private final void onPayTypeClicked(View v) {
        if (null != this.actionListener) {
            this.actionListener.onCardBind(new TypedValue2(GoodsFloatingType.PayType, null));
        }
    }

    /**
     * Same pattern as the coupon and payment handlers, tagged Gift.
     */
    private final void onGiftClicked(View v) {
        if (null != this.actionListener) {
            this.actionListener.onCardBind(new TypedValue2(GoodsFloatingType.Gift, null));
        }
    }
}
