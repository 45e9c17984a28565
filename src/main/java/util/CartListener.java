package util;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers of the API calls.
 */
public final class CartListener {
    private CartListener() {}

    /** Runs the call on the io scheduler and delivers its result on the main thread. */
    public static <T> ObservableTransformer<T, T> schedulersHandling() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
