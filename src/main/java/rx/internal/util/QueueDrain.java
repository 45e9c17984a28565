package rx.internal.util;

import io.reactivex.Observer;

/**
 * 订阅者发射和收集
 *
 */
public interface QueueDrain<T, U> {

    /**
     * T is the type given to accept, U the type the observer receives.
     */
    boolean isDone();

    boolean isCancelled();

    /**
     * 向观察者发射一个值
     *
     * @param observer 接收值的观察者
     * @param v        要发射的值
     */
    void accept(Observer<? super U> observer, T v);

    int leave(int count);

    Throwable getError();
}
