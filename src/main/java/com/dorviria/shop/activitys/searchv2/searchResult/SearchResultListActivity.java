/*
 * Shows paged product search results for a keyword and category, with sort tabs, a filter bottom
 * sheet, a sub-category strip and a three-way layout toggle. Every query goes through
 * fetchSearchResults, which sends the category, keyword, filter flags, price bounds, page number,
 * sort code and cursor. The reply's goods are appended to the adapter, and pageNo, loadedCount,
 * maxPage and totalCount move forward. Changing sort or filters runs resetList first, so the next
 * request starts again at page 1 with an empty list, while reaching the bottom requests the next
 * page. The requestFinished flag is cleared when a request goes out and set when it answers;
 * clicks, bottom-reached and refresh events are skipped while it is false. Picking a sub-category
 * opens another copy of this activity one level deeper with the same filters, and a RESULT_OK from
 * it finishes this one too, so the chain closes together.
 */
package com.dorviria.shop.activitys.searchv2.searchResult;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.search.CateLevelInfo;
import com.dorviria.mobile.domain.data.model.search.SearchGoodsInfo;
import com.dorviria.mobile.domain.data.model.search.SearchParams;
import com.dorviria.mobile.domain.data.model.search.SearchParamsRequest;
import com.dorviria.mobile.domain.data.model.search.SearchResult;
import com.dorviria.mobile.domain.data.model.searchv2.Filters;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.category.CategoryBaseActivity;
import com.dorviria.shop.activitys.category.GirdLayoutNoBugManager;
import com.dorviria.shop.activitys.searchv2.searchResult.typeSelect.SearchTypeSelectActivity;

import app.api.ApiFacade;
import navigator.CategoryNavigator;
import app.config.AppProperty;
import app.event.ClassBox;
import app.event.ClassRefHolder;
import app.event.UrlHolder;
import app.helpers.AppSession;
import app.helpers.NetworkUtils;
import listener.OnBottomReachedListener;
import observer.ApiObserver;
import contract.VideoActionContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import timber.log.Timber;

/**
 * Implements CategoryNavigator through openSubCategory and VideoActionContract through trackVideo,
 * and passes itself twice to both SearchRecycleViewAdapter and SearchTypeAdapter.
 */
public class SearchResultListActivity extends CategoryBaseActivity implements CategoryNavigator, VideoActionContract

