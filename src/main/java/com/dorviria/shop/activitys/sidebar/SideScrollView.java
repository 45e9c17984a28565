/*
 * A ScrollView that passes each new vertical scroll offset to one optional listener after the
 * normal scroll handling.
 */
package com.dorviria.shop.activitys.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SideScrollView extends ScrollView {
    public ScrollListener scrollListener;

    public SideScrollView(Context context) {
        super(context);
    }

    public SideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // Only the new top offset t is forwarded, and the horizontal and previous offsets are
            // dropped; setOnScrollListener replaces any earlier listener, and null turns
            // forwarding off.
            scrollListener.onScrolled(t);
        }
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public interface ScrollListener {
        void onScrolled(int y);
    }
}
