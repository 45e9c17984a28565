/*
 * Passes the outcome of an API call to a PreOrderCallback: each delivered result calls onSuccess,
 * and an error calls onFailure after the base observer has handled it.
 */
package app.sytenor;

import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;

import observer.ApiObserver;
import contract.VideoActionContract.PreOrderCallback;

import kotlin.jvm.internal.Intrinsics;

public final class VideoActSubscriber extends ApiObserver<CommonBasicResult> {

    public final PreOrderCallback callback;

    public VideoActSubscriber(PreOrderCallback callback) {
        this.callback = callback;
    }

    @Override  // ApiObserver
    public void onNext(CommonBasicResult t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // Success is reported for any non-null result, whatever the result contains.
        callback.onSuccess();
    }

    @Override  // ApiObserver
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        // The base handling runs first, so its work has finished before the callback sees the
        // failure.
        super.onError(throwable);
        callback.onFailure();
    }
}
