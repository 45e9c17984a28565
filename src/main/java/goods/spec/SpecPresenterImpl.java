/*
 * Posts a cart to the server and reports the outcome to the view it was built with. updateCart
 * wraps a ShoppingCartInfo in request params, subscribes to ApiFacade's call with an ApiObserver,
 * and keeps the subscription in a CompositeDisposable that unsubscribe clears.
 */
package goods.spec;

import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsShoppingCartResult;
import com.dorviria.mobile.domain.data.model.goodsv2.ShoppingCartInfo;
import com.dorviria.mobile.domain.data.model.goodsv2.ShoppingCartInfoParams;

import app.api.ApiFacade;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import observer.ApiObserver;
import io.reactivex.disposables.CompositeDisposable;

public final class SpecPresenterImpl implements SpecPresenter {
    public final SpecView specView;
    public final CompositeDisposable disposables;

    public SpecPresenterImpl(SpecView specView) {
        Intrinsics.checkNotNullParameter(specView, "specView");
        this.specView = specView;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Static accessor the anonymous observer uses to reach the view.
     */
    public static final SpecView getSpecView(SpecPresenterImpl presenter) {
        return presenter.specView;
    }

    @Override
    public void unsubscribe() {
        // clear disposes every pending request but keeps the container usable for later updateCart
        // calls.
        disposables.clear();
    }

    @Override
    public void updateCart(Object data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Any other payload type is ignored, with no view callback.
        if (data instanceof ShoppingCartInfo) {
            disposables.add(ApiFacade.Companion.postGoodsToShoppingCart2(new ShoppingCartInfoParams((ShoppingCartInfo) data))
                .subscribeWith(new ApiObserver<RtnDataGoodsShoppingCartResult>() {
                    @Override
                    public void onNext(RtnDataGoodsShoppingCartResult result) {
                        Intrinsics.checkNotNullParameter(result, "result");
                        // The view receives every result; the success flag is only logged.
                        getSpecView(SpecPresenterImpl.this).showResult(result);
                        Logger.tag("setGoodsTest").d(Intrinsics.stringPlus("onNext: ", result.getSuccess()));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Intrinsics.checkNotNullParameter(throwable, "throwable");
                        // Runs ApiObserver's own error handling before the view is told.
                        super.onError(throwable);
                        getSpecView(SpecPresenterImpl.this).showError();
                        Logger.tag("setGoodsTest").d(Intrinsics.stringPlus("onError: ", throwable));
                    }
                }));
        }
    }
}
