/*
 * Presenter for the goods detail screen. Each public method starts one ApiFacade call, adds the
 * subscription to a shared CompositeDisposable and reports the outcome to GoodsView. loadGoods
 * sets goodsCode from the page URL and, on result code "200", chains fetchPromote. trackGoods and
 * shareShortUrl read goodsCode and goodsName, so they rely on an earlier load. dispose cancels all
 * pending subscriptions, and every error handler ends by calling hideLoading.
 */
package app.goods.detail;

import com.dorviria.mobile.domain.data.model.BadgeRootResult;
import com.dorviria.mobile.domain.data.model.ServerCurrentTimeResult;
import com.dorviria.mobile.domain.data.model.ShortShareUrlParams;
import com.dorviria.mobile.domain.data.model.ShortShareUrlResult;
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsDataParams;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsResult;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataPromoteResult;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.shop.activitys.app.App;

import app.api.ApiFacade;
import app.config.AppProperty;
import app.helpers.AppSession;
import app.util2.ShopUrl;

import observer.ApiObserver;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeoutException;

public final class GoodsPresenter implements GoodsPresenterContract {

    public final GoodsView view;
    /**
     * Holds every live subscription so dispose can cancel them together; clear() leaves the
     * container reusable for later calls.
     */
    public final CompositeDisposable disposables;

    /**
     * Starts empty. loadGoods sets it from the URL and then replaces it with the server's code on
     * a successful load.
     */
    public String goodsCode = "";
    public String goodsName = "";

    public GoodsPresenter(final GoodsView goodsView) {
        this.view = goodsView;
        disposables = new CompositeDisposable();
    }

    @Override
    public void dispose() {
        disposables.clear();
    }

    @Override
    public void trackGoods(final String track) {
        // The request is skipped while no goods code is known.
        if (goodsCode.length() > 0) {
           VideoActParameter params = new VideoActParameter();
           params.setAction("postGoodsTrack");
           params.setGoodsCode(goodsCode);
           params.setTrack(track);
           params.setItemName(goodsName);

            disposables.add(ApiFacade.Companion.likeVideo(params).subscribeWith(new ApiObserver<CommonBasicResult>() {
                @Override
                public void onNext(final CommonBasicResult result) {
                    view.onTrackResult(result);
                    // Wishlist tracking fires unless isTrack reports "false". No item category is
                    // set on params in this method.
                    if (!"false".equals(params.isTrack())) {
                        App.getInstanceChecked().trackAddToWishlist(1, params.getGoodsCode(), params.getItemName(), params.getItemCategory());
                    }
                }

                @Override
                public void onError(final Throwable throwable) {
                    super.onError(throwable);
                    view.hideLoading();
                }
            }));
        }

        // Set even when no request is sent, so the tracking list reloads whenever tracking is
        // attempted.
        AppProperty.trackListNeedsReload = true;
    }

    @Override
    public void fetchServerTime() {
        disposables.add(ApiFacade.Companion.getServerCurrentTime2().subscribeWith(new ApiObserver<ServerCurrentTimeResult>() {
            @Override
            public void onNext(final ServerCurrentTimeResult result) {
                view.onServerTime(result);
            }

            @Override
            public void onError(final Throwable throwable) {
                super.onError(throwable);
                view.hideLoading();
            }
        }));
    }

    @Override
    public void loadGoods(final String url) {
        goodsCode = ShopUrl.getICode(url);

        disposables.add(ApiFacade.Companion.getGoodsDetail2(new GoodsDataParams(new GoodsDataParams.GoodsData(AppSession.getCustNo(), goodsCode)))
        .subscribeWith(new ApiObserver<RtnDataGoodsResult>() {
            @Override
            public void onNext(final RtnDataGoodsResult result) {
                // Fields update only when the success flag is TRUE, so a null flag counts as
                // failure. A null server code keeps the URL-derived code, and a null name becomes
                // empty.
                if (Boolean.TRUE.equals(result.getSuccess())) {
                    goodsCode = result.getRtnData().getGoodsCode() == null ? goodsCode : result.getRtnData().getGoodsCode();
                    goodsName = result.getRtnData().getGoodsName() == null ? "" : result.getRtnData().getGoodsName();
                }

                // The view gets the result whether or not it succeeded. The promotion fetch
                // depends on the result code, which is checked separately from the success flag.
                view.onGoodsLoaded(result);
                if ("200".equals(result.getResultCode())) {
                    fetchPromote();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

                // onComplete and onError are mutually exclusive, so loading is hidden here on a
                // normal finish and in onError otherwise.
                view.onComplete();
                view.hideLoading();
            }

            @Override
            public void onError(final Throwable throwable) {
                super.onError(throwable);
                // A timeout gets its own callback first, and the generic error path still runs
                // after it.
                if (throwable instanceof TimeoutException) {
                    view.onTimeout();
                }

                view.showError();
                view.hideLoading();
            }
        }));
    }

    @Override
    public void shareShortUrl() {
        ShortShareUrlParams.ShortShareData data = new ShortShareUrlParams.ShortShareData();
        // Requests a goods-page short link for the current goodsCode, which is still empty if no
        // load has set it.
        data.setGoodsPage("1");
        data.setGoodsCode(goodsCode);

        disposables.add(ApiFacade.Companion.getShortShareUrl2(new ShortShareUrlParams("tvapp", data))
        .subscribeWith(new ApiObserver<ShortShareUrlResult>() {
            @Override
            public void onNext(final ShortShareUrlResult result) {
                view.onShareUrl(result);
            }

            @Override
            public void onError(final Throwable throwable) {
                super.onError(throwable);
                view.hideLoading();
            }
        }));
    }

    @Override
    public void fetchBadge() {
        disposables.add(ApiFacade.Companion.getBadge3().subscribeWith(new ApiObserver<BadgeRootResult>() {
            @Override
            public void onNext(final BadgeRootResult result) {
                view.onBadgeLoaded(result);
            }

            @Override
            public void onError(final Throwable throwable) {
                super.onError(throwable);
                view.hideLoading();
            }
        }));
    }

    /**
     * Uses goodsCode as updated by the goods result that triggered it. The view gets true with the
     * result, or false with null on error.
     */
    public final void fetchPromote() {
        disposables.add(ApiFacade.Companion.getPromoteGoods2(new GoodsDataParams(new GoodsDataParams.GoodsData(AppSession.getCustNo(), goodsCode)))
        .subscribeWith(new ApiObserver<RtnDataPromoteResult>() {
            @Override
            public void onNext(final RtnDataPromoteResult result) {
                view.onPromoteLoaded(true, result);
            }

            @Override
            public void onError(final Throwable throwable) {
                super.onError(throwable);
                view.onPromoteLoaded(false, null);
                view.hideLoading();
            }
        }));
    }

}
