/*
 * Toggle button that centers its text together with its left and/or right compound drawables.
 * Setting the drawables records which sides hold one and their combined intrinsic width.
 * setIconPadding stores the icon-to-text gap read from the IconButton styleable. Both trigger a
 * new layout, which measures the text and turns the leftover width into side padding plus a
 * negative drawable padding so the group sits in the middle.
 */
package com.dorviria.shop.activitys.category;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.dorviria.shop.activitys.R;

public class ToggleDrawableCoenterButton extends AppCompatToggleButton {

public Rect textBounds = new Rect();
public int drawableWidth;
public int iconPadding;
public DrawablePosition drawablePosition;

public enum DrawablePosition {
    NONE, LEFT_AND_RIGHT, LEFT, RIGHT
}

public ToggleDrawableCoenterButton(Context context) {
super(context);
}

public ToggleDrawableCoenterButton(Context context, AttributeSet attrs) {
super(context, attrs);
initAttributes(attrs);
}

public ToggleDrawableCoenterButton(Context context, AttributeSet attrs, int defStyle) {
super(context, attrs, defStyle);
initAttributes(attrs);
}

public void initAttributes(AttributeSet attrs) {
if (textBounds == null) {
textBounds = new Rect();
}
TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.IconButton);
// The first IconButton attribute, in pixels and defaulting to 0, becomes the gap between icon and
// text.
setIconPadding(a.getDimensionPixelSize(0, 0));
a.recycle();
}

@Override
public void onLayout(boolean changed, int left, int top, int right, int bottom) {
super.onLayout(changed, left, top, right, bottom);
String text = getText().toString();
Paint textPaint = getPaint();
textPaint.getTextBounds(text, 0, text.length(), textBounds);

int contentWidth = textBounds.width();
int paddingCount = (drawablePosition == DrawablePosition.LEFT_AND_RIGHT) ? 2 : 1;
int totalContentWidth = drawableWidth + iconPadding * paddingCount + contentWidth;
// Half the free width goes on each side. For example, width 300, text 100, a left icon of 24 and
// iconPadding 8 give a total of 132 and additionalPadding 150 - 66 = 84, so the drawable padding
// becomes -76. At density 2, touchablePadding is 10px and the left padding is 74.
int additionalPadding = (int) (getWidth() / 2.0 - totalContentWidth / 2.0);

setCompoundDrawablePadding(-(additionalPadding - iconPadding));
int touchablePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
getResources().getDisplayMetrics());

switch (drawablePosition) {
case LEFT:
setPadding(additionalPadding - touchablePadding, getPaddingTop(), 0,
getPaddingBottom());
break;
case RIGHT:
setPadding(0, getPaddingTop(), additionalPadding, getPaddingBottom());
break;
case LEFT_AND_RIGHT:
setPadding(additionalPadding, getPaddingTop(), additionalPadding,
getPaddingBottom());
break;
default:
setPadding( 0 , getPaddingTop(), 0, getPaddingBottom());
break;
}
}

@Override
public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
if (left != null && right != null) {
// With drawables on both sides their widths are summed, and onLayout counts two padding gaps.
drawableWidth = left.getIntrinsicWidth() + right.getIntrinsicWidth();
drawablePosition = DrawablePosition.LEFT_AND_RIGHT;
} else if (left != null) {
drawableWidth = left.getIntrinsicWidth();
drawablePosition = DrawablePosition.LEFT;
} else if (right != null) {
drawableWidth = right.getIntrinsicWidth();
drawablePosition = DrawablePosition.RIGHT;
} else {
drawablePosition = DrawablePosition.NONE;
}
// Requests a layout so onLayout recomputes the centering padding from the new widths.
requestLayout();
}

public void setIconPadding(int padding) {
iconPadding = padding;
requestLayout();
}
}
