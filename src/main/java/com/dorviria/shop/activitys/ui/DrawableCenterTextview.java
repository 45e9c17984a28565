/*
 * Shifts a TextView's drawing so that its text and one side compound drawable sit together in the
 * middle of the view width.
 */
package com.dorviria.shop.activitys.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextview extends AppCompatTextView {
    public DrawableCenterTextview(Context context) {
        super(context);
    }

    public DrawableCenterTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        Drawable drawableRight = drawables[2];
        // When both sides have a drawable, only the left one's width counts. For a 200 px view, 80
        // px of text, a 24 px icon and 8 px of padding, the body is 112 px and the canvas moves
        // right by 44 px before normal drawing. With no side drawable, nothing shifts.
        if (drawableLeft != null || drawableRight != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth;
            drawableWidth = drawableLeft != null ? drawableLeft.getIntrinsicWidth() : drawableRight.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }

        super.onDraw(canvas);
    }
}
