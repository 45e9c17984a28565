/*
 * An Observable that is also an Observer. toSerialized wraps it in SerializedSubscriber once and
 * returns an already wrapped instance unchanged.
 */
package rx.serialized;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class SerializedSource<T> extends Observable<T> implements Observer<T> {

    public final SerializedSource<T> toSerialized() {
        if (this instanceof SerializedSubscriber) {
            return this;
        }
        return new SerializedSubscriber<>(this);
    }
}
