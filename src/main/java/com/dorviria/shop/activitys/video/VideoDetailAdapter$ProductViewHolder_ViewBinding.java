/*
 * Connects a ProductViewHolder to its item views. The constructor finds the title, subtitle,
 * price, image and track button views under the source view, and fails if any of them is missing.
 * It also attaches debounced click listeners to the track button and the main content area, and
 * both call the holder's clickVideo. unbind undoes all of this by nulling the holder's view fields
 * and removing both listeners, so it must run only once per binding.
 */
package com.dorviria.shop.activitys.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorviria.shop.activitys.R;

public class VideoDetailAdapter$ProductViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private VideoDetailAdapter.ProductViewHolder target;

    private View viewMainContent;

    private View viewTrackBtn;

    public VideoDetailAdapter$ProductViewHolder_ViewBinding(final VideoDetailAdapter.ProductViewHolder target, View source) {
        this.target = target;

        View view;
        target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.price = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.productImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.productImg, "field 'productImg'", SimpleDraweeView.class);
        // The track button is fetched as a plain View first so the same reference can be cast into
        // mTrackBTN and kept in viewTrackBtn for listener removal in unbind.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.trackBtn, "field 'mTrackBTN' and method 'clickVideo'");
        target.mTrackBTN = butterknife.internal.Utils.castView(view, R.id.trackBtn, "field 'mTrackBTN'", ImageView.class);
        viewTrackBtn = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickVideo(p0);
            }
        });
        // main_content has no field on the holder; it is looked up only to receive the click
        // listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.main_content, "method 'clickVideo'");
        viewMainContent = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickVideo(p0);
            }
        });
    }

    public void unbind() {
        VideoDetailAdapter.ProductViewHolder target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.subtitle = null;
        target.price = null;
        target.productImg = null;
        target.mTrackBTN = null;

        // Listeners are detached from the stored views because the holder's own fields have just
        // been nulled.
        viewTrackBtn.setOnClickListener(null);
        viewTrackBtn = null;
        viewMainContent.setOnClickListener(null);
        viewMainContent = null;
    }
}
