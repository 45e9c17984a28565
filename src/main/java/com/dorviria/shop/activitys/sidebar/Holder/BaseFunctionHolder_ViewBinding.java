/*
 * Binds the two BaseFunctionHolder fields to their views by resource id. Each lookup fails if the
 * row layout lacks that id or the view has another type. unbind releases nothing, so the holder
 * keeps both views.
 */
package com.dorviria.shop.activitys.sidebar.Holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class BaseFunctionHolder_ViewBinding implements Unbinder {
  public BaseFunctionHolder_ViewBinding(BaseFunctionHolder target, View source) {
    target.baseBg = Utils.findRequiredViewAsType(source, R.id.base_bg, "field 'baseBg'", LinearLayout.class);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.base_function_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
