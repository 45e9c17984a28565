/*
 * Wires the footer holder to its inflated view: it looks up the required frame, text and two icon
 * views by id, stores them in the holder's fields, and sends debounced clicks on the frame to the
 * holder's onClickItem. Only the frame gets a listener, so only the frame is kept for unbind,
 * which clears that one listener.
 */
package com.dorviria.shop.activitys.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class CategoryRecyclerViewAdapter$BottomHolder_ViewBinding implements Unbinder {
  public View frameClickView;

  public CategoryRecyclerViewAdapter$BottomHolder_ViewBinding(CategoryRecyclerViewAdapter.BottomHolder target,
      View source) {
    View view;
    // If the layout lacks this id, the lookup throws rather than returning null, and the message
    // names the field and method.
    view = Utils.findRequiredView(source, R.id.frame, "field 'frameView' and method 'onClickItem'");
    target.frameView = view;
    frameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.footerText = Utils.findRequiredViewAsType(source, R.id.footer_text, "field 'footerText'", TextView.class);
    target.footerEndIcon = Utils.findRequiredViewAsType(source, R.id.footer_icon, "field 'footerEndIcon'", ImageView.class);
    target.footerLoadingIcon = Utils.findRequiredViewAsType(source, R.id.footer_icon2, "field 'footerLoadingIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    if (frameClickView != null) {
      frameClickView.setOnClickListener(null);
    }
  }
}
