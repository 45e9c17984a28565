/*
 * Binds a CategoryAdapter item holder. The frame view is fetched once, stored as mFrame and given
 * a debouncing click listener that calls onFrameItem, then the icon and label are looked up by id.
 * Each lookup fails if the view is missing from the item layout or has the wrong type.
 */
package com.dorviria.shop.activitys.sidebar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class CategoryAdapter$CategoryBlockHolder_ViewBinding implements Unbinder {

  /**
   * Kept alongside the holder's own mFrame; unbind clears neither.
   */
  public View frameView;

  public CategoryAdapter$CategoryBlockHolder_ViewBinding(final CategoryAdapter.CategoryBlockHolder holder, View source) {
    View view = Utils.findRequiredView(source, R.id.frame, "field 'mFrame' and method 'onFrameItem'");
    holder.mFrame = Utils.castView(view, R.id.frame, "field 'mFrame'", LinearLayout.class);
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.onFrameItem(p0);
      }
    });
    holder.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);

    holder.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);

  }

  @Override
  public void unbind() {
  }
}
