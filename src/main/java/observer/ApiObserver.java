package observer;

import io.reactivex.observers.DisposableObserver;

import logging.Logger;

/**
 * Observer of an API call (ApiFacade): subclasses handle the result in onNext; a failed call is
 * logged unless onError is overridden.
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable throwable) {
        Logger.tag("ApiObserver").error("API call failed: %s", throwable);
    }

    @Override
    public void onComplete() {
    }
}
