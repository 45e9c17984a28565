/*
 * Connects a VideoViewHolder to its item views. The constructor fills the thumbnail, view count
 * and title fields from the source view, failing if any is missing, and routes debounced clicks on
 * main_content to clickVideo. unbind clears those fields and the listener, and throws if it is
 * called again.
 */
package com.dorviria.shop.activitys.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorviria.shop.activitys.R;

public class VideoDetailAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    private VideoDetailAdapter.VideoViewHolder target;

    private View viewMainContent;

    public VideoDetailAdapter$VideoViewHolder_ViewBinding(final VideoDetailAdapter.VideoViewHolder target, View source) {
        this.target = target;

        View view;
        target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'imageView'", SimpleDraweeView.class);
        target.viewsText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.numberOfView, "field 'viewsText'", TextView.class);
        target.videoTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", TextView.class);
        // The clickable container is kept only as a local reference so unbind can remove its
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
        VideoDetailAdapter.VideoViewHolder target = this.target;
        // Guards against a repeated unbind: target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.viewsText = null;
        target.videoTitle = null;

        viewMainContent.setOnClickListener(null);
        viewMainContent = null;
    }
}
