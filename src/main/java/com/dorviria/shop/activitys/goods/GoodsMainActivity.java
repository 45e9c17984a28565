/*
 * Hosts a product page: it reads a goods URL from the launching intent, takes a product code from
 * it, and either adds a GoodsFragment into the content frame or shows an error layout when the URL
 * or code is blank. The fragment reports card taps through onCardBind, which drops quick repeats,
 * shows the progress bar for request-backed cards, and passes them to handleFloatingEvent. That
 * method either fetches data through ApiFacade or reuses htmlCache, and showDialogForCode then
 * fills and shows the shared infoDialog. EventBus subscribers open the spec picker, show error
 * dialogs or close the page. Pending requests live in disposables and are cancelled in onStop.
 */
package com.dorviria.shop.activitys.goods;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorviria.mobile.domain.data.model.goodsv2.GoodsDataParams;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsInfo;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsNoteParams;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsCouponResult;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsPaymentNoteResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.activitys.web.GoodsSingleWebActivity;
import com.dorviria.shop.activitys.web.GoodsWebActivity;

import app.api.ApiFacade;
import app.config.AppProperty;
import app.event.BuyClickEvent;
import app.event.ClassBox;
import app.event.TitleContent;
import app.event.TypedValue2;
import app.goods.detail.CardListener;
import app.goods.detail.ErrorDialog;
import app.goods.detail.FloatingCallback;
import app.goods.detail.FullDialog;
import app.goods.detail.GoodsFloatingDialog;
import app.goods.detail.GoodsFragment;
import app.helpers.AppSession;
import observer.ApiObserver;
import io.reactivex.disposables.CompositeDisposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import goods.spec.GoodsSpecFragment;
import goods.spec.SpecListener;
import app.util2.ShopUrl;

import java.util.HashMap;
import java.util.Objects;

public final class GoodsMainActivity extends AppCompatActivity implements FloatingCallback, CardListener {
    /**
     * Intent extra key that onCreate reads the goods URL from, so callers must put the URL under
     * this exact key.
     */
    private static final String BUNDLE_KEY_GOODS_URL = "intent_goods_url";

    /**
     * Tag used both to look up an existing spec dialog and to show a new one, so at most one spec
     * dialog is added at a time.
     */
    private static final String DIALOG_SPEC = "SpecDialogFragment";

    //商品分頁Fragment
    @Nullable
    public GoodsFragment goodsFragment;

    //判斷是否點兩次以上 相同的項目
    public long lastEventTime = 0L;
    /**
     * Paired with lastEventTime: onCardBind drops a tap whose code equals the previous one if it
     * comes within 1000 ms. The first tap always passes, because the time elapsed since 0 is far
     * above 1000.
     */
    public String lastEventCode = "";
    /**
     * Raw URL from the intent, stored as empty instead of null so the blank checks and openWebPage
     * in onShow never receive null.
     */
    public String goodsUrl = "";
    /**
     * Product code taken from goodsUrl. The fetch methods fall back to it when there is no
     * fragment or the fragment returns no code.
     */
    public String goodsCodeFromUrl = "";
    /**
     * Note text per floating code, filled by NoteObserver. handleFloatingEvent skips the request
     * when the entry for a code is non-empty, and the cache lasts only as long as this activity
     * instance.
     */
    public HashMap<String, String> htmlCache = new HashMap<>();

    //主頁loading查看
    public ProgressBar mPbWaiting;
    //下拉RefreshLayout 使用
    @Nullable
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Made visible only when the URL or its code is blank, in place of the fragment; its button
     * closes the page.
     */
    @Nullable
    public ConstraintLayout exceptionLayout;
    @Nullable
    public TextView exceptionButton;

