/*
 * Connects a TopDiscountView to ApiFacade requests and keeps every subscription in one shared
 * CompositeDisposable. loadCoupons shows the loading state, then chooses the top-10 or the general
 * coupon endpoint; both observers hide loading and then either hand the result to the view or map
 * the failure to an error code. playVideo marks the track list for reload, sends a like request
 * whose outcome goes to the caller's PreOrderCallback, and records a wishlist event unless the
 * parameter opts out. release disposes whatever requests are still pending.
 */
package app.sytenor;

import com.dorviria.mobile.domain.data.model.syteNor.SyteNorListParams;
import com.dorviria.mobile.domain.data.model.syteNor.SyteNorListParamsRequest;
import com.dorviria.mobile.domain.data.model.syteNor.SyteNorListResult;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.shop.activitys.app.App;

import app.api.ApiFacade;
import app.config.AppProperty;
import app.helpers.AppSession;
import observer.ApiObserver;
import contract.VideoActionContract.PreOrderCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;

public final class TopDiscountPresenterImpl implements TopDiscountPresenter {

    public final TopDiscountView topDiscountView;
    /**
     * Holds the request subscriptions from playVideo, fetchCoupons and fetchTop10Coupons, so that
     * release can dispose all of them at once.
     */
    public final CompositeDisposable disposables;

    public TopDiscountPresenterImpl(TopDiscountView topDiscount) {
        Intrinsics.checkNotNullParameter(topDiscount, "topDiscount");
        this.topDiscountView = topDiscount;
        this.disposables = new CompositeDisposable();
    }

    @Override  // TopDiscountPresenter
    public void release() {
        // clear disposes the current subscriptions but leaves the container usable, so requests
        // started after release are still added and still tracked.
        this.disposables.clear();
    }

    @Override  // TopDiscountPresenter
    public void playVideo(VideoActParameter parameter, PreOrderCallback listener) {
        Intrinsics.checkNotNullParameter(parameter, "parameter");
        Intrinsics.checkNotNullParameter(listener, "listener");

        // Set before the request is sent, so the flag is raised whether the like succeeds or
        // fails.
        AppProperty.trackListNeedsReload = true;

        disposables.add(ApiFacade.Companion
                .likeVideo(parameter)
                .subscribeWith(new VideoActSubscriber(listener)));

        // Only the exact string "false" skips tracking; areEqual also accepts null, so a null
        // isTrack or values such as "FALSE" or "0" still record the event.
        if (Intrinsics.areEqual("false", parameter.isTrack())) {
            return;
        }

        // Runs just after subscribing, not inside the success callback, so the wishlist event is
        // recorded even when the like request later fails.
        App.getInstance().trackAddToWishlist(
                1,
                parameter.getGoodsCode(),
                parameter.getItemName(),
                parameter.getItemCategory()
        );
    }

    @Override  // TopDiscountPresenter
    public void loadCoupons(String type, int page) {
        Intrinsics.checkNotNullParameter(type, "type");
        // The loading state shown here is cleared only in onNext or onError of whichever fetch is
        // chosen below.
        topDiscountView.showLoading();
        // Matching is exact and case-sensitive: "top10" uses the top-10 endpoint, and any other
        // value, including "" or "Top10", falls through to the general coupon list.
        if (Intrinsics.areEqual(type, "top10")) {
            fetchTop10Coupons(page);
        } else {
            fetchCoupons(page);
        }
    }

    /**
     * Sends the page number as a string together with the session's customer number; for example,
     * page 2 goes out as "2".
     */
    public final void fetchCoupons(int pageNo) {
        this.disposables.add(ApiFacade.Companion.getCouponList(new SyteNorListParamsRequest(new SyteNorListParams(String.valueOf(pageNo), AppSession.getCustNo())))
                .subscribeWith(new ApiObserver<SyteNorListResult>() {
                    @Override  // ApiObserver
                    public void onNext(SyteNorListResult result) {
                        Intrinsics.checkNotNullParameter(result, "result");
                        topDiscountView.hideLoading();
                        topDiscountView.showResult(result);
                    }

                    @Override  // ApiObserver
                    public void onError(Throwable throwable) {
                        Intrinsics.checkNotNullParameter(throwable, "throwable");
                        // Lets the base ApiObserver handle the error before the view is updated.
                        super.onError(throwable);
                        topDiscountView.hideLoading();
                        // instanceof also matches subclasses of TimeoutException; every other
                        // failure gets the generic "goods_list_info" code.
                        if (throwable instanceof TimeoutException) {
                            topDiscountView.showError("api_time_out");
                        } else {
                            topDiscountView.showError("goods_list_info");
                        }
                    }
                }
        ));
    }

    /**
     * Differs from fetchCoupons only in the endpoint it calls. Both deliver the result to the same
     * view methods, so a change to one handler usually has to be made in the other as well.
     */
    public final void fetchTop10Coupons(int pageNo) {
        this.disposables.add(ApiFacade.Companion.getTop10List(new SyteNorListParamsRequest(new SyteNorListParams(String.valueOf(pageNo), AppSession.getCustNo())))
                .subscribeWith(new ApiObserver<SyteNorListResult>() {
                    @Override  // ApiObserver
                    public void onNext(SyteNorListResult result) {
                        Intrinsics.checkNotNullParameter(result, "result");
                        topDiscountView.hideLoading();
                        topDiscountView.showResult(result);
                    }

                    @Override  // ApiObserver
                    public void onError(Throwable throwable) {
                        Intrinsics.checkNotNullParameter(throwable, "throwable");
                        super.onError(throwable);
                        topDiscountView.hideLoading();
                        if (throwable instanceof TimeoutException) {
                            topDiscountView.showError("api_time_out");
                        } else {
                            topDiscountView.showError("goods_list_info");
                        }
                    }
                }
        ));
    }
}
