/*
 * Binds the fragment's views by id from the given root view, failing through Utils when a required
 * id is missing or has the wrong type. Clicks on the share and expansion buttons are routed to
 * clickButton through debouncing listeners, and both button views are kept as fields.
 */
package com.dorviria.shop.activitys.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorviria.shop.activitys.R;

public class VideoDetailFragment_ViewBinding implements Unbinder {
    public View shareBtnView;
    public View expansionBtnView;

    /**
     * Fills the target's fields directly, so it must run after the root view is inflated and
     * before the fragment uses any bound view.
     */
    public VideoDetailFragment_ViewBinding(final VideoDetailFragment target, View source) {
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", FrameLayout.class);
        target.videoPic = Utils.findRequiredViewAsType(source, R.id.videoPic, "field 'videoPic'", SimpleDraweeView.class);

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The share button is both stored on the target and wired to clickButton, which tells the
        // two buttons apart by view id.
        View view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'clickButton'");
        target.shareBtn = view;
        shareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickButton(clickedView);
            }
        });
        target.listProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'listProgressBar'", ProgressBar.class);

        target.controlView = Utils.findRequiredView(source, R.id.video_control_top, "field 'controlView'");
        target.videoLayout = Utils.findRequiredView(source, R.id.videoLayout, "field 'videoLayout'");
        target.mVideoDetailTitle = Utils.findRequiredViewAsType(source, R.id.video_product_title, "field 'mVideoDetailTitle'", TextView.class);
        // The expansion button gets no field on the target, only the click listener; the
        // debouncing listener drops clicks that arrive in quick succession.
        expansionBtnView = Utils.findRequiredView(source, R.id.expansionBtn, "method 'clickButton'");
        expansionBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickButton(clickedView);
            }
        });
    }

  @Override
  public void unbind() {
  }
}