{
    /**
     * Direction of the price tab: while false, the next price tap sets it true and uses sort "2";
     * while true, the next tap clears it and uses "3". It is handed to sub-categories inside
     * Filters.
     */
    public Boolean priceLowFirst = Boolean.FALSE;
    /**
     * After a response this refers only to the latest page, because fetchSearchResults replaces it
     * with that page's list before appending it to the adapter. resetList and the empty-state
     * views clear it.
     */
    public List<SearchGoodsInfo> goodsList = new ArrayList<>();
    @BindView(R.id.collapsing_layout)
    public CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.search_recycler_view)
    public RecyclerView searchRecyclerView;
    @BindView(R.id.cate_type_recycleview)
    public RecyclerView cateTypeRecycleView;
    @BindView(R.id.toolbar_layout)
    public AppBarLayout toolbarLayout;
    @BindView(R.id.additional_layout)
    public View additionalLayout;
    @BindView(R.id.additional_image)
    public ImageView additionalImage;
    @BindView(R.id.additional_txt)
    public TextView additionalTxt;
    @BindView(R.id.additional_btn_txt)
    public TextView additionalBtnTxt;
    @BindView(R.id.additional_btn)
    public View additionalBtn;
    @BindView(R.id.new_product_layout)
    public View newProductLayout;
    @BindView(R.id.hot_sale_layout)
    public View hotSaleLayout;
    @BindView(R.id.price_layout)
    public View priceLayout;
    @BindView(R.id.show_type_layout)
    public View showTypeLayout;
    @BindView(R.id.show_type_image)
    public ImageView showTypeImage;
    @BindView(R.id.arrow_down)
    public ImageView arrowDown;
    @BindView(R.id.arrow_up)
    public ImageView arrowUp;
    @BindView(R.id.page_layout)
    public RelativeLayout pageLayout;
    @BindView(R.id.current_num)
    public TextView currentNum;
    @BindView(R.id.total_num)
    public TextView totalNum;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.filter_btn)
    public View filterBtn;
    @BindView(R.id.filter_img)
    public ImageView filterImg;
    @BindView(R.id.top_layout)
    public RelativeLayout topLayout;
    @BindView(R.id.good_price)
    public TextView goodPrice;
    @BindView(R.id.good_new)
    public TextView goodNew;
    @BindView(R.id.good_hot)
    public TextView goodHot;
    @BindView(R.id.cate_type)
    public RelativeLayout cateType;
    @BindView(R.id.cate_layout)
    public RelativeLayout cateLayout;
    @BindView(R.id.loading)
    public RelativeLayout loading;
    /**
     * Created in setupViews and wrapped in an AlphaInAnimationAdapter. resetList and
     * updateShowType check it for null because highlightSort can run before it exists.
     */
    public SearchRecycleViewAdapter searchAdapter;
    /**
     * Starts with one span; updateShowType then sets 2 or 1 from viewType.
     */
    public GirdLayoutNoBugManager gridLayoutManager;
    /**
     * Icons for the three layout modes, indexed by viewType % 3. They are obtained in
     * loadInitialData and recycled in onDestroy, so updateShowType must not run before
     * loadInitialData.
     */
    public TypedArray categoryIcons;
    //viewType % 3 → 0:雙列 1:單列 2:卡片
    public int viewType = 0;
    /**
     * Category depth as a decimal string. openSubCategory hands the child this value plus one, and
     * a value above 1 hides the sub-category strip.
     */
    public String goodsCodeLevel = "0";
    public String goodsCateCode = "";
    /**
     * Category code used when the launching intent gives none.
     */
    public String goodsCode = "3600000000";
    /**
     * Last page number from the server, kept as a string and parsed with Integer.valueOf when the
     * bottom-reached check and handleResultCode compare it with pageNo.
     */
    public String maxPage = "0";
    /**
     * 1-based number of the next page to request. Each reply that carries search data increments
     * it, and resetList puts it back to 1.
     */
    public int pageNo = 1;
    /**
     * Total hits from the server; once loadedCount reaches it, paging stops.
     */
    public String totalCount = "0";
    /**
     * Sort code sent to the API: "6" for the hot-sale tab, "4" for the new-product tab, and "2"
     * and "3" for the two directions of the price tab.
     */
    public String sortType = "6";
    /**
     * Sent with every request. The sort taps clear it to an empty string, and nothing in this
     * class sets it to anything else.
     */
    public String cursor = "";
    /**
     * Goods appended to the adapter since the last resetList. Zero chooses a full-screen empty or
     * retry view; any other count chooses a footer state.
     */
    public int loadedCount = 0;
    public Context activityContext;
    public LinearLayoutManager cateTypeLayoutManager;
    /**
     * Despite its name, this holds findLastVisibleItemPosition, which the page counter shows
     * against totalNum.
     */
    public int firstVisibleItem = 0;
    public String searchKeyword = "";
    /**
     * The filter toggles come from the dialog's Apply button or from incoming Filters, and each is
     * sent as "Y" or "N" through toYesNo.
     */
    public boolean couponOnly = false;
    public boolean separatePay = false;
    public boolean storeTakeOnly = false;
    public boolean deliverHome = false;
    public boolean fastDeliver = false;
    /**
     * Price bounds as typed, empty when unset; fetchSearchResults may fill in the missing one.
     */
    public String maxPrice = "";
    public String minPrice = "";
    public boolean loadingMore;
    /**
     * Category list from the latest reply, cleared and refilled in place. The same instance stays
     * shared with typeAdapter and is passed to SearchTypeSelectActivity.
     */
    public ArrayList<CateLevelInfo> cateLevelList = new ArrayList<>();
    public SearchTypeAdapter typeAdapter;

    @Override
    public void openSubCategory(String cateId, String cateName, String level) {

        // Starts a deeper copy of this screen. The picked id becomes its goods code, the name
        // becomes its category label, and the level is this one plus one (for example "1" becomes
        // "2"), so goodsCodeLevel must hold an integer string here.
        Intent intent = new Intent(this, SearchResultListActivity.class);
        Bundle b = new Bundle();
        b.putString("intent_goods_code", cateId);
        b.putString("intent_goods_cate_code", cateName);
        b.putString("intent_goods_code_level", String.valueOf(Integer.valueOf(goodsCodeLevel) + 1));
        b.putString("intent_search_keyword", searchKeyword);
        // Bundles the current sort, filters, price bounds and layout mode so the child opens with
        // the same view; hasActiveFilter decides the child's filter icon.
        Filters filters = new Filters(sortType, couponOnly, separatePay, storeTakeOnly,
                deliverHome, fastDeliver, maxPrice, minPrice, priceLowFirst, hasActiveFilter());
        filters.setViewType(viewType);
        b.putParcelable("intent_goods_sort_type", filters);
        intent.putExtras(b);
        // Request code 109: onActivityResult finishes this activity when the child returns
        // RESULT_OK.
        NetworkUtils.startActivityForResult(this, intent, 109);
        App.getInstance().trackCustomEvent(getString(R.string.ga_event_category_search_result), getString(R.string.ga_event_action_click), getString(R.string.ga_search_result_filter_category));
    }

    @Override
    public void trackVideo(VideoActParameter parameter, VideoActionContract.PreOrderCallback callback) {
        // Set before the request is sent, so it stays true even if the like fails.
        AppProperty.trackListNeedsReload = true;
        // The like request runs asynchronously. onNext reports success to the caller, and onError
        // reports failure after the base observer's handling.
        addDisposable(ApiFacade.likeVideo(parameter)
                .subscribeWith(new ApiObserver<CommonBasicResult>() {
                    @Override
                    public void onNext(CommonBasicResult result) {

                        Timber.tag(getClass().getName()).d("post track result: %s", result.isSuccess());
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure();
                    }
                }));

        // This does not wait for the reply. Unless isTrack() returns the string "false", the
        // wishlist event is logged at once, even if the request later fails.
        if ("false".equals(parameter.isTrack())) {
            return;

        }
        App.getInstance().trackAddToWishlist(1, parameter.getGoodsCode(), parameter.getItemName(), goodsCateCode);

    }

    @OnClick({R.id.hot_sale_layout, R.id.new_product_layout, R.id.additional_btn, R.id.price_layout,
            R.id.show_type_layout, R.id.filter_btn, R.id.top_layout, R.id.cate_type})
    public void Onclick(View view) {

        // Taps are dropped while a search is in flight, so a sort change or retry cannot start a
        // second overlapping request.
        if (requestFinished) {
            switch (view.getId()) {
                // Each sort tab clears the cursor and then calls highlightSort before fetching.
                // highlightSort runs resetList, which empties the list and sets pageNo to 1; in
                // the other order, a later page of the new sort would be appended to the old
                // results.
                case R.id.hot_sale_layout:
                    cursor = "";
                    sortType = "6";
                    highlightSort(sortType);
                    fetchSearchResults(goodsCodeLevel, goodsCode, cursor, searchKeyword, toYesNo(couponOnly), toYesNo(separatePay), toYesNo(fastDeliver), toYesNo(deliverHome), toYesNo(storeTakeOnly), minPrice, maxPrice, pageNo, sortType);
                    App.getInstance().trackCustomEvent(getString(R.string.ga_event_category_search_result), getString(R.string.ga_event_action_click), getString(R.string.ga_search_result_sort_hot));
                    break;
                case R.id.new_product_layout:
                    cursor = "";
                    sortType = "4";
                    highlightSort(sortType);
                    fetchSearchResults(goodsCodeLevel, goodsCode, cursor, searchKeyword, toYesNo(couponOnly), toYesNo(separatePay), toYesNo(fastDeliver), toYesNo(deliverHome), toYesNo(storeTakeOnly), minPrice, maxPrice, pageNo, sortType);
                    App.getInstance().trackCustomEvent(getString(R.string.ga_event_category_search_result), getString(R.string.ga_event_action_click), getString(R.string.ga_search_result_sort_new));
                    break;
                case R.id.additional_btn:
                    // The button label picks the action. The go-home label returns RESULT_OK and
                    // finishes, which through request code 109 also finishes the parent result
                    // screens. Any other label, such as the refresh label from showTimeoutView,
                    // retries the same query with the current page and cursor.
                    if (additionalBtnTxt.getText().equals(getString(R.string.product_list_go_home))) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        loading.setVisibility(View.VISIBLE);
                        fetchSearchResults(goodsCodeLevel, goodsCode, cursor, searchKeyword, toYesNo(couponOnly), toYesNo(separatePay), toYesNo(fastDeliver), toYesNo(deliverHome), toYesNo(storeTakeOnly), minPrice, maxPrice, pageNo, sortType);
                    }
                    break;
                case R.id.price_layout:
                    // Alternates direction: the first tap sets priceLowFirst and sort "2", the
                    // next clears it and uses "3", and so on.
                    if (!priceLowFirst) {
                        priceLowFirst = true;
                        sortType = "2";
                        highlightSort(sortType);
                        App.getInstance().trackCustomEvent(getString(R.string.ga_event_category_search_result), getString(R.string.ga_event_action_click), getString(R.string.ga_search_result_sort_price_to_high));
                    } else {
                        priceLowFirst = false;
                        sortType = "3";
                        highlightSort(sortType);
                        App.getInstance().trackCustomEvent(getString(R.string.ga_event_category_search_result), getString(R.string.ga_event_action_click), getString(R.string.ga_search_result_sort_price_to_low));
                    }
                    cursor = "";
                    fetchSearchResults(goodsCodeLevel, goodsCode, cursor, searchKeyword, toYesNo(couponOnly), toYesNo(separatePay), toYesNo(fastDeliver), toYesNo(deliverHome), toYesNo(storeTakeOnly), minPrice, maxPrice, pageNo, sortType);
                    break;
                case R.id.show_type_layout:
                    // viewType keeps growing and only its remainder by 3 is used; for example, 0,
                    // 1, 2, 3 give modes 0, 1, 2, 0.
                    viewType = ++viewType;
                    updateShowType(viewType);
                    // After the span change the list scrolls back to the item that was first
                    // visible, so switching layout keeps the user's place.
                    GridLayoutManager m = (GridLayoutManager) searchRecyclerView.getLayoutManager();
                    int snapPosition = m.findFirstVisibleItemPosition();
                    searchRecyclerView.scrollToPosition(snapPosition);
                    // Undoes the fixed-size setting made in setupViews once the layout has been
                    // toggled.
                    searchRecyclerView.setHasFixedSize(false);
                    break;
                case R.id.filter_btn:
                    showFilterDialog();
                    App.getInstance().trackCustomEvent(getString(R.string.ga_event_category_search_result), getString(R.string.ga_event_action_click), getString(R.string.ga_search_result_filter));
                    break;
                case R.id.top_layout:
                    // Jumps to the first item and expands the collapsed app bar so the header
                    // shows again.
                    searchRecyclerView.scrollToPosition(0);
                    toolbarLayout.setExpanded(true, true);
                    topLayout.setVisibility(View.GONE);
                    break;
                case R.id.cate_type:
                    // Request code 111: the chosen code and name come back to onActivityResult and
                    // open a sub-category.
                    Intent intent = new Intent(this, SearchTypeSelectActivity.class);
                    intent.putParcelableArrayListExtra("categorytype_bundle", cateLevelList);
                    startActivityForResult(intent, 111);
                    break;
            }
        }
    }

    public final void trackEvent(String event, boolean isEvent) {
        // Logs only when isEvent is true, so Apply records only the filters that are switched on.
        if (isEvent) {
            App.getInstance().trackCustomEvent(getString(R.string.ga_event_category_search_result), getString(R.string.ga_event_action_click), event);
        }
    }

    public final void updateShowType(int viewType) {
        // Mode 0 uses two spans; modes 1 and 2 use one span each. For example, viewType 4 gives 4
        // % 3 = 1, the mode-1 icon and span 1. The icon changes even while searchAdapter is null,
        // but the layout mode, span count and tracking wait for it.
        showTypeImage.setImageResource(categoryIcons.getResourceId(viewType % 3, -1));
        if (searchAdapter != null) {
            searchAdapter.setLayoutMode(viewType % 3);
            if (viewType % 3 == 0) {
                ((GridLayoutManager) searchRecyclerView.getLayoutManager()).setSpanCount(2);
                App.getInstance().trackCustomEvent(getString(R.string.ga_event_category_search_result), getString(R.string.ga_event_action_click), getString(R.string.ga_search_result_show_two));
            } else if (viewType % 3 == 1) {
                ((GridLayoutManager) searchRecyclerView.getLayoutManager()).setSpanCount(1);
                App.getInstance().trackCustomEvent(getString(R.string.ga_event_category_search_result), getString(R.string.ga_event_action_click), getString(R.string.ga_search_result_show_list));
            } else {
                ((GridLayoutManager) searchRecyclerView.getLayoutManager()).setSpanCount(1);
                App.getInstance().trackCustomEvent(getString(R.string.ga_event_category_search_result), getString(R.string.ga_event_action_click), getString(R.string.ga_search_result_show_card));
            }
        }
    }

    public final void highlightSort(String sort) {
        // Calls resetList first, so every caller also empties the list and restarts paging,
        // including setupViews at start-up.
        resetList();
        // Both price codes select tab 2 and differ only in which arrow gets the highlighted
        // drawable: the up arrow for "2", the down arrow for "3". An unknown code resets the list
        // but changes no styling.
        switch (sort) {
            case "6":
                tabLayout.setScrollPosition(0, 0, false);
                goodHot.setTextColor(Color.parseColor("#E4007F"));
                goodNew.setTextColor(Color.parseColor("#484848"));
                goodPrice.setTextColor(Color.parseColor("#484848"));
                arrowUp.setImageResource(R.drawable.ic_arrow_drop_up);
                arrowDown.setImageResource(R.drawable.ic_arrow_drop_down);
                break;
            case "4":
                tabLayout.setScrollPosition(1, 0, false);
                goodHot.setTextColor(Color.parseColor("#484848"));
                goodNew.setTextColor(Color.parseColor("#E4007F"));
                goodPrice.setTextColor(Color.parseColor("#484848"));
                arrowUp.setImageResource(R.drawable.ic_arrow_drop_up);
                arrowDown.setImageResource(R.drawable.ic_arrow_drop_down);
                break;
            case "2":
                tabLayout.setScrollPosition(2, 0, false);
                goodHot.setTextColor(Color.parseColor("#484848"));
                goodNew.setTextColor(Color.parseColor("#484848"));
                goodPrice.setTextColor(Color.parseColor("#E4007F"));
                arrowUp.setImageResource(R.drawable.ic_arrow_drop_up_momo);
                arrowDown.setImageResource(R.drawable.ic_arrow_drop_down);
                break;
            case "3":
                tabLayout.setScrollPosition(2, 0, false);
                goodHot.setTextColor(Color.parseColor("#484848"));
                goodNew.setTextColor(Color.parseColor("#484848"));
                goodPrice.setTextColor(Color.parseColor("#E4007F"));
                arrowUp.setImageResource(R.drawable.ic_arrow_drop_up);
                arrowDown.setImageResource(R.drawable.ic_arrow_drop_down_momo);
                break;
        }
    }

    public final void loadInitialData() {
        // Must run before setupViews, whose updateShowType reads these icons.
        categoryIcons = getResources().obtainTypedArray(R.array.icon_category);
        loading.setVisibility(View.VISIBLE);
        // The response handlers use searchAdapter, which onCreate builds in setupViews right after
        // this call returns.
        reloadGoods();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Codes 102 and 106 only refresh the cart badge.
            case 102:
            case 106:
                loadCartBadge();
                break;
            case 101:
                if (data == null) {
                    return;
                }
                String liveUrl = data.getStringExtra("producturl_bundle");

                // URLs containing "goods.momo" are posted as a UrlHolder. Anything else,
                // including null, opens the live pre-order screen.
                if (liveUrl != null && liveUrl.contains("goods.momo")) {
                    EventBus.getDefault().post(new UrlHolder(liveUrl, -1));
                } else {
                    Intent intent = new Intent(activityContext, com.dorviria.shop.activitys.preorder.LivePreOrderFragmentActivity.class);
                    Bundle b = new Bundle();
                    b.putString("intent_live_preorder_url", liveUrl);
                    intent.putExtras(b);
                    activityContext.startActivity(intent);
                }
                break;
            case 109:
                // Passes RESULT_OK up the chain of result screens, each finishing in turn.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 111:
                if (resultCode == RESULT_OK) {
                    // The code and name picked in SearchTypeSelectActivity open a deeper copy of
                    // this screen through openSubCategory.
                    String pickedCode = data.getStringExtra("categorytype_bundle");
                    String pickedName = data.getStringExtra("categoryname_bundle");
                    openSubCategory(pickedCode, pickedName, "1");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request so ClassRefHolder and ClassBox events reach this activity;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_search_result_list);
        ButterKnife.bind(this);
        activityContext = this;

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Defaults apply when a key is absent: code "3600000000" and level "0". The category
            // name and keyword have no default.
            goodsCode = bundle.getString("intent_goods_code", "3600000000");
            goodsCateCode = bundle.getString("intent_goods_cate_code");
            goodsCodeLevel = bundle.getString("intent_goods_code_level", "0");
            searchKeyword = bundle.getString("intent_search_keyword");
            // Filters from a parent screen restore its sort, layout mode, price direction and
            // filter state, so a sub-category opens looking like the screen it came from.
            Filters filters = bundle.getParcelable("intent_goods_sort_type");
            if (filters != null) {
                couponOnly = filters.isCoupon();
                deliverHome = filters.isDelieverHome();
                fastDeliver = filters.isFastDeliever();
                separatePay = filters.isSepratePay();
                storeTakeOnly = filters.isStroeTake();
                maxPrice = filters.getMaxPrice();
                minPrice = filters.getMinPrice();
                sortType = filters.getSortType();
                viewType = filters.getViewType();
                priceLowFirst = filters.isPriceLowFirst();
                updateFilterIcon(filters.isUseFilter());
            }
        }
        // Order matters. loadInitialData loads the icons and sends the first request, setupViews
        // then builds the adapter and applies sortType and viewType, and the toolbar comes last.
        loadInitialData();
        setupViews();
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(goodsCateCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the TypedArray from loadInitialData; the null check covers destruction before
        // it was obtained.
        if (categoryIcons != null) {
            categoryIcons.recycle();
        }
    }

    @Subscribe
    public void onEvent(ClassRefHolder holder) {
        // Reacts when the posted type is this class or one of its supertypes. The fetch uses the
        // current pageNo without resetList, so the reply is appended as the next page.
        if (holder.getType().isAssignableFrom(SearchResultListActivity.class)) {
            if (requestFinished) {
                fetchSearchResults(goodsCodeLevel, goodsCode, cursor, searchKeyword, toYesNo(couponOnly), toYesNo(separatePay), toYesNo(fastDeliver), toYesNo(deliverHome), toYesNo(storeTakeOnly), minPrice, maxPrice, pageNo, sortType);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(ClassBox cb) {
        // Any ClassBox event closes this screen, whatever it holds.
        finish();
    }

    public final void showFilterDialog() {
        // The dialog edits copies: its toggles and price fields start from the activity's filter
        // fields and are copied back only on Apply.
        final BottomSheetDialog dialog = new BottomSheetDialog(SearchResultListActivity.this);
        final View view = LayoutInflater.from(SearchResultListActivity.this).inflate(R.layout.search_filter_dialog, null);
        dialog.setContentView(view);
        final ToggleButton button = view.findViewById(R.id.cupon_btn);
        final ToggleButton separatePriceBtn = view.findViewById(R.id.seperate_price_btn);
        final ToggleButton takeStoreBtn = view.findViewById(R.id.take_store_btn);
        final ToggleButton deliverHomeBtn = view.findViewById(R.id.deliever_home_btn);
        final ToggleButton fastDeliverBtn = view.findViewById(R.id.fast_deliever_btn);
        final EditText minPriceEdit = view.findViewById(R.id.min_price);
        minPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSearchStyle(s, minPriceEdit);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A value starting with 0 is cleared; for example, typing "0" or pasting "050"
                // empties the field, so a bound never has a leading zero. Clearing re-enters the
                // watcher with an empty string, which stops there.
                if (s.toString().startsWith("0")) {
                    minPriceEdit.setText("");
                }
            }
        });
        final EditText maxPriceEdit = view.findViewById(R.id.max_price);
        maxPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSearchStyle(s, maxPriceEdit);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same leading-zero rule as the minimum field.
                if (s.toString().startsWith("0")) {
                    maxPriceEdit.setText("");
                }
            }
        });

        Button applyBtn = view.findViewById(R.id.apply_btn);
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply copies the toggles into the fields, logs one event per enabled filter and
                // reads both bounds as typed.
                couponOnly = button.isChecked();
                separatePay = separatePriceBtn.isChecked();
                storeTakeOnly = takeStoreBtn.isChecked();
                deliverHome = deliverHomeBtn.isChecked();
                fastDeliver = fastDeliverBtn.isChecked();

                trackEvent(getString(R.string.ga_search_result_filter_coupon), couponOnly);
                trackEvent(getString(R.string.ga_search_result_filter_seperate), separatePay);
                trackEvent(getString(R.string.ga_search_result_filter_store), storeTakeOnly);
                trackEvent(getString(R.string.ga_search_result_filter_home), deliverHome);
                trackEvent(getString(R.string.ga_search_result_filter_fast), fastDeliver);

                maxPrice = maxPriceEdit.getText().toString();
                minPrice = minPriceEdit.getText().toString();
                dialog.dismiss();
                // resetList restarts at page 1 before the new query; the cursor is sent unchanged.
                resetList();
                fetchSearchResults(goodsCodeLevel, goodsCode, cursor, searchKeyword, toYesNo(couponOnly), toYesNo(separatePay), toYesNo(fastDeliver), toYesNo(deliverHome), toYesNo(storeTakeOnly), minPrice, maxPrice, pageNo, sortType);
                // Runs after fetchSearchResults has filled in any missing bound, so a single typed
                // bound is enough to show the filtered icon.
                updateFilterIcon(hasActiveFilter());
            }
        });
        Button resetBtn = view.findViewById(R.id.reset_btn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the dialog's controls. The activity's fields and the list stay
                // as they are until Apply, though the icon switches to the plain one at once.
                button.setChecked(false);
                separatePriceBtn.setChecked(false);
                takeStoreBtn.setChecked(false);
                deliverHomeBtn.setChecked(false);
                fastDeliverBtn.setChecked(false);
                minPriceEdit.setText("");
                maxPriceEdit.setText("");
                App.getInstance().trackCustomEvent(getString(R.string.ga_event_category_search_result), getString(R.string.ga_event_action_click), getString(R.string.ga_search_result_filter_reset));
                updateFilterIcon(false);
            }
        });
        ImageView closeButton = view.findViewById(R.id.filter_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing discards the dialog's edits.
                dialog.dismiss();
            }
        });
        // Preset after the watchers are attached, so the stored bounds also pass through the
        // leading-zero check.
        button.setChecked(couponOnly);
        separatePriceBtn.setChecked(separatePay);
        takeStoreBtn.setChecked(storeTakeOnly);
        deliverHomeBtn.setChecked(deliverHome);
        fastDeliverBtn.setChecked(fastDeliver);
        minPriceEdit.setText(minPrice);
        maxPriceEdit.setText(maxPrice);
        dialog.show();
    }

    public final void reloadGoods() {
        // Queries with every current field as it stands, without resetList, so it continues from
        // pageNo.
        fetchSearchResults(goodsCodeLevel, goodsCode, cursor, searchKeyword, toYesNo(couponOnly), toYesNo(separatePay), toYesNo(fastDeliver), toYesNo(deliverHome), toYesNo(storeTakeOnly), minPrice, maxPrice, pageNo, sortType);
    }

    public final void setupViews() {
        // A clickable loading overlay absorbs taps on the views beneath it while it is shown.
        loading.setClickable(true);
        // Styles the tab for the restored sortType. Its resetList also runs here, before
        // searchAdapter exists, which is why resetList checks for null.
        highlightSort(sortType);
        tabLayout.setSmoothScrollingEnabled(true);
        gridLayoutManager = new GirdLayoutNoBugManager(activityContext, 1);
        searchAdapter = new SearchRecycleViewAdapter(goodsList, viewType % 3, this, this);
        searchAdapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position) {
                // The next page loads only when fewer items than totalCount are loaded, no request
                // is in flight and pageNo has not passed maxPage. For example, loadedCount 40,
                // totalCount "100", pageNo 3 and maxPage "5" sends page 3.
                if (loadedCount >= Integer.valueOf(totalCount)) {
                    return;
                } else {
                    if (!requestFinished) {
                        return;
                    } else {
                        if (pageNo > Integer.valueOf(maxPage)) {
                            return;
                        }
                    }
                }
                loadingMore = false;
                fetchSearchResults(goodsCodeLevel, goodsCode, cursor, searchKeyword, toYesNo(couponOnly), toYesNo(separatePay), toYesNo(fastDeliver), toYesNo(deliverHome), toYesNo(storeTakeOnly), minPrice, maxPrice, pageNo, sortType);
            }
        });
        typeAdapter = new SearchTypeAdapter(this, this);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The load-more footer spans the full row, so in two-column mode it sits under
                // both columns.
                if (searchAdapter.isLoadMoreNeeded(position)) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });

        searchRecyclerView.setLayoutManager(gridLayoutManager);
        searchRecyclerView.setHasFixedSize(true);
        // Sets the span count and icon for the restored viewType now that the adapter exists.
        updateShowType(viewType);

        AnimationAdapter alphaInAdapter = new AlphaInAnimationAdapter(searchAdapter);
        // Items fade in over 500 ms each time they are bound, not only the first time.
        alphaInAdapter.setDuration(500);
        alphaInAdapter.setFirstOnly(false);
        searchRecyclerView.setAdapter(alphaInAdapter);

        searchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the back-to-top button fades in and the page counter fades
                // out; while scrolling, the counter shows instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pageLayout.animate().alpha(0).setDuration(500);
                    topLayout.animate().alpha(1).setDuration(100);

                } else {
                    pageLayout.animate().alpha(1).setDuration(100);
                    topLayout.animate().alpha(0).setDuration(100);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = manager.findLastVisibleItemPosition();
                if (firstVisibleItem != -1) {
                    currentNum.setText(String.valueOf(firstVisibleItem));
                }
                // The counter and top button appear only once the last visible position is past 2.
                if (firstVisibleItem > 2) {
                    pageLayout.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.VISIBLE);

                } else {
                    pageLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.GONE);
                }
            }
        });
        // The sub-category strip scrolls horizontally and reads cateLevelList through typeAdapter.
        cateTypeLayoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.HORIZONTAL, false);
        cateTypeRecycleView.setLayoutManager(cateTypeLayoutManager);
        cateTypeRecycleView.setAdapter(typeAdapter);
    }

    public final boolean hasActiveFilter() {
        // True when any toggle is on or either bound is non-empty; maxPrice and minPrice must not
        // be null here.
        return couponOnly || separatePay || storeTakeOnly || deliverHome || fastDeliver || maxPrice.length() != 0 || minPrice.length() != 0;
    }

    public final void fetchSearchResults(String goodsCodeLevel, String goodsCode, String cursor, String searchWords, String coupon, String separatePrice,
                                    String deliverFast, String deliverHome, String store, String minPrice, String maxPrice, int pageNo, String sortType) {

        // fill in a missing price bound, and keep it in the filter fields too
        if (minPrice.length() != 0 && maxPrice.length() == 0) {
            // For example, min "500" with no max sends 500 to 999999, and an empty min with max
            // "300" sends 1 to 300. Both the argument and the field change, so the dialog then
            // shows the filled value.
            maxPrice = "999999";
            this.maxPrice = "999999";
        }
        if (minPrice.length() == 0 && maxPrice.length() != 0) {
            minPrice = "1";
            this.minPrice = "1";
        }

        // swap the bounds when the minimum is above the maximum
        if (minPrice.length() != 0 && maxPrice.length() != 0 && Integer.valueOf(minPrice) > Integer.valueOf(maxPrice)) {
            // Only the local copies swap: min "800" and max "200" send 200 to 800 while the fields
            // keep 800 and 200. Both bounds must be digit strings for Integer.valueOf.
            String tempMin = minPrice;
            minPrice = maxPrice;
            maxPrice = tempMin;
        }
        // Cleared before sending so the click, bottom-reached and event handlers skip while this
        // request is open; both callbacks set it again.
        requestFinished = false;
        // The AppSession token and the fixed string "tvapp" go with every query, and pageNo is
        // sent as a string.
        addDisposable(ApiFacade.search(new SearchParamsRequest("tvapp", new SearchParams(AppSession.getToken(), goodsCode, goodsCodeLevel, searchWords, coupon, separatePrice, deliverFast, deliverHome, store, String.valueOf(pageNo), minPrice, maxPrice, sortType, cursor)))
                .subscribeWith(new ApiObserver<SearchResult>() {
                    @Override
                    public void onNext(SearchResult result) {
                        // Set first, so handleResultCode below sees the request as finished when
                        // it picks the footer.
                        requestFinished = true;
                        additionalLayout.setVisibility(View.GONE);
                        boolean tooleage = false;
                        if (result.isSuccess()) {
                            // A successful reply shows the app bar and list again, undoing
                            // showNoProduct or showTimeoutView.
                            toolbarLayout.setVisibility(View.VISIBLE);
                            searchRecyclerView.setVisibility(View.VISIBLE);
                            // The paging limits keep their old values when the reply leaves them
                            // empty.
                            if (result.getMaxPage() != null && !"".equals(result.getMaxPage())) {
                                maxPage = result.getMaxPage();
                            }
                            if (result.getTotalCnt() != null && !"".equals(result.getTotalCnt())) {
                                totalCount = result.getTotalCnt();
                                totalNum.setText(String.valueOf(totalCount));
                            }
                            if (result.getRtnSearchData() != null) {
                                // goodsList now holds only this page, while the adapter keeps
                                // every appended item. The pageNo update targets the activity
                                // field, because the parameter of the same name shadows it.
                                goodsList = result.getRtnSearchData().getGoodsInfoList();
                                searchAdapter.appendGoods(goodsList);
                                loadedCount = loadedCount + goodsList.size();
                                SearchResultListActivity.this.pageNo = SearchResultListActivity.this.pageNo + 1;
                            }
                            try {
                                // Levels deeper than 1 never show the strip, and a level that is
                                // not a number counts as shallow.
                                if (Integer.parseInt(SearchResultListActivity.this.goodsCodeLevel) > 1) {
                                    tooleage = true;
                                }
                            } catch (NumberFormatException e) {
                                tooleage = false;
                            }
                            if (tooleage) {
                                cateLayout.setVisibility(View.GONE);
                            } else {
                                if (result.getRtnSearchData() != null && result.getRtnSearchData().getCategoryList() != null && result.getRtnSearchData().getCategoryList().size() > 0) {
                                    // A single category offers no choice, so the strip hides. With
                                    // two or more, the strip shows and cateLevelList is refilled
                                    // in place.
                                    if (result.getRtnSearchData().getCategoryList().size() == 1) {
                                        cateLayout.setVisibility(View.GONE);
                                    } else {
                                        cateLayout.setVisibility(View.VISIBLE);
                                        cateLevelList.clear();
                                        cateLevelList.addAll(result.getRtnSearchData().getCategoryList());
                                        typeAdapter.setCateList(cateLevelList);
                                    }
                                } else {
                                    cateLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Runs for failed replies too, so error result codes still choose an empty
                        // view or a footer.
                        handleResultCode(result.getResultCode());
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestFinished = true;
                        loading.setVisibility(View.GONE);
                        // With nothing loaded, the whole screen shows the retry view. Otherwise
                        // the loaded goods stay, the footer shows error state 66 and a toast
                        // appears.
                        if (loadedCount == 0) {
                            showTimeoutView();
                        } else {
                            searchAdapter.setFooterState(66);
                            Toast.makeText(activityContext, getString(R.string.api_respons_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    public final void resetList() {
        // Besides clearing the adapter and goodsList, pageNo goes to 1 and loadedCount to 0.
        // cursor, maxPage and totalCount are left for the next reply to overwrite. The loading
        // overlay shown here is hidden by the next response or error.
        pageLayout.animate().alpha(0).setDuration(100);
        topLayout.animate().alpha(0).setDuration(100);
        additionalLayout.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        if (searchAdapter != null) {
            searchAdapter.setFooterState(0);
            searchAdapter.clearGoods();
        }
        goodsList.clear();
        loadedCount = 0;
        pageNo = 1;
    }

    public final void showNoProduct() {
        // Empty state for a search with no goods: the app bar and the button label are hidden.
        searchAdapter.setFooterState(0);
        additionalLayout.setVisibility(View.VISIBLE);
        additionalTxt.setText(getString(R.string.search_no_product));
        additionalImage.setImageResource(R.drawable.search_no_product);
        additionalBtnTxt.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.GONE);
        goodsList.clear();
        searchAdapter.clearGoods();
    }

    public final void updateFilterIcon(boolean iconWithFilter) {
        // filter2 marks an active filter; filter is the plain state.
        if (iconWithFilter) {
            filterImg.setImageResource(R.drawable.filter2);
        } else {
            filterImg.setImageResource(R.drawable.filter);
        }
    }

    public final void showNoFilterResult() {
        // Unlike showNoProduct, this keeps the app bar visible.
        searchAdapter.setFooterState(0);
        additionalLayout.setVisibility(View.VISIBLE);
        additionalTxt.setText(getString(R.string.search_no_filter));
        additionalImage.setImageResource(R.drawable.search_no_filter);
        additionalBtnTxt.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.VISIBLE);
        goodsList.clear();
        searchAdapter.clearGoods();
    }

    // footer states: 44 more pages to load, 55 everything loaded, 66 error, 0 none
    public final void handleResultCode(String resultCode) {
        // A "200" reply with goods loaded picks the footer. For example, 40 of "100" loaded with
        // pageNo 3 and maxPage "5" gives 44, while 100 of "100" gives 55. Once pageNo passes
        // maxPage it also gives 55.
        if ("200".equals(resultCode) && loadedCount != 0) {
            if (loadedCount >= Integer.valueOf(totalCount)) {
                searchAdapter.setFooterState(55);
            } else {
                if (requestFinished && pageNo <= Integer.valueOf(maxPage)) {
                    searchAdapter.setFooterState(44);
                } else {
                    searchAdapter.setFooterState(55);
                }
            }
        } else if (("200".equals(resultCode) || "40006".equals(resultCode)) && loadedCount == 0) {
            // A first page that comes back empty, or code "40006", gives the no-product view.
            showNoProduct();
        } else if ("40005".equals(resultCode) && loadedCount == 0) {
            // Code "40005" counts only on an empty list; with goods loaded it falls through to the
            // last branch and clears the footer.
            showNoFilterResult();
        } else if ("201".equals(resultCode)) {
            // Code "201" ignores loadedCount and chooses the view by whether a filter is on.
            if (hasActiveFilter()) {
                showNoFilterResult();
            } else {
                showNoProduct();
            }
        } else if ("500".equals(resultCode) || "401".equals(resultCode) || "400".equals(resultCode)) {
            // Codes 500, 401 and 400 mirror onError: a full retry view when nothing is loaded,
            // otherwise footer 66.
            if (loadedCount == 0) {
                showTimeoutView();
            } else {
                searchAdapter.setFooterState(66);
            }
        } else {
            // Any other code clears the footer and hides the empty-state panel.
            searchAdapter.setFooterState(0);
            additionalLayout.setVisibility(View.GONE);
        }
    }

    public final void showTimeoutView() {
        // This hides the list itself until a later success shows it again. The button shows the
        // refresh label, so a tap retries the request.
        searchRecyclerView.setVisibility(View.GONE);
        // Both callers reach this only with loadedCount at 0, so emptying the adapter drops no
        // counted goods.
        additionalLayout.setVisibility(View.VISIBLE);
        additionalTxt.setText(getString(R.string.product_list_time_out));
        additionalImage.setImageResource(R.drawable.list_no_item);
        additionalBtnTxt.setVisibility(View.VISIBLE);
        additionalBtnTxt.setText(getString(R.string.product_list_refresh));
        toolbarLayout.setVisibility(View.GONE);
        goodsList.clear();
        searchAdapter.clearGoods();
    }

    public final String toYesNo(boolean flag) {
        // The API takes filter flags as "Y" or "N".
        return flag ? "Y" : "N";
    }

}
