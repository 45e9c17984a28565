/*
 * Supplies the rows for the add-on spec spinner, where row 0 is a hint label and each later row n
 * stands for spec option n-1 of promoteItem. Rows whose option is missing or not selectable are
 * drawn light grey in the drop-down and reported as disabled. The hint row keeps the theme colour
 * and the base enabled state.
 */
package com.dorviria.shop.activitys.goods.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorviria.mobile.domain.data.model.goodsv2.PromoteItem;
import com.dorviria.shop.activitys.R;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;

/**
 加價購商品規格選擇清單
 根據規格是否可選判斷可否被選擇
 */
public final class SpecSpinnerAdapter extends ArrayAdapter<String> {
  /**
   * Supplies the isSelectable flags; isEnabled reads it directly, so it must be non-null whenever
   * rows above 0 are checked.
   */
  public final PromoteItem promoteItem;

  public SpecSpinnerAdapter(
      ArrayList<String> objects,
          PromoteItem promoteItem,
          Context context
  ) {
    super(context, R.layout.spinner_goods_set_spec, objects);
    this.promoteItem = promoteItem;
  }

  @Override
  public View getDropDownView(
      int position,
          View convertView,
      ViewGroup parent
  ) {
    // Recolours the base row: the hint and selectable options get the theme colour, and everything
    // else is light grey.
    View view = super.getDropDownView(position, convertView, parent);
    if (view instanceof TextView) {
      if (position == 0) {
          ((TextView)view).setTextColor(ContextCompat.getColor(getContext(), R.color.momo_color));
      } else if (position > 0 && promoteItem != null &&
              promoteItem.getSpecOptions() != null &&
              CollectionsKt.getOrNull(promoteItem.getSpecOptions(), position - 1) != null &&
              true == CollectionsKt.getOrNull(promoteItem.getSpecOptions(), position - 1).isSelectable() &&
              getContext() != null) {
          ((TextView)view).setTextColor(ContextCompat.getColor(getContext(), R.color.momo_color));
      } else {
        ((TextView) view).setTextColor(Color.LTGRAY);
      }
    } else {
      view = super.getDropDownView(position, convertView, parent);
    }

    return view;
  }

  @Override
  public boolean isEnabled(int position) {
    // Row 0 follows the base rule; row p is enabled only when option p-1 exists and isSelectable
    // is true.
    return position > 0
        ? promoteItem.getSpecOptions() != null &&
        CollectionsKt.getOrNull(promoteItem.getSpecOptions(), position - 1) != null &&
        CollectionsKt.getOrNull(promoteItem.getSpecOptions(), position - 1).isSelectable()
        : super.isEnabled(position);
  }
}
