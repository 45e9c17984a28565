/*
 * Shows one category's goods as a paged grid or list. It reads the category code, name and
 * optional sort and layout filters from the launch intent, requests pages of goods from the API
 * and appends each page to the adapter. The same response fills the sub-category row and the
 * promotion banner. Sort tabs, the layout toggle, retry and event-driven reloads all go through
 * loadGoodsList; sort changes first run resetList, which zeroes the paging state. That state
 * (currentPage, loadedCount, totalCount, maxPage) is shared by the response handler, the
 * bottom-reached listener and handleResultCode, which picks a list footer state or a full-screen
 * message. Picked sub-categories open as new instances of this activity, and a RESULT_OK from a
 * child closes the parent too.
 */
package com.dorviria.shop.activitys.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.goods.GoodCateLevelInfo;
import com.dorviria.mobile.domain.data.model.goods.GoodPromoteBanner;
import com.dorviria.mobile.domain.data.model.goods.GoodsInfoResult;
import com.dorviria.mobile.domain.data.model.goods.GoodsListParams;
import com.dorviria.mobile.domain.data.model.goods.GoodsListParamsRequest;
import com.dorviria.mobile.domain.data.model.goods.GoodsListResult;
import com.dorviria.mobile.domain.data.model.searchv2.Filters;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.category.typeSelect.CategoryTypeSelectActivity;
import com.dorviria.shop.activitys.common.tv.DescriptionDialog;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import listener.OnBottomReachedListener;
import listener.CateListener;


import navigation.Navigator;
import navigation.NavigationRequest;

import app.helpers.CenterImageLoader;
import app.helpers.NetworkUtils;
import app.helpers.AppSession;

import app.config.AppProperty;
import app.api.ApiFacade;
import app.event.ClassBox;
import app.event.ClassRefHolder;
import app.event.UrlHolder;

import observer.ApiObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import contract.VideoActionContract;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

/**
 * Handles banner slide clicks, category-chip callbacks through openCategory, and video-like
 * tracking.
 */
