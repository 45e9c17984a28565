/*
 * Grid layout manager that catches any IndexOutOfBoundsException thrown during a layout pass and
 * prints its stack trace instead of letting it propagate; both constructors only forward to
 * GridLayoutManager.
 */
package com.dorviria.shop.activitys.category;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GirdLayoutNoBugManager extends GridLayoutManager {


    public GirdLayoutNoBugManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GirdLayoutNoBugManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
