/*
 * Bare ViewHolder wrapping an item view; the protected constructor limits creation to subclasses
 * and this package.
 */
package com.dorviria.shop.activitys.sidebar.Holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StickyViewHolder extends RecyclerView.ViewHolder {
    protected StickyViewHolder(View itemView) {
        super(itemView);
    }
}
