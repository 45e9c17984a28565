/*
 * Shows a fraud-alert notice in a list row by loading the alert's description as an HTML document
 * into the row's web view, which is looked up once in the constructor and refilled on each bind.
 */
package app.goods.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.goodsv2.FraudAlert;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.web.MomoWebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FraudAlertViewHolder extends RecyclerView.ViewHolder {
    public final MomoWebView alertWebView;

    public FraudAlertViewHolder(@NotNull View itemView) {
        super(itemView);
        this.alertWebView = itemView.findViewById(R.id.wv_goods_security_content);
    }

    public final void bindAlert(@Nullable FraudAlert alert) {
        this.itemView.requestFocus();
        // A null alert leaves the web view showing whatever it last loaded, while a null
        // description loads an empty page instead.
        if (null != alert) {
            String description = alert.getDescription();

            String html;
            if (description == null) {
                html = "";
            } else {
                html = description;
            }

            this.alertWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
