/*
 * Fills the fragment's four view fields from the inflated layout by ID; ButterKnife.bind loads
 * this class by name, and each lookup throws if its view is missing or of another type.
 */
package com.dorviria.shop.activitys.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class VideoChannelFragment_ViewBinding implements Unbinder {
    /**
     * Runs during the fragment's one-time inflation in onCreateView, before initViews touches
     * these fields.
     */
    public VideoChannelFragment_ViewBinding(VideoChannelFragment videoChannelFragment, View view) {
        videoChannelFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        videoChannelFragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        videoChannelFragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        videoChannelFragment.exceptionView = Utils.findRequiredViewAsType(view, R.id.exception_layout, "field 'exceptionView'", LinearLayout.class);
    }

  /**
   * Clears nothing, so the fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
