/*
 * Measures a RelativeLayout as a square by building one EXACTLY spec and passing it as both width
 * and height, so children are laid out in a square box.
 */
package com.dorviria.shop.activitys.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    // Square side: the exact width if given, else the exact height, else the smaller size.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Example: width AT_MOST 400 and height AT_MOST 700 are neither exact, and 400 < 700, so
        // the side is 400; width UNSPECIFIED with height EXACTLY 300 gives 300.
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec((widthMode != MeasureSpec.EXACTLY || widthSize <= 0)
                && (heightMode == MeasureSpec.EXACTLY && heightSize > 0 || widthSize >= heightSize) ? heightSize : widthSize,
                MeasureSpec.EXACTLY);
        super.onMeasure(makeMeasureSpec, makeMeasureSpec);
    }

    public SquareRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }
}
