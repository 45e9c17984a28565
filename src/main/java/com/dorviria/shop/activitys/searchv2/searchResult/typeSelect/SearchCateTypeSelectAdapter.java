/*
 * Lists CateLevelInfo categories on the type-select screen. Tapping a row returns that category's
 * code and name to the starter of the hosting activity as a RESULT_OK result, then closes the
 * activity. The adapter holds the activity handed in by SearchTypeSelectActivity, and row holders
 * reach it through the static getActivity accessor.
 */
package com.dorviria.shop.activitys.searchv2.searchResult.typeSelect;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorviria.mobile.domain.data.model.search.CateLevelInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.category.CategoryMainActivity;

import java.util.ArrayList;

public class SearchCateTypeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public Activity activity;
  
  public ArrayList<CateLevelInfo> items;
  
  /**
   * The list is stored as given and may be null, in which case getItemCount reports zero rows.
   */
  public SearchCateTypeSelectAdapter(Activity activity, ArrayList<CateLevelInfo> list) {
    this.items = list;
    this.activity = activity;
  }
  
  /**
   * This static accessor is how inner ViewHolder instances reach the outer adapter's activity in
   * onClickItem.
   */
  public static Activity getActivity(SearchCateTypeSelectAdapter adapter) {
    return adapter.activity;
  }
  
  @Override
  public int getItemCount() {
    // A null list maps to zero, so the RecyclerView never indexes into it.
    int i;
    ArrayList<CateLevelInfo> arrayList = this.items;
    if (arrayList != null) {
      i = arrayList.size();
    } else {
      i = 0;
    } 
    return i;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((ViewHolder)holder).bind(this.items.get(position), position);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_type, parent, false));
  }
  
  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cate_count)
    public TextView cateCount;
    
    @BindView(R.id.cate_text)
    public TextView cateText;
    
    public CateLevelInfo cateLevelInfo;
    
    @BindView(R.id.cate_item_frame)
    public ConstraintLayout frame;
    
    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
    
    /**
     * Name and count are set independently. A missing value leaves whatever a recycled view showed
     * for its earlier row.
     */
    public void bind(CateLevelInfo info, int position) {
      if (info.getCategoryName() != null)
        this.cateText.setText(info.getCategoryName()); 
      if (info.getGoodsCount() != null)
        this.cateCount.setText(info.getGoodsCount()); 
      this.cateLevelInfo = info;
    }
    
    @OnClick(R.id.cate_item_frame)
    public void onClickItem(View view) {
      // The code and name go back under the extra keys categorytype_bundle and
      // categoryname_bundle. The first key is the same one SearchTypeSelectActivity reads its
      // incoming list from.
      Intent intent = new Intent(SearchCateTypeSelectAdapter.getActivity(SearchCateTypeSelectAdapter.this), CategoryMainActivity.class);
      intent.putExtra("categorytype_bundle", this.cateLevelInfo.getCategoryCode());
      intent.putExtra("categoryname_bundle", this.cateLevelInfo.getCategoryName());
      // A result code of -1 is Activity.RESULT_OK. setResult must come before finish so that the
      // result is delivered to the starting activity.
      SearchCateTypeSelectAdapter.getActivity(SearchCateTypeSelectAdapter.this).setResult(-1, intent);
      SearchCateTypeSelectAdapter.getActivity(SearchCateTypeSelectAdapter.this).finish();
    }
  }
}
