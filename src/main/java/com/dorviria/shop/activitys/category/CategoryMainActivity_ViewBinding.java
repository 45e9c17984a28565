/*
 * Connects CategoryMainActivity's fields to the views of its layout and routes their clicks. The
 * constructor looks up each id, throws if one is missing, casts where the field needs a specific
 * type and stores the result in the activity. Seven views (hot sale, new product, price, show
 * type, additional button, top and category type) also get a debounced listener that calls the
 * activity's Onclick, which receives the tapped view to tell them apart. Those seven are kept here
 * so unbind can clear their listeners and drop the references; the activity's own fields are left
 * set.
 */
package com.dorviria.shop.activitys.category;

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
import com.youth.banner.Banner;

public class CategoryMainActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the seven views that carry listeners.
     */
    public View hotSaleLayoutView;
    public View newProductLayoutView;
    public View priceLayoutView;
    public View showTypeLayoutView;
    public View additionalBtnView;
    public View topLayoutView;
    public View cateTypeView;

    public CategoryMainActivity_ViewBinding(CategoryMainActivity CategoryMainActivity, View view) {
        // The description string is what the lookup error names when this id is absent from the
        // layout.
        View findRequiredView = Utils.findRequiredView(view, R.id.hot_sale_layout, "field 'hotSaleLayout' and method 'Onclick'");
        // hotSaleLayout accepts a plain View, so the found view is stored without a cast.
        CategoryMainActivity.hotSaleLayout = findRequiredView;
        hotSaleLayoutView = findRequiredView;
        // Debounced, so a rapid second tap is dropped and Onclick sees a single click.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CategoryMainActivity.Onclick(v);
            }
        });
        // The AppBarLayout type is checked here; a different view class at this id throws during
        // binding.
        CategoryMainActivity.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_layout, "field 'toolbarLayout'", AppBarLayout.class);
        // New product, price and show type repeat the hot-sale pattern: lookup, store as View in
        // the activity and here, then a debounced Onclick listener.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.new_product_layout, "field 'newProductLayout' and method 'Onclick'");
        CategoryMainActivity.newProductLayout = findRequiredView2;
        newProductLayoutView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CategoryMainActivity.Onclick(v);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.price_layout, "field 'priceLayout' and method 'Onclick'");
        CategoryMainActivity.priceLayout = findRequiredView3;
        priceLayoutView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CategoryMainActivity.Onclick(v);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.show_type_layout, "field 'showTypeLayout' and method 'Onclick'");
        CategoryMainActivity.showTypeLayout = findRequiredView4;
        showTypeLayoutView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CategoryMainActivity.Onclick(v);
            }
        });
        // Views from here until the additional button are lookups only, with no listener to clear
        // later.
        CategoryMainActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        CategoryMainActivity.arrowUp = Utils.findRequiredViewAsType(view, R.id.arrow_up, "field 'arrowUp'", ImageView.class);
        CategoryMainActivity.arrowDown = Utils.findRequiredViewAsType(view, R.id.arrow_down, "field 'arrowDown'", ImageView.class);
        CategoryMainActivity.showTypeImage = Utils.findRequiredViewAsType(view, R.id.show_type_image, "field 'showTypeImage'", ImageView.class);
        CategoryMainActivity.categoryRecyclerView = Utils.findRequiredViewAsType(view, R.id.category_recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
        // additionalLayout stays a plain View, while the text views around it are cast to
        // TextView.
        CategoryMainActivity.additionalLayout = Utils.findRequiredView(view, R.id.additional_layout, "field 'additionalLayout'");
        CategoryMainActivity.additionalTxt = Utils.findRequiredViewAsType(view, R.id.additional_txt, "field 'additionalTxt'", TextView.class);
        View findRequiredView5 = Utils.findRequiredView(view, R.id.additional_btn, "field 'additionalBtn' and method 'Onclick'");
        CategoryMainActivity.additionalBtn = findRequiredView5;
        additionalBtnView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CategoryMainActivity.Onclick(v);
            }
        });
        CategoryMainActivity.additionalBtnTxt = Utils.findRequiredViewAsType(view, R.id.additional_btn_txt, "field 'additionalBtnTxt'", TextView.class);
        // loading and pageLayout are both cast to RelativeLayout; another layout class in the XML
        // would throw here.
        CategoryMainActivity.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", RelativeLayout.class);
        CategoryMainActivity.pageLayout = Utils.findRequiredViewAsType(view, R.id.page_layout, "field 'pageLayout'", RelativeLayout.class);
        View findRequiredView6 = Utils.findRequiredView(view, R.id.top_layout, "field 'topLayout' and method 'Onclick'");
        // The field needs a RelativeLayout, so castView checks the view already found instead of
        // looking it up a second time, and the uncast view is kept for unbind.
        CategoryMainActivity.topLayout = Utils.castView(findRequiredView6, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
        topLayoutView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CategoryMainActivity.Onclick(v);
            }
        });
        CategoryMainActivity.currentNum = Utils.findRequiredViewAsType(view, R.id.current_num, "field 'currentNum'", TextView.class);
        CategoryMainActivity.totalNum = Utils.findRequiredViewAsType(view, R.id.total_num, "field 'totalNum'", TextView.class);
        CategoryMainActivity.goodHot = Utils.findRequiredViewAsType(view, R.id.good_hot, "field 'goodHot'", TextView.class);
        CategoryMainActivity.goodNew = Utils.findRequiredViewAsType(view, R.id.good_new, "field 'goodNew'", TextView.class);
        CategoryMainActivity.goodPrice = Utils.findRequiredViewAsType(view, R.id.good_price, "field 'goodPrice'", TextView.class);
        CategoryMainActivity.additionalImage = Utils.findRequiredViewAsType(view, R.id.additional_image, "field 'additionalImage'", ImageView.class);
        CategoryMainActivity.collapsingLayout = Utils.findRequiredViewAsType(view, R.id.collapsing_layout, "field 'collapsingLayout'", CollapsingToolbarLayout.class);
        CategoryMainActivity.cateTypeRecycleView = Utils.findRequiredViewAsType(view, R.id.cate_type_recycleview, "field 'cateTypeRecycleView'", RecyclerView.class);
        // banner is typed as the Banner widget class, so the view at banner_content must be of
        // that class.
        CategoryMainActivity.banner = Utils.findRequiredViewAsType(view, R.id.banner_content, "field 'banner'", Banner.class);
        View findRequiredView7 = Utils.findRequiredView(view, R.id.cate_type, "field 'cateType' and method 'Onclick'");
        // Same pattern as topLayout: one lookup, a cast for the activity's field, and the raw view
        // kept here for unbind.
        CategoryMainActivity.cateType = Utils.castView(findRequiredView7, R.id.cate_type, "field 'cateType'", RelativeLayout.class);
        cateTypeView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CategoryMainActivity.Onclick(v);
            }
        });
        CategoryMainActivity.cateLayout = Utils.findRequiredViewAsType(view, R.id.cate_layout, "field 'cateLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Each listener is removed before its reference is cleared, in the order the seven views
        // were bound.
        hotSaleLayoutView.setOnClickListener(null);
        hotSaleLayoutView = null;
        newProductLayoutView.setOnClickListener(null);
        newProductLayoutView = null;
        priceLayoutView.setOnClickListener(null);
        priceLayoutView = null;
        showTypeLayoutView.setOnClickListener(null);
        showTypeLayoutView = null;
        additionalBtnView.setOnClickListener(null);
        additionalBtnView = null;
        topLayoutView.setOnClickListener(null);
        topLayoutView = null;
        cateTypeView.setOnClickListener(null);
        cateTypeView = null;
    }
}
