package home.viewholder;

import android.view.View;

import je.p_2;

import ke.l_2;
import ke.u_2;

import yd.n_2;

/**
 * Opens the bill page through the holder's onClickUrl and ignores repeated taps.
 */
public final class BillClickListener implements  View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // With a 700 ms interval: a tap at 1000 is handled, one at 1500 is dropped, and one at
        // 1701 is handled. A tap exactly 700 later is also dropped, because the test is strict.
        long t = System.currentTimeMillis();
        // Clicks within the interval after the last handled one are ignored
        if (t - lastClick.T > interval) {
            p_2<String, String, n_2> onClickUrl = this.holder.onClickUrl;
            l_2.b(view, "it");
            // Passes the fixed bill page address, with the link's current text as the second
            // argument.
            onClickUrl.invoke("https://shop.example/member/bill", this.holder.tvCustomerRight.getText().toString()
            );
            // Only handled taps move the window, so dropped taps do not extend it.
            lastClick.T = t;
        }
    }

    public BillClickListener(long intervar, u_2 lastClick, PrivacyViewHolder holder) {
        this.interval = intervar;
        this.lastClick = lastClick;
        this.holder = holder;
    }


    public final long interval;
    public final u_2 lastClick;
    public final PrivacyViewHolder holder;
}
