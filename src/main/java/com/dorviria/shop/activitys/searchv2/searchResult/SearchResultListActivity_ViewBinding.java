/*
 * Binds the search result screen's views from a source view onto a SearchResultListActivity for
 * the ButterKnife library, and sends debounced clicks on eight of them to the target's single
 * Onclick method. Each required lookup throws if its id is missing from the layout, and the quoted
 * text names the field in that error. The clickable views are also kept in this object's own
 * fields, so unbind can later detach their listeners. unbind should run at most once, after the
 * constructor, because it dereferences those fields and then sets them to null.
 */
package com.dorviria.shop.activitys.searchv2.searchResult;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dorviria.shop.activitys.R;

public class SearchResultListActivity_ViewBinding implements Unbinder {
  /**
   * Eight fields keep untyped references to the views that get click listeners. unbind uses them
   * to remove those listeners, since the target's typed fields are not touched there.
   */
  public View hotSaleLayoutView;

  public View newProductLayoutView;

  public View priceLayoutView;

  public View showTypeLayoutView;

  public View filterBtnView;

  public View additionalBtnView;

  public View topLayoutView;

  public View cateTypeView;

  /**
   * The lookups run against the passed source view, so it must already contain every listed id.
   * Any missing or wrongly typed view aborts the constructor part-way, leaving some target fields
   * assigned and others not.
   */
  public SearchResultListActivity_ViewBinding(SearchResultListActivity target, View source) {
    View view = Utils.findRequiredView(source, R.id.hot_sale_layout, "field 'hotSaleLayout' and method 'Onclick'");
    target.hotSaleLayout = view;
    this.hotSaleLayoutView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one's
    // handling has been reset on the main thread, so a quick double tap reaches Onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // All eight listeners call the same method, so Onclick has to tell them apart by the
            // id of the view it receives.
            target.Onclick(v);
          }
        });
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.new_product_layout, "field 'newProductLayout' and method 'Onclick'");
    target.newProductLayout = view;
    this.newProductLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.Onclick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.price_layout, "field 'priceLayout' and method 'Onclick'");
    target.priceLayout = view;
    this.priceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.Onclick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.show_type_layout, "field 'showTypeLayout' and method 'Onclick'");
    target.showTypeLayout = view;
    this.showTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.Onclick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.filter_btn, "field 'filterBtn' and method 'Onclick'");
    target.filterBtn = view;
    this.filterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.Onclick(v);
          }
        });
    // The remaining plain lookups only assign target fields and add no listener, so unbind has
    // nothing to undo for them.
    target.filterImg = Utils.findRequiredViewAsType(source, R.id.filter_img, "field 'filterImg'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.arrowUp = Utils.findRequiredViewAsType(source, R.id.arrow_up, "field 'arrowUp'", ImageView.class);
    target.arrowDown = Utils.findRequiredViewAsType(source, R.id.arrow_down, "field 'arrowDown'", ImageView.class);
    target.showTypeImage = Utils.findRequiredViewAsType(source, R.id.show_type_image, "field 'showTypeImage'", ImageView.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
    // additionalLayout is kept as a plain View because it is bound without a type, so no cast can
    // fail here.
    target.additionalLayout = Utils.findRequiredView(source, R.id.additional_layout, "field 'additionalLayout'");
    target.additionalTxt = Utils.findRequiredViewAsType(source, R.id.additional_txt, "field 'additionalTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.additional_btn, "field 'additionalBtn' and method 'Onclick'");
    target.additionalBtn = view;
    this.additionalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.Onclick(v);
          }
        });
    target.additionalBtnTxt = Utils.findRequiredViewAsType(source, R.id.additional_btn_txt, "field 'additionalBtnTxt'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.pageLayout = Utils.findRequiredViewAsType(source, R.id.page_layout, "field 'pageLayout'", RelativeLayout.class);
    // top_layout is found untyped first so the listener can be attached. castView then checks that
    // it is a RelativeLayout and throws a descriptive error if it is not.
    view = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout' and method 'Onclick'");
    target.topLayout = Utils.castView(view, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    this.topLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.Onclick(v);
          }
        });
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.current_num, "field 'currentNum'", TextView.class);
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", TextView.class);
    target.goodHot = Utils.findRequiredViewAsType(source, R.id.good_hot, "field 'goodHot'", TextView.class);
    target.goodNew = Utils.findRequiredViewAsType(source, R.id.good_new, "field 'goodNew'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'goodPrice'", TextView.class);
    target.additionalImage = Utils.findRequiredViewAsType(source, R.id.additional_image, "field 'additionalImage'", ImageView.class);
    target.collapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'collapsingLayout'", CollapsingToolbarLayout.class);
    target.cateTypeRecycleView = Utils.findRequiredViewAsType(source, R.id.cate_type_recycleview, "field 'cateTypeRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cate_type, "field 'cateType' and method 'Onclick'");
    // As with top_layout, the target gets the RelativeLayout cast while this object keeps the same
    // instance as an untyped view for unbind.
    target.cateType = Utils.castView(view, R.id.cate_type, "field 'cateType'", RelativeLayout.class);
    this.cateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.Onclick(v);
          }
        });
    target.cateLayout = Utils.findRequiredViewAsType(source, R.id.cate_layout, "field 'cateLayout'", RelativeLayout.class);
  }

  /**
   * Each listener is set to null before its reference is dropped. This stops the views from
   * holding listeners that still point at the target activity. The target's own view fields are
   * left as they are.
   */
  @Override
  public void unbind() {
    this.hotSaleLayoutView.setOnClickListener(null);
    this.hotSaleLayoutView = null;
    this.newProductLayoutView.setOnClickListener(null);
    this.newProductLayoutView = null;
    this.priceLayoutView.setOnClickListener(null);
    this.priceLayoutView = null;
    this.showTypeLayoutView.setOnClickListener(null);
    this.showTypeLayoutView = null;
    this.filterBtnView.setOnClickListener(null);
    this.filterBtnView = null;
    this.additionalBtnView.setOnClickListener(null);
    this.additionalBtnView = null;
    this.topLayoutView.setOnClickListener(null);
    this.topLayoutView = null;
    this.cateTypeView.setOnClickListener(null);
    this.cateTypeView = null;
  }
}
