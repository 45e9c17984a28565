/*
 * Drives a goods detail screen through GoodsPresenter: onViewCreated wires the list and bottom
 * bar, then asks the presenter for the goods and the cart badge, and the presenter reports back
 * through the GoodsView callbacks. onGoodsLoaded stores the goods, builds the adapter's sections
 * and requests the server time, which onServerTime turns into the adapter's countdown; promotions
 * and badge counts arrive through their own callbacks. The host supplies one listener for both
 * FloatingCallback and CardListener, and it must be set before the view is created, because the
 * adapter captures the card listener then. The fragment is registered on EventBus while its view
 * exists.
 */
package app.goods.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.BadgeItemResult;
import com.dorviria.mobile.domain.data.model.BadgeRootResult;
import com.dorviria.mobile.domain.data.model.ServerCurrentTimeResult;
import com.dorviria.mobile.domain.data.model.ShortShareUrlResult;
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsInfo;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsStores;
import com.dorviria.mobile.domain.data.model.goodsv2.PromoteData;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsResult;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataPromoteResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.goods.VodPlayYoutubeActivity;
import com.dorviria.shop.activitys.goods.YouTubePlayerLayout;
import com.dorviria.shop.activitys.shoppingcart.ShoppingCartActivity;
import com.dorviria.shop.activitys.web.MomoWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.event.BuyClickEvent;
import app.event.PlayerControlEvent;
import app.helpers.UrlUtils;
import app.util2.ShopUrl;

/**
 * Goods detail page hosted by GoodsMainActivity: loads the goods of the URL's i_code, then its
 * promotions, and shows the sections GoodsInfoUtils picks, with a bottom bar for share, track,
 * cart and buy.
 */
public final class GoodsFragment extends Fragment implements GoodsView {
    /**
     * Builds instances with the URL stored in the arguments bundle, so the URL survives the
     * fragment being recreated from saved state.
     */
    public static final Factory FACTORY = new Factory();
    private static final String ARG_URL = "goods_url";

    public final GoodsPresenter presenter = new GoodsPresenter(this);
    /**
     * Both fields hold the same object, set together by setListener. floatingCallback is
     * null-checked at every use; cardListener goes to the adapter as it is.
     */
    private FloatingCallback floatingCallback;
    private CardListener cardListener;
    private GoodsDetailAdapter adapter;
    private YouTubePlayerLayout playerLayout;
    private GoodsInfo goodsInfo;
    private PromoteData promoteData;
    private boolean tracked;
    private View loadingView;
    private View errorView;
    private TextView bottomMessage;
    private TextView cartCount;
    private View trackingIcon;

