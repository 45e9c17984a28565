/*
 * Binds a liveGoodAdapter.ViewHolder to its row by looking up the product image, title and price
 * views by id and storing them in the holder's fields; findRequiredViewAsType fails, naming the
 * quoted field, if a view is missing or of the wrong type.
 */
package com.dorviria.shop.activitys.main.fullvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class liveGoodAdapter$ViewHolder_ViewBinding implements Unbinder {
    public liveGoodAdapter$ViewHolder_ViewBinding(liveGoodAdapter.ViewHolder holder, View view) {
        holder.goodImg = Utils.findRequiredViewAsType(view, R.id.product_image, "field 'goodImg'", ImageView.class);
        holder.goodTitle = Utils.findRequiredViewAsType(view, R.id.product_title, "field 'goodTitle'", TextView.class);
        holder.goodPrice = Utils.findRequiredViewAsType(view, R.id.product_price, "field 'goodPrice'", TextView.class);
    }

    /**
     * Does nothing, so the holder keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
