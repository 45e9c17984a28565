/*
 * Row holding the privacy and customer-right links. bindClicks gives each link its own 700 ms
 * throttled listener, and both listeners report taps through the onClickUrl callback stored here.
 */
package home.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.shop.activitys.R;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.Unit;

public final class PrivacyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Called by both listeners with an address and the tapped label's text.
     */
    public final Function2<String, String, Unit> onClickUrl;
    public final TextView tvPrivacy;
    public final TextView tvCustomerRight;

    public PrivacyViewHolder(View itemView, Function2<? super String, ? super String, Unit> onClickUrl) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tvPrivacy);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tvPrivacy)");
        this.tvPrivacy = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tvCustomerRight);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tvCustomerRight)");
        this.tvCustomerRight = (TextView) findViewById2;
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onClickUrl, "onClickUrl");
        // The cast narrows the wildcard parameter type to the exact field type.
        this.onClickUrl = (Function2<String, String, Unit>) onClickUrl;
    }


    /**
     * Each call makes fresh timestamps starting at 0, so rebinding resets throttling. The two
     * links also throttle independently, so tapping privacy does not delay the customer-right
     * link.
     */
    public final void bindClicks() {
        Ref.LongRef lastPrivacyClick = new Ref.LongRef();
        lastPrivacyClick.element = 0L;
        this.tvPrivacy.setOnClickListener(new PrivacyClickListener(700L, lastPrivacyClick, this));
        Ref.LongRef lastBillClick = new Ref.LongRef();
        lastBillClick.element = 0L;
        this.tvCustomerRight.setOnClickListener(new BillClickListener(700L, lastBillClick, this));
    }
}
