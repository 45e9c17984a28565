package rx.internal.util;

import jc.s_2;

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
    void accept(s_2<? super U> observer, T v);

    int leave(int count);

    Throwable getError();
}
