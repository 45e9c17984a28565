/*
 * Feeds a RecyclerView with category rows that show each CateLevelInfo's name and goods count, and
 * hands a tapped row's category code and name to a CategoryNavigator. setCateList replaces the
 * data and redraws everything. onCreateViewHolder inflates category_type_item and passes the
 * shared navigator into each holder. bind records the row's info so the click handler can read it
 * later.
 */
package com.dorviria.shop.activitys.searchv2.searchResult;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorviria.mobile.domain.data.model.search.CateLevelInfo;
import com.dorviria.shop.activitys.R;

import java.util.List;

import navigator.CategoryNavigator;

public class SearchTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public List<CateLevelInfo> items;
  
  public CategoryNavigator listener;
  
  /**
   * Only the navigator is stored. items stays null, so the list shows zero rows until setCateList
   * is called.
   */
  public SearchTypeAdapter(Activity activity, CategoryNavigator listener) {
    this.listener = listener;
  }
  
  @Override
  public int getItemCount() {
    // A null list counts as empty, so the RecyclerView can be attached before any data arrives.
    int i;
    List<CateLevelInfo> list = this.items;
    if (list != null) {
      i = list.size();
    } else {
      i = 0;
    } 
    return i;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((ViewHolder)holder).bind(this.items.get(position));
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_type_item, parent, false), this.listener);
  }
  
  /**
   * The list is kept by reference, and notifyDataSetChanged rebinds every visible row.
   */
  public void setCateList(List<CateLevelInfo> list) {
    this.items = list;
    notifyDataSetChanged();
  }
  
  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cate_text)
    public TextView cateText;
    
    public CateLevelInfo cateLevelInfo;
    
    public CategoryNavigator listener;
    
    /**
     * ButterKnife.bind uses the holder's binding class to fill cateText and wire its click to
     * onClickItem.
     */
    public ViewHolder(View view, CategoryNavigator listener) {
      super(view);
      ButterKnife.bind(this, view);
      this.listener = listener;
    }
    
    public void bind(CateLevelInfo info) {
      // The label is written only when both name and count are present. For example, "Shoes" with
      // a count of 12 becomes "Shoes(12)". If either value is missing, a recycled view keeps the
      // text from its previous row.
      if (info.getCategoryName() != null && info.getGoodsCount() != null) {
        TextView textView = this.cateText;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(info.getCategoryName());
        stringBuilder.append("(");
        stringBuilder.append(info.getGoodsCount());
        stringBuilder.append(")");
        textView.setText(stringBuilder.toString());
      } 
      // The info is stored even when the label was skipped, so a click always acts on the row's
      // current item.
      this.cateLevelInfo = info;
    }
    
    @OnClick(R.id.cate_text)
    public void onClickItem(View view) {
      // This passes the stored code and name with a fixed "1" to openSubCategory. It relies on
      // bind having run before any click.
      this.listener.openSubCategory(this.cateLevelInfo.getCategoryCode(), this.cateLevelInfo.getCategoryName(), "1");
    }
  }
}