    public static final class Factory {
        public GoodsFragment newInstance(String url) {
            GoodsFragment fragment = new GoodsFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * The intersection bound forces one object implementing both interfaces. Call this before
     * onViewCreated, where the adapter takes whatever cardListener holds at that moment.
     */
    public <T extends FloatingCallback & CardListener> void setListener(T listener) {
        floatingCallback = listener;
        cardListener = listener;
    }

    private String getUrl() {
        // A missing argument bundle or key reads as an empty string, so callers never get null.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        return url == null ? "" : url;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_goods, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        loadingView = view.findViewById(R.id.pb_goods_loading);
        errorView = view.findViewById(R.id.fl_goods_error);
        bottomMessage = view.findViewById(R.id.tv_goods_bottom_msg);
        cartCount = view.findViewById(R.id.tv_goods_buy_cart_no);
        trackingIcon = view.findViewById(R.id.iv_goods_tracking);
        RecyclerView recyclerView = view.findViewById(R.id.rv_goods_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GoodsDetailAdapter(new MomoWebView(requireContext()), cardListener);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.tv_goods_error_btn).setOnClickListener(v -> {
            if (floatingCallback != null) floatingCallback.onRetry();
        });
        view.findViewById(R.id.fl_goods_bottom_buy).setOnClickListener(v -> {
            // Buying is blocked only when canBePurchased is exactly FALSE: a null flag still posts
            // BuyClickEvent, and a tap before the goods load does nothing.
            if (goodsInfo != null && !Boolean.FALSE.equals(goodsInfo.getCanBePurchased())) {
                EventBus.getDefault().post(new BuyClickEvent());
            }
        });
        view.findViewById(R.id.fl_goods_share).setOnClickListener(v -> presenter.shareShortUrl());
        view.findViewById(R.id.fl_goods_buy_cart).setOnClickListener(v -> startActivityForResult(
                new Intent(getContext(), ShoppingCartActivity.class)
                        .putExtra("intent_live_preorder_url", UrlUtils.CartUrls.getCartUrl()), 106));
        // Sends the opposite of the current state as the string "true" or "false"; tracked flips
        // only when onTrackResult sees success, so a failed call leaves the icon unchanged.
        view.findViewById(R.id.fl_goods_tracking).setOnClickListener(v -> presenter.trackGoods(tracked ? "false" : "true"));
        // Paired with unregister in onDestroyView, so the subscription lasts exactly as long as
        // the view.
        EventBus.getDefault().register(this);

        // A URL without an i_code shows the error view and starts no request; otherwise
        // RefreshAction runs before the first load.
        if (ShopUrl.getICode(getUrl()).isEmpty()) {
            showError();
        } else {
            new RefreshAction(this).invoke();
            reloadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onViewCreated. The presenter is disposed, and the player
        // is released and set to null so the next view builds a new one in onGoodsLoaded.
        EventBus.getDefault().unregister(this);
        presenter.dispose();
        // Stops the countdown that onServerTime started.
        if (adapter != null) adapter.cancelCountDown();
        if (playerLayout != null) playerLayout.release();
        playerLayout = null;
    }

    /** Loads the goods again (pull to refresh, back from the spec picker) and the cart badge. */
    public void reloadData() {
        presenter.loadGoods(getUrl());
        presenter.fetchBadge();
    }

    /** After the spec picker closes, the cart may have changed: reload a moment later. */
    public void loadDataDelayed() {
        View view = getView();
        // The inner getView check skips the reload if the view was destroyed during the 1000 ms
        // wait; with no view at all, nothing is posted.
        if (view != null) view.postDelayed(() -> {
            if (getView() != null) reloadData();
        }, 1000);
    }

    public void setAnimating(boolean animating) {
        if (loadingView != null) loadingView.setVisibility(animating ? View.VISIBLE : View.GONE);
    }

    /** Null until the page's goods have a code. */
    @Nullable
    public String getGoodsCode() {
        return presenter.goodsCode.isEmpty() ? null : presenter.goodsCode;
    }

    @Nullable
    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    @Nullable
    public PromoteData getPromoteData() {
        return promoteData;
    }

    public void showBottomMessage(String message) {
        // Does nothing before the view is created.
        if (bottomMessage == null) return;
        bottomMessage.setText(message);
        bottomMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGoodsLoaded(RtnDataGoodsResult result) {
        GoodsInfo goods = result.getRtnData();
        // A null success flag counts as failure, the same as false.
        if (!Boolean.TRUE.equals(result.getSuccess()) || goods == null) {
            showError();
            return;
        }
        // Goods the app cannot show natively open as the web page.
        if (Boolean.TRUE.equals(goods.isShownByWebPage())) {
            // Returns before any field is set, so goodsInfo and tracked keep their previous
            // values.
            if (floatingCallback != null) floatingCallback.onShow();
            return;
        }
        errorView.setVisibility(View.GONE);
        GoodsInfoUtils.Companion.indexInfoItems(result);
        goodsInfo = goods;
        // A null isTracked counts as not tracked.
        tracked = Boolean.TRUE.equals(goods.isTracked());
        trackingIcon.setSelected(tracked);
        String videoId = goods.getVideoId();
        // The player is built once, for the first goods with a non-empty video id; later reloads
        // reuse it until onDestroyView releases it.
        if (playerLayout == null && videoId != null && !videoId.isEmpty()) {
            playerLayout = new YouTubePlayerLayout(getContext(), requireActivity().getSupportFragmentManager(), videoId);
        }
        // Goods sold in stores show the store list, the others the return policy.
        GoodsStores stores = goods.getStores();
        // A stores object with 0 items counts as no stores, which selects the return policy
        // section.
        boolean hasStores = stores != null && !stores.getItems().isEmpty();
        adapter.bindData(GoodsInfoUtils.Companion.visibleSectionTypes(hasStores, goods), goods, playerLayout);
        // Server time is requested only after a successful native load; its reply starts the
        // countdown.
        presenter.fetchServerTime();
    }

    @Override
    public void onPromoteLoaded(boolean hasPromotion, RtnDataPromoteResult result) {
        // A null result clears promoteData. The promotion shows only when hasPromotion is true,
        // the result exists and its success flag is exactly TRUE.
        promoteData = result == null ? null : result.getRtnData();
        adapter.updatePromote(hasPromotion && result != null && Boolean.TRUE.equals(result.getSuccess()), promoteData);
    }

    @Override
    public void onServerTime(ServerCurrentTimeResult result) {
        Long now = result.getServerCurrentTime();
        // Without a server time, no countdown starts.
        if (now != null) adapter.startCountDown(now);
    }

    @Override
    public void onBadgeLoaded(BadgeRootResult result) {
        BadgeItemResult badge = result.getBadgeItemResult();
        String count = badge == null ? null : badge.getCart();
        // Null, empty and "0" counts hide the badge: "3" shows 3, while "0" shows nothing.
        boolean show = count != null && !count.isEmpty() && !"0".equals(count);
        cartCount.setText(show ? count : "");
        cartCount.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShareUrl(ShortShareUrlResult result) {
        // An empty share URL ends the share silently; otherwise the goods name and short URL go
        // out as one plain-text line through the system chooser.
        if (result.getShareUrl().isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, presenter.goodsName + " " + result.getShareUrl());
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void onTrackResult(CommonBasicResult result) {
        if (Boolean.TRUE.equals(result.isSuccess())) {
            // Flips the local state, which is the same flip the tracking click asked for.
            tracked = !tracked;
            trackingIcon.setSelected(tracked);
        }
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onComplete() {
        // Dismisses the same way hideLoading does, but leaves the loading view as it is.
        if (floatingCallback != null) floatingCallback.onDismiss();
    }

    @Override
    public void showError() {
        // Only shows the view; onGoodsLoaded hides it again on the next successful load.
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        setAnimating(false);
        if (floatingCallback != null) floatingCallback.onDismiss();
    }

    /** The banner's fullscreen button: the video goes on in the full-screen player. */
    @Subscribe
    public void onEventMainThread(PlayerControlEvent event) {
        // Events without a video id are ignored. seekSeconds becomes milliseconds truncated to
        // int, so 12.5 s gives 12500.
        if (event.videoId == null || event.videoId.isEmpty()) return;
        startActivity(new Intent(getContext(), VodPlayYoutubeActivity.class)
                .putExtra("youtube_video_id", event.videoId)
                .putExtra("youtube_seek_id", (int) (event.seekSeconds * 1000)));
    }
}
