/*
 * Binds the cate_text TextView of a SearchTypeAdapter row holder and forwards debounced clicks on
 * it to the holder's onClickItem. unbind removes that listener and drops the stored view
 * reference.
 */
package com.dorviria.shop.activitys.searchv2.searchResult;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class SearchTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public View cateTextView;
  
  /**
   * The view is looked up untyped so the listener can be attached. castView then throws a
   * descriptive error if cate_text is not a TextView.
   */
  public SearchTypeAdapter$ViewHolder_ViewBinding(final SearchTypeAdapter.ViewHolder target, View source) {
    View view = Utils.findRequiredView(source, R.id.cate_text, "field 'cateText' and method 'onClickItem'");
    target.cateText = Utils.castView(view, R.id.cate_text, "field 'cateText'", TextView.class);
    this.cateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClickItem(v);
          }
        });
  }
  
  /**
   * This clears only the click listener. The holder's cateText field stays set, and a second call
   * would fail on the already-null field.
   */
  @Override
  public void unbind() {
    this.cateTextView.setOnClickListener(null);
    this.cateTextView = null;
  }
}
