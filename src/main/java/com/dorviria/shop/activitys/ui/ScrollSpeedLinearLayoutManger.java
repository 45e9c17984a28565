/*
 * Replaces the smooth scroll of a LinearLayoutManager: each smoothScrollToPosition call builds a
 * fresh ScrollSpeedSmoother, which takes its direction from the outer manager, centers the target
 * item in the viewport and moves at a fixed speed per inch of screen.
 */
package com.dorviria.shop.activitys.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Kept non-static so it can reach the enclosing manager's computeScrollVectorForPosition.
     */
    public final class ScrollSpeedSmoother extends LinearSmoothScroller {
        public ScrollSpeedSmoother(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
        }

        // Centers the target view inside the box.
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: box 0..1000 and view 100..300 give 500 - 200 = 300, moving the view down
            // 300 px; snapPreference is ignored.
            return (boxStart + ((boxEnd - boxStart) / 2)) - (viewStart + ((viewEnd - viewStart) / 2));
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel; at 480 dpi this is 0.03125 ms, so one inch always takes 15
            // ms whatever the density.
            return 15.0f / displayMetrics.densityDpi;
        }

        @Override
        public int getVerticalSnapPreference() {
            return -1;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Context context = recyclerView.getContext();
        ScrollSpeedSmoother scrollSpeedSmoother = new ScrollSpeedSmoother(context);
        scrollSpeedSmoother.setTargetPosition(position);
        startSmoothScroll(scrollSpeedSmoother);
    }

    protected ScrollSpeedLinearLayoutManger() {
        super(null);
    }
}
