/*
 * Wires the footer holder's views for ButterKnife: the constructor finds each required view in the
 * footer layout, stores it on the holder and routes frame clicks to the holder's onClickItem, and
 * unbind later detaches that listener.
 */
package com.dorviria.shop.activitys.searchv2.searchResult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dorviria.shop.activitys.R;

public class SearchRecycleViewAdapter$BottomHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can remove the listener; the holder's own frameView field is left set.
   */
  public View bottomFrameClickView;
  
  public SearchRecycleViewAdapter$BottomHolder_ViewBinding(final SearchRecycleViewAdapter.BottomHolder target,
      View source) {
    View view;
    // The frame is stored as a plain View with no cast, so any view type with this id is accepted;
    // a missing id fails with this description.
    view = Utils.findRequiredView(source, R.id.frame, "field 'frameView' and method 'onClickItem'");
    target.frameView = view;
    bottomFrameClickView = view;
    // The debouncing listener drops clicks that follow too closely on one another, so a double tap
    // reports one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    target.footerText = Utils.findRequiredViewAsType(source, R.id.footer_text, "field 'footerText'", TextView.class);
    target.footerEndIcon = Utils.findRequiredViewAsType(source, R.id.footer_icon, "field 'footerEndIcon'", ImageView.class);
    target.footerLoadingIcon = Utils.findRequiredViewAsType(source, R.id.footer_icon2, "field 'footerLoadingIcon'", ImageView.class);
  }
  
  @Override
  public void unbind() {
    bottomFrameClickView.setOnClickListener(null);
    bottomFrameClickView = null;
  }
}
