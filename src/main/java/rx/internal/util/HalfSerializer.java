/*
 * Serialises onNext with terminal signals for one downstream Observer or Subscriber. Values arrive
 * from one thread, while onError or onComplete may arrive from others. A shared AtomicInteger wip
 * is the gate: onNext enters only by moving it from 0 to 1, and a terminal call increments it.
 * Errors gather in a shared AtomicThrowable, whose terminate hands out the combined error once. A
 * terminal signal is delivered either directly or by the onNext caller that sees wip left
 * non-zero.
 */
package rx.internal.util;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observer;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;

/**
 * 信号串行化
 *
 */
public final class HalfSerializer {

    public static void drainComplete(Observer<?> actual, AtomicInteger wip, AtomicThrowable error) {
        // Seeing 0 means no onNext is running, so the terminal signal goes out now; a pending
        // error wins over completion. Otherwise the running drainNext delivers it after its
        // decrement.
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    public static void drainComplete(Subscriber<?> actual, AtomicInteger wip, AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    public static void drainError(Observer<?> actual, Throwable e, AtomicInteger wip, AtomicThrowable error) {
        // If addThrowable rejects e, it goes to RxJavaPlugins.onError and never reaches actual.
        if (error.addThrowable(e)) {
            // The error is delivered here only if no onNext is in progress. Otherwise the running
            // drainNext picks it up from the AtomicThrowable.
            if (wip.getAndIncrement() == 0) {
                actual.onError(error.terminate());
            }

        } else {
            RxJavaPlugins.onError(e);
        }
    }

    public static void drainError(Subscriber<?> actual, Throwable e, AtomicInteger wip, AtomicThrowable error) {
        if (error.addThrowable(e)) {
            if (wip.getAndIncrement() == 0) {
                actual.onError(error.terminate());
            }

        } else {
            RxJavaPlugins.onError(e);
        }
    }

    public static <T> void drainNext(Observer<? super T> actual, T value, AtomicInteger wip, AtomicThrowable error) {
        // The plain get skips the CAS once a terminal call has moved wip. When entry fails, the
        // value is dropped, not queued.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {

            actual.onNext(value);

            // A non-zero result means a terminal call arrived during onNext, so this thread must
            // deliver it. For example, wip goes from 1 to 2 and the decrement leaves 1.
            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    actual.onError(ex);
                } else {
                    actual.onComplete();
                }
            }
        }
    }

    /**
     * Same protocol as the Observer overload.
     */
    public static <T> void drainNext(Subscriber<? super T> actual, T value, AtomicInteger wip, AtomicThrowable error) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {

            actual.onNext(value);

            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    actual.onError(ex);
                } else {
                    actual.onComplete();
                }
            }
        }
    }
}
