/*
 * Error popup in the GoodsFloating style that shows a title and a message. Tapping the bottom area
 * closes it, and setTitleAndContent returns the dialog so calls can be chained.
 */
package app.goods.detail;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorviria.shop.activitys.R;

public final class ErrorDialog extends Dialog {

    public TextView titleView;
    public TextView contentView;
    public FrameLayout bottomLayout;

    public ErrorDialog(final Context context) {
        super(context, R.style.GoodsFloating);

        setContentView(R.layout.goods_floating_dialog_error);
        // These views are looked up once, right after setContentView, so they are non-null only
        // for the layout inflated there.
        titleView = findViewById(R.id.tv_floating_error_title);
        contentView = findViewById(R.id.tv_floating_error_content);
        bottomLayout = findViewById(R.id.fl_floating_dialog_bottom);
        // The whole bottom bar acts as the close control.
        bottomLayout.setOnClickListener(v -> dismiss());
    }

    public final ErrorDialog setTitleAndContent(final String title, final String content) {
        titleView.setText(title);
        contentView.setText(content);
        return this;
    }

}