    //Context
    public Context mContext;
    /**
     * Replaced with a new instance on every tap handled by handleFloatingEvent and filled later by
     * showDialogForCode. While it is showing, onCardBind ignores further info-card taps.
     */
    public GoodsFloatingDialog infoDialog;
    //全頁dialog
    public FullDialog floatingDialog;
    //API請求
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static final class Companion {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppProperty.forceUpdate = true;
        String url = getIntent().getStringExtra(BUNDLE_KEY_GOODS_URL);
        // A missing extra becomes an empty string, which then fails the blank check below.
        goodsUrl = url == null ? "" : url;
        goodsCodeFromUrl = ShopUrl.helper.getICode(goodsUrl);

        // Kept for the login intent and for ErrorDialog.
        mContext = this;
        setContentView(R.layout.activity_goods);

        // initViews must run before setupListeners, because setupListeners attaches listeners only
        // to views that are already non-null.
        initViews();
        setupListeners();

        // Both the URL and the extracted code must be non-blank. For example, if getICode yields a
        // blank code, no fragment is added and goodsFragment stays null, so the fetch methods use
        // goodsCodeFromUrl.
        if (!StringsKt.isBlank(goodsUrl) && !StringsKt.isBlank(goodsCodeFromUrl)) {
            showGoodsFragment();
        } else {
            if (exceptionLayout != null) exceptionLayout.setVisibility(View.VISIBLE);
        }

        // Any exception from registration is swallowed so the page still opens; the matching
        // unregister is in onDestroy.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ignore) {
        }
    }

    // region View 初始化
    public final void initViews() {
        mPbWaiting = findViewById(R.id.pb_goods_main);
        swipeRefresh = findViewById(R.id.lay_swipe_refresh);
        exceptionLayout = findViewById(R.id.lay_api_exception);
        exceptionButton = findViewById(R.id.tv_exception_btn);
    }

    // 開啟網頁
    public final void openWebPage(String _url) {
        // Hands the URL to the generic web page under "intent_web_url"; onShow uses this as its
        // fallback display.
        Intent intent = new Intent(GoodsMainActivity.this, GoodsWebActivity.class);
        intent.putExtra("intent_web_url", _url);
        startActivity(intent);
    }

    /**
     * 商品Fragment
     */
    public final void showGoodsFragment() {
        // The fragment is built from the full URL and kept in the field, so later callbacks can
        // read its goods code, goods info and promotion data.
        GoodsFragment goodsFragment = GoodsFragment.FACTORY.newInstance(goodsUrl);
        goodsFragment.setListener(this);
        this.goodsFragment = goodsFragment;
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, goodsFragment).commit();
    }

    // 設定listener
    public final void setupListeners() {
        //重新整裡資料顏色
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeResources(R.color.momo_color);
        }
        //重新整裡資料
        if (swipeRefresh != null) {
            // A refresh only forwards to the fragment's reloadData. The spinner is stopped in
            // onDismiss, not here.
            swipeRefresh.setOnRefreshListener(() -> {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    if (goodsFragment != null) {
                        goodsFragment.reloadData();
                    }
                }
            });
        }
        //API異常-關閉頁面
        if (exceptionButton != null) {
            // The posted ClassBox also reaches this activity's own onEventMainThread(ClassBox)
            // subscriber, and the page then finishes directly as well.
            exceptionButton.setOnClickListener(view -> {
                setResult(Activity.RESULT_OK);
                EventBus.getDefault().post(new ClassBox(GoodsMainActivity.class));
                finish();
            });
        }
    }
    //endregion

    //region Life Cycle
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result from the login screen, started with request code 4096, is passed only to
        // super and not handled further here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The result is set to OK before the default back handling finishes the activity.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.shopping_cart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the same URL in the web activity and closes this page.
     */
    @Override public void onShow() {
        openWebPage(goodsUrl);
        finish();
    }

    @Override public void onDismiss() {
        // Stops the spinner that a swipe refresh started.
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
    }

    @Override public void onCardBind(@NonNull TypedValue2 _event) {
        // Info cards go through the throttle and then handleFloatingEvent. The two full-screen
        // codes open a FullDialog directly, and any other code is ignored.
        switch (_event.getType().getCode()) {
            case "goods_floating_recycling":
            case "goods_floating_gift":
            case "goods_floating_sale":
            case "goods_floating_pay_type":
            case "goods_floating_coupon":
            case "goods_floating_promote":
            case "goods_floating_card_info":
                //避免頻繁更換dialog
                if (infoDialog != null && infoDialog.isShowing()) {
                    break;
                }
                //避免相同請求快速打開
                if (!Objects.equals(lastEventCode, _event.getType().getCode())
                        || System.currentTimeMillis() - lastEventTime >= 1000) {
                    lastEventTime = System.currentTimeMillis();
                    lastEventCode = _event.getType().getCode();
                } else {
                    //相同項目，請求需要超過1秒
                    lastEventTime = System.currentTimeMillis();
                    break;
                }

                // Only these three codes show the progress bar here. showDialogForCode or an
                // observer's onError/onComplete hides it again, and a cached gift note hides it at
                // once through showDialogForCode.
                switch (_event.getType().getCode()) {
                    case "goods_floating_coupon":
                    case "goods_floating_gift":
                    case "goods_floating_pay_type":
                        mPbWaiting.setVisibility(View.VISIBLE);
                        break;
                }
                handleFloatingEvent(_event);
                break;
            case "goods_floating_full_promote":
            case "goods_floating_full_photo":
                if (floatingDialog != null && floatingDialog.isShowing()) {
                    break;
                }
                // A new FullDialog is built whenever the previous one is not showing, and
                // bindExtra returns the dialog that is then shown.
                floatingDialog = new FullDialog(this, _event.getType()).bindExtra(_event.getType().getCode(),
                        _event.getValue());
                if (floatingDialog != null) {
                    floatingDialog.show();
                }
                break;
        }
    }

    @Override public void onRetry() {
        // Closes the page with an OK result.
        setResult(Activity.RESULT_OK);
        finish();
    }
    //endregion

    // 網路請求
    public final void handleFloatingEvent(TypedValue2 _event) {
        // A new dialog is made on every call, so showDialogForCode fills the one for the latest
        // tap. "goods_floating_card_info" reaches this point but has no case below, so its dialog
        // is created and not shown.
        infoDialog = new GoodsFloatingDialog(this, _event.getType());
        switch (_event.getType().getCode()) {
            case "goods_floating_coupon":
                // The coupon request needs a logged-in customer. Otherwise the progress bar is
                // hidden and the login screen opens instead, and no request is sent.
                if (AppSession.isLoggedIn()) {
                    fetchCouponData();   //  要先登入，才需發 api call
                } else {
                    mPbWaiting.setVisibility(View.GONE);
                    startActivityForResult(LogInActivity.createIntent(mContext), 4096);
                }
                break;
            case "goods_floating_pay_type":
                fetchPaymentNote();
                break;

            case "goods_floating_promote":
            case "goods_floating_sale":
            case "goods_floating_recycling":
            case "goods_floating_gift":
                //沒有快取才發請求
                String cached = htmlCache.get(_event.getType().getCode());
                // Both a missing entry and an empty string count as not cached. Otherwise the
                // cached text is shown without a request.
                if (cached == null || cached.length() == 0) {
                    fetchNoteData(_event);
                } else {
                    showDialogForCode(_event.getType().getCode(), htmlCache.get(_event.getType().getCode()));
                }
                break;
        }
    }

    /**
     * 取得note網路請求
     */
    public final void fetchNoteData(TypedValue2 _event) {
        // The fragment's code is preferred; if the fragment is absent or returns null, the code
        // parsed from the URL is used.
        String goodsCode = goodsFragment == null ? null : goodsFragment.getGoodsCode();
        // The subscription is added to disposables so onStop can cancel it. NoteObserver fills
        // htmlCache and shows the dialog.
        disposables.add(ApiFacade.Companion
                .getGoodsNote2(new GoodsNoteParams(new GoodsNoteParams.GoodsNote(
                        goodsCode == null ? goodsCodeFromUrl : goodsCode, _event.getType()
                        .getTypeId())))
                .subscribeWith(new NoteObserver(_event, this)));
    }

    /**
     * 取得付款資訊網路請求
     */
    public final void fetchPaymentNote() {
        String goodsCode = goodsFragment == null ? null : goodsFragment.getGoodsCode();
        disposables.add(ApiFacade.Companion
                .getGoodsPayment2(new GoodsDataParams(new GoodsDataParams.GoodsData(AppSession.getCustNo(),
                        goodsCode == null ? goodsCodeFromUrl : goodsCode)))
                .subscribeWith(new ApiObserver<RtnDataGoodsPaymentNoteResult>() {
                    @Override
                    public void onNext(@NonNull RtnDataGoodsPaymentNoteResult result) {
                        // The payment result is shown without a success check, unlike the coupon
                        // result.
                        showDialogForCode("goods_floating_pay_type", result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure only the progress bar is hidden, and no dialog appears.
                        mPbWaiting.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mPbWaiting.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * 取得優惠券網路請求
     */
    public final void fetchCouponData() {
        String goodsCode = goodsFragment == null ? null : goodsFragment.getGoodsCode();
        disposables.add(ApiFacade.Companion
                .getGoodsCoupon2(new GoodsDataParams(new GoodsDataParams.GoodsData(AppSession.getCustNo(),
                        goodsCode == null ? goodsCodeFromUrl : goodsCode)))
                .subscribeWith(new ApiObserver<RtnDataGoodsCouponResult>() {
                    @Override public void onNext(@NonNull RtnDataGoodsCouponResult _result) {
                        // Success must be exactly Boolean.TRUE. Both null and false post a
                        // TitleContent, which this activity shows as an ErrorDialog through
                        // onEventMainThread(TitleContent).
                        if (Objects.equals(_result.getSuccess(), Boolean.TRUE)) {
                            showDialogForCode("goods_floating_coupon", _result);
                        } else {
                            EventBus.getDefault()
                                    .post(new TitleContent(
                                            getResources().getString(R.string.goods_floating_coupon_title),
                                            getResources().getString(R.string.goods_floating_error_coupon_content)));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mPbWaiting.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mPbWaiting.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * 處理 dialog 填資料邏輯
     */
    public final void showDialogForCode(String _code, Object _data) {
        // Hides the progress bar on every call, even when no dialog ends up shown.
        mPbWaiting.setVisibility(View.GONE);
        if (infoDialog != null) {
            switch (_code) {
                case "goods_floating_coupon":
                    // The dialog shows only when the payload type matches the code. For example, a
                    // null cached string for a note code shows nothing.
                    if (_data instanceof RtnDataGoodsCouponResult) {
                        infoDialog.bindFloating(_code, _data);
                        infoDialog.show();
                    }
                    break;
                case "goods_floating_pay_type":
                    if (_data instanceof RtnDataGoodsPaymentNoteResult) {
                        infoDialog.bindFloating(_code, _data);
                        infoDialog.show();
                    }
                    break;
                case "goods_floating_gift":
                case "goods_floating_sale":
                case "goods_floating_promote":
                case "goods_floating_recycling": {
                    if (_data instanceof String) {
                        infoDialog.bindFloating(_code, _data);
                        infoDialog.show();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Shows an ErrorDialog for every TitleContent posted, including the coupon failure message
     * from fetchCouponData.
     */
    @Subscribe public final void onEventMainThread(@NonNull TitleContent _event) {
        new ErrorDialog(mContext).setTitleAndContent(_event.getTitle(), _event.getContent())
                .show();
    }

    @Subscribe public final void onEventMainThread(@NonNull BuyClickEvent _event) {
        GoodsSpecFragment specDialogFragment;

        // A new spec fragment is built for every buy click. It gets the fragment's goods info and
        // promotion data, or nulls when there is no fragment.
        specDialogFragment = GoodsSpecFragment.Companion.newInstance();
        specDialogFragment.setGoodsInfo(goodsFragment == null ? null : goodsFragment.getGoodsInfo(),
                goodsFragment == null ? null : goodsFragment.getPromoteData());
        specDialogFragment.setCallback(this);
        specDialogFragment.setDismissListener(new SpecListener() {
            @Override public void onSelectionMessage(@NonNull String _desp) {
                // Empty selection messages are not forwarded to the fragment.
                if (_desp.length() <= 0)
                    return;
                if (goodsFragment != null) {
                    goodsFragment.showBottomMessage(_desp);
                }
            }

            @Override public void onItemSelected(@NonNull GoodsSpecFragment _dlg) {
                if (goodsFragment != null) {
                    // After a selection, the goods fragment reloads its data.
                    goodsFragment.loadDataDelayed();
                }
            }
        });
        // Flushes pending transactions so findFragmentByTag sees a spec dialog whose show is still
        // queued. Without this, two fast buy clicks could add two dialogs.
        getSupportFragmentManager().executePendingTransactions();
        if (getSupportFragmentManager().findFragmentByTag(DIALOG_SPEC) == null
                && !specDialogFragment.isAdded() && !specDialogFragment.isVisible() && !specDialogFragment.isRemoving()) {
            specDialogFragment.show(getSupportFragmentManager().beginTransaction(), DIALOG_SPEC);
        }
        GoodsInfo goodsInfo = goodsFragment == null ? null : goodsFragment.getGoodsInfo();
        // The tracking category string is formatted with the goods code, which is null when there
        // is no fragment or goods info.
        App.getInstance()
                .trackEvent(getResources()
                                   .getString(R.string.ga4f_event_store),
                        getResources().getString(R.string.ga4f_event_category_select,
                        goodsInfo == null ? null : goodsInfo.getGoodsCode()));
    }

    @Subscribe public final void onEventMainThread(@NonNull ClassBox _event) {
        // isAssignableFrom holds when the posted type equals, or is a supertype of, one of these
        // classes. So a ClassBox for Activity.class would also close this page.
        if (_event.getType()
                    .isAssignableFrom(GoodsWebActivity.class)
                || _event.getType().isAssignableFrom(GoodsSingleWebActivity.class)
                || _event.getType().isAssignableFrom(GoodsMainActivity.class)) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear() cancels pending requests but leaves the container usable for new ones. The bar
        // is hidden because the cancelled callbacks will no longer hide it.
        disposables.clear();
        mPbWaiting.setVisibility(View.GONE);
    }
}
