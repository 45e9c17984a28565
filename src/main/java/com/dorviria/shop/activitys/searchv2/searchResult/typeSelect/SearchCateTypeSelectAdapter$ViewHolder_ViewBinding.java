/*
 * Binds a SearchCateTypeSelectAdapter row. The cate_item_frame ConstraintLayout becomes the click
 * target that forwards to onClickItem, while cate_text and cate_count are plain TextView lookups.
 * Only the frame's listener is tracked, so unbind clears just that one.
 */
package com.dorviria.shop.activitys.searchv2.searchResult.typeSelect;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class SearchCateTypeSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  public View frameView;
  
  public SearchCateTypeSelectAdapter$ViewHolder_ViewBinding(final SearchCateTypeSelectAdapter.ViewHolder target, View source) {
    View view = Utils.findRequiredView(source, R.id.cate_item_frame, "field 'frame' and method 'onClickItem'");
    // The frame is first found untyped so the listener can be attached. castView then throws if it
    // is not a ConstraintLayout.
    target.frame = Utils.castView(view, R.id.cate_item_frame, "field 'frame'", ConstraintLayout.class);
    this.frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClickItem(v);
          }
        });
    // These two lookups add no listener, so nothing about them is kept for unbind.
    target.cateText = Utils.findRequiredViewAsType(source, R.id.cate_text, "field 'cateText'", TextView.class);
    target.cateCount = Utils.findRequiredViewAsType(source, R.id.cate_count, "field 'cateCount'", TextView.class);
  }
  
  @Override
  public void unbind() {
    this.frameView.setOnClickListener(null);
    this.frameView = null;
  }
}