public class CategoryMainActivity extends CategoryBaseActivity implements OnBannerListener, CateListener, VideoActionContract {
    public Context context;
    /**
     * All view fields are filled by ButterKnife.bind in onCreate, so none of them can be touched
     * before setContentView and bind have run.
     */
    @BindView(R.id.toolbar_layout)
    public AppBarLayout toolbarLayout;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.hot_sale_layout)
    public View hotSaleLayout;
    @BindView(R.id.new_product_layout)
    public View newProductLayout;
    @BindView(R.id.price_layout)
    public View priceLayout;
    @BindView(R.id.show_type_layout)
    public View showTypeLayout;
    @BindView(R.id.cate_layout)
    public RelativeLayout cateLayout;
    @BindView(R.id.cate_type)
    public RelativeLayout cateType;
    @BindView(R.id.collapsing_layout)
    public CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.cate_type_recycleview)
    public RecyclerView cateTypeRecycleView;
    @BindView(R.id.banner_content)
    public Banner banner;
    @BindView(R.id.category_recycler_view)
    public RecyclerView categoryRecyclerView;
    @BindView(R.id.loading)
    public RelativeLayout loading;
    @BindView(R.id.additional_layout)
    public View additionalLayout;
    @BindView(R.id.page_layout)
    public RelativeLayout pageLayout;
    @BindView(R.id.top_layout)
    public RelativeLayout topLayout;
    @BindView(R.id.show_type_image)
    public ImageView showTypeImage;
    @BindView(R.id.arrow_up)
    public ImageView arrowUp;
    @BindView(R.id.arrow_down)
    public ImageView arrowDown;
    @BindView(R.id.good_hot)
    public TextView goodHot;
    @BindView(R.id.good_new)
    public TextView goodNew;
    @BindView(R.id.good_price)
    public TextView goodPrice;
    @BindView(R.id.additional_btn)
    public View additionalBtn;
    @BindView(R.id.current_num)
    public TextView currentNum;
    @BindView(R.id.total_num)
    public TextView totalNum;
    @BindView(R.id.additional_txt)
    public TextView additionalTxt;
    @BindView(R.id.additional_image)
    public ImageView additionalImage;
    @BindView(R.id.additional_btn_txt)
    public TextView additionalBtnTxt;

    public CateTypeAdpater cateTypeAdapter;
    public LinearLayoutManager cateTypeLayoutManager;
    public GirdLayoutNoBugManager gridLayoutManager;
    /**
     * Holds the direction the next price tap will choose. When false, the tap selects "2"; when
     * true, it selects "3". It starts false even when the intent supplied a price sort.
     */
    public Boolean priceSortToggled = false;
    public boolean loadingNextPage;
    /**
     * Reassigned to each response's page list in onNext and cleared by resetList and by the
     * full-screen message methods; goods reach the adapter through addGoods.
     */
    public List<GoodsInfoResult> goodsList = new ArrayList<>();
    /**
     * Replaced, not appended, on every successful response that carries sub-categories, and handed
     * to the type-select screen.
     */
    public ArrayList<GoodCateLevelInfo> cateLevelList = new ArrayList<>();
    /**
     * Indexed by banner position so OnBannerClick can find the action for the tapped slide; stays
     * null until a response includes banners.
     */
    public ArrayList<GoodPromoteBanner> promoteBanners;
    /**
     * Holds one icon per layout mode, indexed by viewType % 3; recycled in onDestroy.
     */
    public TypedArray iconTypedArray;
    /**
     * Counts up by one on each layout tap and is reduced modulo 3 wherever it is used, so the
     * counts 0, 1, 2, 3 give the modes 0, 1, 2, 0.
     */
    public int viewType = 0;//格子顯示

    public String categoryName = "";

    public CategoryRecyclerViewAdapter categoryAdapter;
    //頁面參數
    public String categoryCode = "";
    /**
     * maxPage and totalCount keep the response's string values and are parsed with Integer.valueOf
     * at each comparison; both start at "0".
     */
    public String maxPage = "0";
    /**
     * Next page to request, starting at 1. It advances only when a response carries goods data,
     * and resetList sets it back to 1.
     */
    public int currentPage = 1;
    public String totalCount = "0";
    public String sortType = "6";//列表頁-排序類別  2、3:價格 4:最新商品優先 6:熱賣順
    public String subFilterCode = "";

    /**
     * Number of goods appended since the last reset. Zero means nothing is on screen, which turns
     * an error into a full-screen message instead of a footer state.
     */
    public int loadedCount = 0;
    /**
     * Last visible adapter position, also written to the current-number label.
     */
    public int lastVisiblePosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request so ClassRefHolder and ClassBox events arrive; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_category);
        // Must run before initData and initView, which both use bound views.
        ButterKnife.bind(this);
        context = this;

        // getString without a default leaves categoryCode null when the code key is missing, while
        // the name falls back to "". A Filters parcel overrides the sort and layout, so a category
        // opened through openCategory keeps its parent's choices.
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            categoryCode = b.getString("intent_goods_code");
            categoryName = b.getString("intent_goods_cate_code", "");
            // Copied into a global so code outside this activity can read the current category
            // name.
            AppProperty.categoryName = categoryName;
            Filters filters = b.getParcelable("intent_goods_sort_type");
            if (filters != null) {
                sortType = filters.getSortType();
                viewType = filters.getViewType();
            }
        }

        DescriptionDialog.DescriptionType type = DescriptionDialog.DescriptionType.Category;
        if (DescriptionDialog.shouldShowDescription(type))
            new DescriptionDialog(this, type).show();

        // initData sends the first request before initView builds the adapter. initView's
        // updateSortTab then runs resetList, which only resets counters that are still at their
        // starting values.
        initData();
        initView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Titles the toolbar with the intent name; when that name is empty, onNext later uses the
        // response's share title.
        setupToolbar(categoryName);
    }

    @OnClick({R.id.additional_btn, R.id.cate_type, R.id.hot_sale_layout, R.id.new_product_layout,
            R.id.price_layout, R.id.show_type_layout, R.id.top_layout})
    public void Onclick(View view) {
        // Every button here is ignored while a request is pending.
        if (!loadComplete) return;
        switch (view.getId()) {
            case R.id.hot_sale_layout:
                // Each sort tab clears subFilterCode and calls updateSortTab, whose resetList sets
                // currentPage to 1 before loadGoodsList reads it, so a new sort always starts at
                // page 1.
                subFilterCode = "";
                sortType = "6";
                updateSortTab(sortType);
                loadGoodsList(categoryCode, subFilterCode, currentPage, sortType);
                break;
            case R.id.new_product_layout:
                subFilterCode = "";
                sortType = "4";
                updateSortTab(sortType);
                loadGoodsList(categoryCode, subFilterCode, currentPage, sortType);
                break;
            case R.id.price_layout:
                // Taps alternate between the price sorts: first "2", then "3", then "2" again.
                if (!priceSortToggled) {
                    priceSortToggled = true;
                    sortType = "2";
                    updateSortTab(sortType);
                } else {
                    priceSortToggled = false;
                    sortType = "3";
                    updateSortTab(sortType);
                }
                subFilterCode = "";
                loadGoodsList(categoryCode, subFilterCode, currentPage, sortType);
                break;
            case R.id.show_type_layout:
                // The layout toggle does not reload. It changes the span count, then scrolls back
                // to the item that was first visible before the change and turns off the
                // fixed-size flag that initView turned on.
                viewType++;
                updateShowType(viewType);

                // The cast relies on the grid manager that initView installs.
                int viewCount = ((GridLayoutManager) categoryRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                categoryRecyclerView.scrollToPosition(viewCount);
                categoryRecyclerView.setHasFixedSize(false);
                break;
            case R.id.top_layout:
                // Scrolls the list to the top, expands the app bar with animation and hides the
                // top button.
                categoryRecyclerView.scrollToPosition(0);
                toolbarLayout.setExpanded(true, true);
                topLayout.setVisibility(View.GONE);
                break;
            case R.id.cate_type:
                // The picker's choice comes back under request 111 in onActivityResult.
                Intent intent = new Intent(this, CategoryTypeSelectActivity.class);
                intent.putParcelableArrayListExtra("categorytype_bundle", cateLevelList);
                startActivityForResult(intent, 111);
                break;
            case R.id.additional_btn:
                // The same button serves as retry and as go-home, and its label decides which one
                // runs. Go-home returns RESULT_OK, so a parent category that opened this screen
                // with request 109 finishes as well.
                if (additionalBtnTxt.getText().equals(getString(R.string.product_list_go_home))) {
                    setResult(Activity.RESULT_OK);
                    this.finish();
                } else {
                    // Retry skips resetList, so it requests the current page and appends to
                    // whatever is already loaded.
                    loading.setVisibility(View.VISIBLE);
                    loadGoodsList(categoryCode, subFilterCode, currentPage, sortType);
                }
                break;
        }
    }

    @Override
    public void openCategory(String goodsCode, String cateCode){
        // Opens a new instance of this activity for the chosen category, carrying the current sort
        // and layout in a Filters parcel. Request 109 lets a RESULT_OK from the child close this
        // screen too.
        Intent intent = new Intent(CategoryMainActivity.this, CategoryMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("intent_goods_code", goodsCode);
        bundle.putString("intent_goods_cate_code", cateCode);
        Filters filters = new Filters();
        filters.setSortType(sortType);
        filters.setViewType(viewType);
        bundle.putParcelable("intent_goods_sort_type", filters);
        intent.putExtras(bundle);

        NetworkUtils.startActivityForResult(this, intent, 109);
    }

    /**
     * With nothing loaded, shows the full-screen timeout with a refresh button; otherwise sets
     * footer state 66 and keeps the loaded goods visible.
     */
    public final void onLoadTimeout() {
        loading.setVisibility(View.GONE);
        if (loadedCount == 0) {
            showTimeout();
        } else {
            categoryAdapter.setFooterState(66);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Navigates only when the slide's action value is non-empty. The position lines up with
        // promoteBanners because setupBanner receives the images in that list's order.
        if (promoteBanners != null) {
            if (promoteBanners.get(position).getAction().getActionValue() != null && !"".equals(promoteBanners.get(position).getAction().getActionValue())) {
                Navigator.navigate(new NavigationRequest(promoteBanners.get(position).getAction().getActionType(), promoteBanners.get(position).getAction().getActionValue()), com.dorviria.shop.activitys.main.MainActivity.class);
            }
        }
    }

    public final void updateShowType(int viewType) {
        // Example: a count of 4 gives mode 1, which uses a single column. Mode 0 uses two columns
        // and modes 1 and 2 use one. The icon changes even when the adapter does not exist yet.
        viewType = viewType % 3;
        showTypeImage.setImageResource(iconTypedArray.getResourceId(viewType, -1));
        if (categoryAdapter != null) {
            categoryAdapter.setLayoutType(viewType);
            if (viewType == 0) {
                ((GridLayoutManager) categoryRecyclerView.getLayoutManager()).setSpanCount(2);
            } else if (viewType == 1) {
                ((GridLayoutManager) categoryRecyclerView.getLayoutManager()).setSpanCount(1);
            } else {
                ((GridLayoutManager) categoryRecyclerView.getLayoutManager()).setSpanCount(1);
            }
        }
    }

    @Override
    public void trackVideo(VideoActParameter parameter, PreOrderCallback callback){
        // Marks the tracked list for reload, then sends the like request and reports success or
        // failure to the callback.
        AppProperty.trackListNeedsReload = true;
        addDisposable(ApiFacade.likeVideo(parameter).subscribeWith(new ApiObserver<CommonBasicResult>() {

            @Override
            public void onNext(CommonBasicResult obj) {
                callback.onSuccess();
            }
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                callback.onFailure();
            }

        }));

        // Unless isTrack() is the string "false", the add-to-wishlist analytics event is recorded
        // at once, without waiting for the like response.
        if ("false".equals(parameter.isTrack()))
            return;

        App.getInstance().trackAddToWishlist(1, parameter.getGoodsCode(),parameter.getItemName(), parameter.getItemCategory());
    }


    public final void updateSortTab(String sortType) {
        // Every sort change clears the list and paging state first. An unknown sortType still
        // resets the list but leaves the tab and colours as they were.
        resetList();
        switch (sortType) {
            // For the price sorts, "3" swaps in the alternate drawable on the down arrow and "2"
            // swaps it in on the up arrow; the price label turns the highlight colour in both
            // cases.
            case "3"://價格
                tabLayout.setScrollPosition(2, 0f, false);
                goodHot.setTextColor(Color.parseColor("#484848"));
                goodNew.setTextColor(Color.parseColor("#484848"));
                goodPrice.setTextColor(Color.parseColor("#E4007F"));
                arrowUp.setImageResource(R.drawable.ic_arrow_drop_up);
                arrowDown.setImageResource(R.drawable.ic_arrow_drop_down_momo);
                break;
            case "2"://價格
                tabLayout.setScrollPosition(2, 0f, false);
                goodHot.setTextColor(Color.parseColor("#484848"));
                goodNew.setTextColor(Color.parseColor("#484848"));
                goodPrice.setTextColor(Color.parseColor("#E4007F"));
                arrowUp.setImageResource(R.drawable.ic_arrow_drop_up_momo);
                arrowDown.setImageResource(R.drawable.ic_arrow_drop_down);
                break;
            case "4"://最新
                tabLayout.setScrollPosition(1, 0f, false);
                goodHot.setTextColor(Color.parseColor("#484848"));
                goodNew.setTextColor(Color.parseColor("#E4007F"));
                goodPrice.setTextColor(Color.parseColor("#484848"));
                arrowUp.setImageResource(R.drawable.ic_arrow_drop_up);
                arrowDown.setImageResource(R.drawable.ic_arrow_drop_down);
                break;
            case "6"://熱賣
                tabLayout.setScrollPosition(0, 0f, false);
                goodHot.setTextColor(Color.parseColor("#E4007F"));
                goodNew.setTextColor(Color.parseColor("#484848"));
                goodPrice.setTextColor(Color.parseColor("#484848"));
                arrowUp.setImageResource(R.drawable.ic_arrow_drop_up);
                arrowDown.setImageResource(R.drawable.ic_arrow_drop_down);
                break;
        }
    }

    public final void loadFirstPage() {
        // Requests the inherited sort order with no sub filter.
        loadGoodsList(categoryCode, "", currentPage, sortType);
    }

    public final void initData() {
        // Loaded before initView's updateShowType reads the icons.
        iconTypedArray = getResources().obtainTypedArray(R.array.icon_category);
        loading.setVisibility(View.VISIBLE);
        loadFirstPage();
    }

    public final void initView() {
        // A clickable overlay consumes touches, so taps don't reach the views under the loading
        // screen.
        loading.setClickable(true);
        updateSortTab(sortType);
        tabLayout.setSmoothScrollingEnabled(true);

        // Starts with one column; updateShowType below sets the real span count from viewType.
        gridLayoutManager = new GirdLayoutNoBugManager(context, 1);

        categoryAdapter = new CategoryRecyclerViewAdapter(goodsList, viewType % 3, this, this);
        categoryAdapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position) {
                // Example: totalCount "45" and maxPage "3" with two pages of 20 loaded gives 40 <
                // 45 and currentPage 3 <= 3, so page 3 is requested. After it, loadedCount is 45
                // and currentPage is 4, so paging stops. No request starts while one is pending.
                if (loadedCount < Integer.valueOf(totalCount) && loadComplete && currentPage <= Integer.valueOf(maxPage)) {
                    loadingNextPage = false;
                    loadGoodsList(categoryCode, subFilterCode, currentPage, sortType);
                }
            }
        });
        cateTypeAdapter = new CateTypeAdpater(this, this);

        // A position for which hasMoreItems returns true takes the whole row; every other item
        // takes one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (categoryAdapter.hasMoreItems(position)) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        categoryRecyclerView.setLayoutManager(gridLayoutManager);
        categoryRecyclerView.setHasFixedSize(true);

        updateShowType(viewType);
        // Fades items in on every bind, not just the first, over 500 ms.
        AnimationAdapter alphaAdapter8 = new AlphaInAnimationAdapter(categoryAdapter);
        alphaAdapter8.setDuration(500);
        alphaAdapter8.setFirstOnly(false);
        categoryRecyclerView.setAdapter(alphaAdapter8);
        categoryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // During a scroll the page counter shows and the top button fades out; once the
                // list is idle, the counter fades out and the top button fades in.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pageLayout.animate().alpha(0f).setDuration(500);
                    topLayout.animate().alpha(1f).setDuration(100);
                } else {
                    pageLayout.animate().alpha(1f).setDuration(100);
                    topLayout.animate().alpha(0f).setDuration(100);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both overlays appear only beyond position 5; for example, position 5 hides them
                // and position 6 shows them.
                lastVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastVisiblePosition != -1) {
                    currentNum.setText(String.valueOf(lastVisiblePosition));
                }
                if (lastVisiblePosition > 5) {
                    pageLayout.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.VISIBLE);
                } else {
                    pageLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.GONE);
                }
            }
        });
        cateTypeLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        cateTypeRecycleView.setLayoutManager(cateTypeLayoutManager);
        cateTypeRecycleView.setAdapter(cateTypeAdapter);
    }

    public final void loadGoodsList(String categoryCode, String subFilterCode, int currentPage, String sortType) {
        // Stays false until a response arrives; onNext and onError set it back.
        loadComplete = false;
        // The parameters shadow the fields of the same names, so the page advance below must go
        // through CategoryMainActivity.this.
        addDisposable(ApiFacade.getGoodsList(new GoodsListParamsRequest(new GoodsListParams(categoryCode, "3", subFilterCode, Integer.toString(currentPage), AppSession.getToken(), null, null, sortType)))
                .subscribeWith(new ApiObserver<GoodsListResult>() {

                    @Override
                    public void onNext(GoodsListResult obj) {
                        // Any response clears the message area first. When getSuccess is false,
                        // the list is left untouched but the result code is still handled below.
                        additionalLayout.setVisibility(View.GONE);
                        if (obj.getSuccess()) {
                            toolbarLayout.setVisibility(View.VISIBLE);
                            categoryRecyclerView.setVisibility(View.VISIBLE);
                            // maxPage and totalCount are only overwritten with non-empty values,
                            // so earlier values survive a response that omits them.
                            if (obj.getMaxPage() != null && !"".equals(obj.getMaxPage())) {
                                maxPage = obj.getMaxPage();
                            }
                            if (obj.getTotalCnt() != null && !"".equals(obj.getTotalCnt())) {
                                totalCount = obj.getTotalCnt();
                                totalNum.setText(String.valueOf(totalCount));
                            }
                            if (obj.getRtnGoodsData() != null) {
                                // Appends this page to the adapter, adds its size to loadedCount
                                // and advances to the next page.
                                goodsList = obj.getRtnGoodsData().getGoodsInfoList();
                                categoryAdapter.addGoods(goodsList);
                                loadedCount += goodsList.size();
                                CategoryMainActivity.this.currentPage++;
                            }
                            // The sub-category row shows only for a non-empty list, and that list
                            // replaces the previous one.
                            if (obj.getRtnGoodsData() != null && obj.getRtnGoodsData().getCateLevelInfo() != null && obj.getRtnGoodsData().getCateLevelInfo().size() > 0) {
                                cateLayout.setVisibility(View.VISIBLE);
                                cateLevelList.clear();
                                cateLevelList.addAll(obj.getRtnGoodsData().getCateLevelInfo());
                                cateTypeAdapter.setItems(cateLevelList);
                            } else {
                                cateLayout.setVisibility(View.GONE);
                            }

                            // The banner is rebuilt from every response that carries banners, with
                            // image URLs in the same order as promoteBanners.
                            if (obj.getRtnGoodsData() != null && obj.getRtnGoodsData().getPromoteBanner() != null && obj.getRtnGoodsData().getPromoteBanner().size() > 0) {
                                banner.setVisibility(View.VISIBLE);
                                ArrayList<String> images = new ArrayList<>();
                                promoteBanners = obj.getRtnGoodsData().getPromoteBanner();
                                for (int i = 0; i < promoteBanners.size(); i++) {
                                    images.add(obj.getRtnGoodsData().getPromoteBanner().get(i).getPromoteImg());
                                }
                                setupBanner(images);
                            } else {
                                banner.setVisibility(View.GONE);
                            }
                            if (categoryName.isEmpty() && obj.getShareTitle() != null) {
                                setupToolbar(obj.getShareTitle());
                            }
                        }
                        // Cleared before handleResultCode runs, because its paging check needs
                        // loadComplete to be true before it can choose the "more" footer.
                        loadComplete = true;
                        loading.setVisibility(View.GONE);
                        handleResultCode(obj.getResultCode());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loadComplete = true;
                        // A timeout goes through onLoadTimeout. Any other error gives the same
                        // split on loadedCount, plus a toast when goods are already shown.
                        if (t instanceof TimeoutException) {
                            onLoadTimeout();
                        } else {
                            loading.setVisibility(View.GONE);
                            if (loadedCount == 0) {
                                showTimeout();
                            } else {
                                categoryAdapter.setFooterState(66);
                                Toast.makeText(context, getString(R.string.api_respons_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }));
    }

    public final void resetList() {
        // Stops any fling, hides the overlays and shows loading, then empties the adapter and
        // zeroes the counters. sortType, subFilterCode, maxPage and totalCount are left as they
        // are.
        categoryRecyclerView.stopScroll();
        pageLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        additionalLayout.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);

        if (categoryAdapter != null) {
            categoryAdapter.setFooterState(0);
            categoryAdapter.clearGoods();
        }
        goodsList.clear();
        loadedCount = 0;
        currentPage = 1;
    }

    public final void setupBanner(ArrayList<String> images) {
        // Sets up the carousel on each call with the new image list, advancing slides every 3000
        // ms, and then applies autoHeight to the banner.
        banner.setBannerStyle(1);
        banner.setImageLoader(new CenterImageLoader());
        //設置圖片網址
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        //設置監聽事件
        banner.setOnBannerListener(this);
        banner.start();
        autoHeight(banner);
    }

    public final void showNoItem() {
        // Full-screen no-goods message with the go-home button, which Onclick recognises by its
        // label.
        categoryAdapter.setFooterState(0);
        additionalLayout.setVisibility(View.VISIBLE);
        additionalTxt.setText(getString(R.string.product_list_no_item));
        additionalImage.setImageResource(R.drawable.list_timeout);
        additionalBtnTxt.setText(getString(R.string.product_list_go_home));
        toolbarLayout.setVisibility(View.GONE);
        goodsList.clear();
        categoryAdapter.clearGoods();
    }

    /**
     * Same screen as showNoItem, with the no-category text.
     */
    public final void showNoCategory() {
        categoryAdapter.setFooterState(0);
        additionalLayout.setVisibility(View.VISIBLE);
        additionalTxt.setText(getString(R.string.product_list_no_category));
        additionalImage.setImageResource(R.drawable.list_timeout);
        additionalBtnTxt.setText(getString(R.string.product_list_go_home));
        toolbarLayout.setVisibility(View.GONE);
        goodsList.clear();
        categoryAdapter.clearGoods();
    }

    public final void handleResultCode(String resultCode) {
        // Example: "200" with 40 of 45 goods loaded and a page still left gives footer 44; with
        // all 45 loaded it gives 55. "200" or "40006" with nothing loaded shows no-item, and
        // "40005" with nothing loaded shows no-category. "500" gives the timeout screen or footer
        // 66. Any other code, including "40005" or "40006" after goods are loaded, clears the
        // footer and hides the message area.
        if ("200".equals(resultCode) && loadedCount != 0) {
            if (loadedCount < Integer.valueOf(totalCount) && loadComplete && currentPage <= Integer.valueOf(maxPage)) {
                categoryAdapter.setFooterState(44);
            } else {
                categoryAdapter.setFooterState(55);
            }
        } else if ("200".equals(resultCode) && loadedCount == 0) {
            showNoItem();
        } else if ("40005".equals(resultCode) && loadedCount == 0) {
            showNoCategory();
        } else if ("40006".equals(resultCode) && loadedCount == 0) {
            showNoItem();
        } else if ("500".equals(resultCode)){
            if (loadedCount == 0)
                showTimeout();
            else
                categoryAdapter.setFooterState(66);
        } else{
            categoryAdapter.setFooterState(0);
            additionalLayout.setVisibility(View.GONE);
        }
    }

    public final void showTimeout() {
        // Hides the list and app bar and offers refresh, which Onclick handles by reloading
        // currentPage without a reset.
        categoryRecyclerView.setVisibility(View.GONE);
        additionalLayout.setVisibility(View.VISIBLE);
        additionalTxt.setText(getString(R.string.product_list_time_out));
        additionalImage.setImageResource(R.drawable.list_no_item);
        additionalBtnTxt.setText(getString(R.string.product_list_refresh));
        toolbarLayout.setVisibility(View.GONE);
        goodsList.clear();
        categoryAdapter.clearGoods();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 101:
                // Request 101 without result data does nothing.
                if (intent == null) return;
                String url = intent.getStringExtra("producturl_bundle");
                // URLs containing goods.momo are posted on EventBus. Any other value, null
                // included, opens LivePreOrderFragmentActivity.
                if (url != null && url.contains("goods.momo")) {
                    EventBus.getDefault().post(new UrlHolder(url, -1));
                } else {
                    Intent intentNew = new Intent(context, com.dorviria.shop.activitys.preorder.LivePreOrderFragmentActivity.class);
                    Bundle b = new Bundle();
                    b.putString("intent_live_preorder_url", url);
                    intentNew.putExtras(b);
                    context.startActivity(intentNew);
                }
                break;
            case 102:
            case 106:
                // Requests 102 and 106 only refresh the cart badge.
                loadCartBadge();
                break;
            case 109:
                // A child category that returned RESULT_OK (go-home) passes it on and finishes,
                // unwinding stacked category screens one by one.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    this.finish();
                }
                break;
            case 111:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked sub-category opens as a new screen through openCategory rather
                    // than reloading this one.
                    String pickedCode = intent.getStringExtra("categorytype_bundle");
                    String pickedName = intent.getStringExtra("categoryname_bundle");
                    openCategory(pickedCode, pickedName);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止輪播
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        //開始輪播
        banner.startAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, and the typed array is recycled here.
        EventBus.getDefault().unregister(this);
        if (iconTypedArray != null) {
            iconTypedArray.recycle();
        }
    }

    @Subscribe
    public void onEvent(ClassRefHolder obj) {
        // isAssignableFrom is true when the event type is this class or any supertype or interface
        // of it. The reload skips resetList, so it appends the next page, and only when no request
        // is pending.
        if (obj.getType().isAssignableFrom(CategoryMainActivity.class) && loadComplete) {
            loadGoodsList(categoryCode, subFilterCode, currentPage, sortType);
        }
    }

    @Subscribe
    public void onEventMainThread(ClassBox obj) {
        // Any ClassBox event closes this screen, and every registered instance receives it.
        finish();
    }
}
