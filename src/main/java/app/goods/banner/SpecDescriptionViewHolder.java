/*
 * Fills a vertical container with one inflated title-and-content row per spec description entry,
 * rebuilding it on every bind. When the list has no entries, a single row shows the brief
 * description as its title instead.
 */
package app.goods.banner;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.goodsv2.GoodsSpecDescription;
import com.dorviria.shop.activitys.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpecDescriptionViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout specContainer;

    public SpecDescriptionViewHolder(@NotNull View itemView) {
        super(itemView);
        this.specContainer = itemView.findViewById(R.id.ll_goods_content);
    }

    @SuppressLint("SetTextI18n")
    public final void bindDescription(@Nullable GoodsSpecDescription item) {
        this.itemView.requestFocus();
        // A null item leaves the container's previous rows in place.
        if (item != null) {
            this.specContainer.removeAllViews();
            // Stays true only if the loop runs zero times, which triggers the brief-description
            // fallback below.
            boolean empty = true;

            for (GoodsSpecDescription.Descriptions details : item.getDescriptions()) {
                empty = false;
                // Inflated without a parent, so the row is attached only by addView. The content
                // goes through String.valueOf before it is displayed.
                @SuppressLint("InflateParams") View item_content = LayoutInflater.from(itemView.getContext()).inflate(R.layout.goods_spec_description_item, null, false);
                ((TextView) item_content.findViewById(R.id.tv_goods_spec_item_title)).setText(details.getTitle());
                ((TextView) item_content.findViewById(R.id.tv_goods_spec_item_content)).setText(String.valueOf(details.getContent()));
                this.specContainer.addView(item_content);
            }
            if (empty) {
                @SuppressLint("InflateParams") View item_first = LayoutInflater.from(itemView.getContext()).inflate(R.layout.goods_spec_description_item, null, false);

                ((TextView) item_first.findViewById(R.id.tv_goods_spec_item_title)).setText(item.getBriefDescription() + "\n");
                this.specContainer.addView(item_first);
            }

        }
    }
}
