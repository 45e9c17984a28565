package com.dorviria.shop.activitys.sidebar.Holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class StickyViewHolder_ViewBinding implements Unbinder {
  public StickyViewHolder_ViewBinding(StickyViewHolder target, View source) {
    // The sticky title image must exist in the source view as an ImageView.
    ImageView stickyView = Utils.findRequiredViewAsType(source, R.id.sticky_title_bg, "field 'stickyView'", ImageView.class);
    // The holder keeps no field for the view, so binding always fails here.
    throw null;
  }

  @Override
  public void unbind() {
  }
}
