/*
 * Draws a TextView's text justified to both edges. Every line but the last is spread out so its
 * characters fill the width between the paddings, and the last line is drawn plainly from the left
 * padding. Only plain String text takes this path; any other CharSequence falls back to normal
 * TextView drawing.
 */
package com.dorviria.shop.activitys.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * <br><i>Description: </i>
 *    透過此元件來實做文字分兩端對齊。
 * <br>
 */
public final class AlignTextView extends AppCompatTextView {

  public AlignTextView(Context context) {
    this(context, null, 0);
  }

  public AlignTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AlignTextView(Context context, AttributeSet attrs, int i) {
    super(context, attrs, i);
    // Re-applying the current color copies it into the paint. onDraw draws with getPaint()
    // directly, and the setTextColor override below is what keeps that paint's color in step.
    setTextColor(getCurrentTextColor());
  }

  @Override
  public void onDraw(Canvas canvas) {
    CharSequence text = this.getText();
    if (!(text instanceof String)) {
      super.onDraw(canvas);
      return;
    }
    Layout layout = this.getLayout();
    int i = 0;
    for (int count = layout.getLineCount(); i < count; i++) {
      int xStart = this.getPaddingTop();
      int lineOffset = layout.getLineBaseline(i) + xStart;
      int tempStartIndex = layout.getLineStart(i);
      int tempEndIndex = layout.getLineEnd(i);
      // Text that fits on one line is justified instead of being treated as a last line, and then
      // the loop ends.
      if (layout.getLineCount() == 1) {
        String lineText = ((String) text).substring(tempStartIndex, tempEndIndex);
        float width = StaticLayout.getDesiredWidth((CharSequence) text, tempStartIndex, tempEndIndex, this.getPaint());
        this.drawJustifiedLine(canvas, lineText, (float) lineOffset, width);
        break;
      }

      if (i == layout.getLineCount() - 1) {
        String lineText = ((String) text).substring(tempStartIndex);
        canvas.drawText(lineText, (float) this.getPaddingLeft(), (float) lineOffset, this.getPaint());
        break;
      } else {
        String lineText = ((String) text).substring(tempStartIndex, tempEndIndex);
        float width = StaticLayout.getDesiredWidth((CharSequence) text, tempStartIndex, tempEndIndex, this.getPaint());
        this.drawJustifiedLine(canvas, lineText, (float) lineOffset, width);
      }

    }
  }

  public final void drawJustifiedLine(Canvas canvas, String text, float y, float textWidth) {
    if (text.length() != 0) {
      float x = (float) this.getPaddingLeft();
      boolean isNextLineRequired = text.charAt(text.length() - 1) == '\n' || text.length() - 1 == 0;
      // The free width is shared evenly among the gaps between characters. A measured width of
      // 300, paddings of 10 and 10, a text width of 250 and 6 characters give (300 - 250 - 20) / 5
      // = 6 px per gap. For a one-character line the float divisor is zero, which yields infinity
      // instead of throwing; that line takes the plain branch, so the value goes unused.
      float spaceExtra = (this.getMeasuredWidth() - textWidth - (float) this.getPaddingLeft() - (float) this.getPaddingRight()) / ((float) (text.length() - 1));
      if (isNextLineRequired) {
        canvas.drawText(text, x, y, this.getPaint());
      } else {
        int i = 0;

        for (int spaceExtraWidth = text.length(); i < spaceExtraWidth; i++) {
          String c = String.valueOf(text.charAt(i));
          textWidth = StaticLayout.getDesiredWidth((CharSequence) c, this.getPaint());
          canvas.drawText(c, x, y, this.getPaint());
          x += textWidth + spaceExtra;
        }
      }
    }
  }

  @Override
  public void setTextColor(int color) {
    super.setTextColor(color);
    this.getPaint().setColor(color);
  }
}
