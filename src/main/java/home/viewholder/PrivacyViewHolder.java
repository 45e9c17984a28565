package home.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.shop.activitys.R;

import je.p_2;

import ke.l_2;
import ke.u_2;

import yd.n_2;

public final class PrivacyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Called with a page address and the tapped link's text.
     */
    public final p_2<String, String, n_2> onClickUrl;
    public final TextView tvPrivacy;
    public final TextView tvCustomerRight;

    public PrivacyViewHolder(View itemView, p_2<? super String, ? super String, n_2> onClickUrl) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tvPrivacy);
        l_2.d(findViewById, "itemView.findViewById(R.id.tvPrivacy)");
        this.tvPrivacy = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tvCustomerRight);
        l_2.d(findViewById2, "itemView.findViewById(R.id.tvCustomerRight)");
        this.tvCustomerRight = (TextView) findViewById2;
        l_2.e(itemView, "itemView");
        l_2.e(onClickUrl, "onClickUrl");
        // Narrows the wildcard type so that the listeners can invoke it with plain Strings.
        this.onClickUrl = (p_2<String, String, n_2>) onClickUrl;
    }


    /**
     * Each link gets its own last-click record starting at 0, so the first tap on either link
     * always goes through. Taps within 700 ms of a handled one are dropped.
     */
    public final void bindClicks() {
        u_2 lastPrivacyClick = new u_2();
        lastPrivacyClick.T = 0L;
        this.tvPrivacy.setOnClickListener(new PrivacyClickListener(700L, lastPrivacyClick, this));
        u_2 lastBillClick = new u_2();
        lastBillClick.T = 0L;
        this.tvCustomerRight.setOnClickListener(new BillClickListener(700L, lastBillClick, this));
    }
}
