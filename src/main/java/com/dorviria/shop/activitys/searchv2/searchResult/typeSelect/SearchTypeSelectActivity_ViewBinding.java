/*
 * Binds SearchTypeSelectActivity's close TextView and its RecyclerView from the source view, and
 * forwards debounced clicks on the close view to onClick. unbind detaches that listener and clears
 * the stored reference.
 */
package com.dorviria.shop.activitys.searchv2.searchResult.typeSelect;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class SearchTypeSelectActivity_ViewBinding implements Unbinder {
  public View closeView;
  
  public SearchTypeSelectActivity_ViewBinding(SearchTypeSelectActivity target, View source) {
    // The close view is found untyped so the listener can be attached. castView then throws a
    // descriptive error if it is not a TextView.
    View view = Utils.findRequiredView(source, R.id.category_type_close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.category_type_close, "field 'close'", TextView.class);
    this.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // The RecyclerView gets no listener, so unbind has nothing to release for it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.category_type_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }
  
  @Override
  public void unbind() {
    this.closeView.setOnClickListener(null);
    this.closeView = null;
  }
}
