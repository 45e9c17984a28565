/*
 * Dialog whose body is inflated from the layout that a GoodsFloatingType supplies, with that
 * type's title string and a bottom bar that closes it. The constructor sets the frame layout and
 * then calls bindContent. After that, bindExtra fills the inflated body according to a string key:
 * an image URL loaded with Glide, a promotion feature shown as text plus a WebView page, or a
 * plain URL opened in a WebView. bindExtra and setTitle return the dialog for chaining.
 */
package app.goods.detail;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorviria.mobile.domain.data.model.goodsv2.PromoteItem;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.goods.GoodsFloatingType;

public final class FullDialog extends Dialog {

    public final Activity activity;
    public final GoodsFloatingType fullType;

    public FrameLayout contentLayout;
    public FrameLayout bottomLayout;
    public TextView titleView;

    public View contentView;

    public FullDialog(final Activity context, final GoodsFloatingType floatingFullType) {
        super(context, R.style.GoodsFloating);

        activity = context;
        fullType = floatingFullType;

        setContentView(R.layout.goods_floating_dialog_full);
        contentLayout = findViewById(R.id.fl_floating_dialog_content);
        bottomLayout = findViewById(R.id.fl_floating_dialog_bottom);
        titleView = findViewById(R.id.tv_floating_dialog_title);
        bindContent();
    }

    public final void bindContent() {
        // With a null root, the inflated view's own layout_ attributes are ignored, so it takes
        // contentLayout's default params when it is added.
        contentView = LayoutInflater.from(activity).inflate(fullType.getResId(), null);

        // Clearing first keeps a repeated bindContent call from stacking a second copy of the
        // body.
        contentLayout.removeAllViews();
        contentLayout.addView(contentView);
        titleView.setText(activity.getString(fullType.getTitle()));
        bottomLayout.setOnClickListener(view -> dismiss());
    }

    /**
     * The type must be non-null, because a String switch throws on null. An unknown key, or an
     * extra of the wrong kind, leaves the dialog unchanged and still returns it.
     */
    public final FullDialog bindExtra(final String type, final Object extra) {
        switch (type) {
            case "goods_floating_full_photo":
                // A non-String or empty extra skips loading. The image view is found through the
                // whole dialog, so it must exist in the layout that fullType inflated.
                if (extra instanceof String && ((String) extra).length() > 0) {
                    Glide.with(activity).load((String) extra).into((ImageView) findViewById(R.id.iv_floating_full_photo));
                }
                break;
            case "goods_floating_full_promote":
                // Both the description text and the page URL come from the same GoodsFeature, and
                // both views are looked up inside the inflated body.
                if (extra instanceof PromoteItem.GoodsFeature && contentView != null) {
                    final TextView promoteContent = contentView.findViewById(R.id.tv_floating_full_promote_content);
                    promoteContent.setText(((PromoteItem.GoodsFeature) extra).getDescription());

                    final WebView promoteBrowser = contentView.findViewById(R.id.wv_goods_full_promote_browser);
                    promoteBrowser.getSettings().setDefaultTextEncodingName("utf-8");
                    // A minimal initial scale, together with overview mode and a wide viewport,
                    // opens the page zoomed out to its full width. Single-column layout then
                    // reflows text to fit that width.
                    promoteBrowser.setInitialScale(1);
                    promoteBrowser.getSettings().setLoadWithOverviewMode(true);
                    promoteBrowser.getSettings().setUseWideViewPort(true); //關鍵點
                    promoteBrowser.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    promoteBrowser.loadUrl(((PromoteItem.GoodsFeature) extra).getUrl());
                }
                break;
            case "goods_floating_card_info_web":
                // The same WebView setup as the promote case, but on a different view id, with the
                // extra used directly as the URL.
                if (contentView != null && extra instanceof String) {
                    final WebView browser = contentView.findViewById(R.id.wv_goods_full_browser);

                    browser.getSettings().setDefaultTextEncodingName("utf-8");
                    browser.setInitialScale(1);
                    browser.getSettings().setLoadWithOverviewMode(true);
                    browser.getSettings().setUseWideViewPort(true); //關鍵點
                    browser.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    browser.loadUrl((String) extra);
                }
                break;
            default: break;
        }

        return this;
    }

    /**
     * Replaces the title text that bindContent set from fullType. This is an overload taking
     * String and changes only titleView, not the window title.
     */
    public final FullDialog setTitle(final String title) {
        titleView.setText(title);
        return this;
    }
}
