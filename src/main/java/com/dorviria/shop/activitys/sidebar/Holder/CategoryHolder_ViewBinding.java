/*
 * Assigns the four CategoryHolder view fields by resource id, one lookup per field, and each
 * lookup fails if the row layout lacks that id or the view has another type. The title image field
 * is read from the id spelled categort_sticky_bg. unbind leaves every field set.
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

public class CategoryHolder_ViewBinding implements Unbinder {
  public CategoryHolder_ViewBinding(CategoryHolder target, View source) {
    target.categoryBg = Utils.findRequiredViewAsType(source, R.id.category_bg, "field 'categoryBg'", LinearLayout.class);

    target.categoryTitleBg = Utils.findRequiredViewAsType(source, R.id.category_title_bg, "field 'categoryTitleBg'", RelativeLayout.class);

    target.stickyView = Utils.findRequiredViewAsType(source, R.id.categort_sticky_bg, "field 'stickyView'", ImageView.class);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.side_category_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
