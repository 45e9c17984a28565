package com.dorviria.shop.activitys.sidebar.Holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only subclasses or same-package code can construct it.
 */
public class StickyViewHolder extends RecyclerView.ViewHolder {
    protected StickyViewHolder() {
        super(null);
    }
}
