/*
 * Shows a vertical list of categories passed in by the starting intent and offers a close button.
 * Choosing a row is handled by SearchCateTypeSelectAdapter, which sets the result and finishes
 * this activity.
 */
package com.dorviria.shop.activitys.searchv2.searchResult.typeSelect;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;

import java.util.ArrayList;

public class SearchTypeSelectActivity extends BaseActivity {
  @BindView(R.id.category_type_close)
  public TextView close;

  public SearchCateTypeSelectAdapter categoryAdapter;

  @BindView(R.id.category_type_recyclerview)
  public RecyclerView recyclerView;

  /**
   * The id check repeats the binding, since only category_type_close is wired to this handler.
   * Closing this way sets no result.
   */
  @OnClick(R.id.category_type_close)
  public void onClick(View view) {
    if (view.getId() == R.id.category_type_close)
      finish(); 
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_category_type_select);
    // This must follow setContentView, because the bound views are looked up in the inflated
    // layout.
    ButterKnife.bind(this);
    // Without extras, no adapter or layout manager is set and the list stays blank. If extras
    // exist but categorytype_bundle is absent, the adapter gets a null list and shows zero rows.
    if (getIntent().getExtras() != null) {
      ArrayList arrayList = (ArrayList)getIntent().getSerializableExtra("categorytype_bundle");
      this.categoryAdapter = new SearchCateTypeSelectAdapter(this, arrayList);
      // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the items in their normal,
      // non-reversed order.
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
      this.recyclerView.setLayoutManager(linearLayoutManager);
      this.recyclerView.setAdapter(this.categoryAdapter);
    } 
  }
}
