/*
 * Throttled click handler that passes a fixed member-bill address and the customer-right label's
 * current text to the holder's onClickUrl callback.
 */
package home.viewholder;

import android.view.View;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.Unit;

public final class BillClickListener implements  View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // With interval 700 and the last handled click at 1000 ms, a click at 1500 is dropped (500
        // is not above 700), while one at 1701 runs and stores 1701. Since lastClick starts at 0,
        // the first click runs.
        long t = System.currentTimeMillis();
        // Clicks within the interval after the last handled one are ignored
        if (t - lastClick.element > interval) {
            Function2<String, String, Unit> onClickUrl = this.holder.onClickUrl;
            Intrinsics.checkNotNullExpressionValue(view, "it");
            onClickUrl.invoke("https://shop.example/member/bill", this.holder.tvCustomerRight.getText().toString()
            );
            lastClick.element = t;
        }
    }

    public BillClickListener(long intervar, Ref.LongRef lastClick, PrivacyViewHolder holder) {
        this.interval = intervar;
        this.lastClick = lastClick;
        this.holder = holder;
    }


    public final long interval;
    /**
     * Passed in rather than created here, so whoever builds the listener decides which clicks
     * share one throttle.
     */
    public final Ref.LongRef lastClick;
    public final PrivacyViewHolder holder;
}
