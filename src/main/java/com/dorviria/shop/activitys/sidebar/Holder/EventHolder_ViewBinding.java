/*
 * Looks up each of the four EventHolder views by resource id and stores it in the matching field,
 * which is why those fields must be visible to this class. A lookup fails when the id is missing
 * or the view has a different type. unbind clears nothing, so the holder keeps its views.
 */
package com.dorviria.shop.activitys.sidebar.Holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class EventHolder_ViewBinding implements Unbinder {
  public EventHolder_ViewBinding(EventHolder target, View source) {
    target.eventBg = Utils.findRequiredViewAsType(source, R.id.event_bg, "field 'eventBg'", LinearLayout.class);

    target.eventTitleBg = Utils.findRequiredViewAsType(source, R.id.event_sticky_title_bg, "field 'eventTitleBg'", RelativeLayout.class);

    target.stickyView = Utils.findRequiredViewAsType(source, R.id.event_sticky_bg, "field 'stickyView'", ImageView.class);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.event_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
