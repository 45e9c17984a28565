/*
 * Binds the logo ImageView and routes its taps to LogoHolder.onClick through a debouncing
 * listener, which ignores a repeat click that arrives before the main thread has run again after
 * the first.
 */
package com.dorviria.shop.activitys.sidebar.Holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class LogoHolder_ViewBinding implements Unbinder {
  /**
   * Holds the clickable logo view; unbind clears neither it nor its listener.
   */
  public View logoView;

  public LogoHolder_ViewBinding(final LogoHolder holder, View source) {
    View view = Utils.findRequiredView(source, R.id.side_logo, "field 'logo' and method 'onClick'");
    holder.logo = Utils.castView(view, R.id.side_logo, "field 'logo'", ImageView.class);
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
