package com.dorviria.shop.activitys.main.fullvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ButterKnifeFinder;

import com.dorviria.shop.activitys.R;

public class liveGoodAdapter$ViewHolder_ViewBinding implements Unbinder {
    public liveGoodAdapter$ViewHolder_ViewBinding(liveGoodAdapter.ViewHolder holder, View view) {
        holder.goodImg = ButterKnifeFinder.findRequiredViewAsType(view, R.id.product_image, "field 'goodImg'", ImageView.class);
        holder.goodTitle = ButterKnifeFinder.findRequiredViewAsType(view, R.id.product_title, "field 'goodTitle'", TextView.class);
        holder.goodPrice = ButterKnifeFinder.findRequiredViewAsType(view, R.id.product_price, "field 'goodPrice'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
