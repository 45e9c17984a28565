package rx.internal.util;

import java.util.concurrent.atomic.AtomicInteger;

import fd.a_2;

import jc.s_2;

import zf.b_2;

/**
 * 信号串行化
 *
 */
public final class HalfSerializer {

    /**
     * Terminal signals increment wip; only the caller that saw 0 emits here, otherwise the running
     * drainNext emits after its onNext.
     */
    public static void drainComplete(s_2<?> actual, AtomicInteger wip, CartListener error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            // A null result from terminate means no error was collected, so completion is
            // signalled.
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    public static void drainComplete(b_2<?> actual, AtomicInteger wip, CartListener error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    public static void drainError(s_2<?> actual, Throwable e, AtomicInteger wip, CartListener error) {
        // If addError rejects e, it goes to a_2.s and never reaches actual.
        if (error.addError(e)) {
            if (wip.getAndIncrement() == 0) {
                actual.onError(error.terminate());
            }

        } else {
            a_2.s(e);
        }
    }

    public static void drainError(b_2<?> actual, Throwable e, AtomicInteger wip, CartListener error) {
        if (error.addError(e)) {
            if (wip.getAndIncrement() == 0) {
                actual.onError(error.terminate());
            }

        } else {
            a_2.s(e);
        }
    }

    /**
     * Callers must already serialize drainNext calls with each other; only terminal signals may
     * race it, and a value arriving while wip is nonzero is not emitted.
     */
    public static <T> void drainNext(s_2<? super T> actual, T value, AtomicInteger wip, CartListener error) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {

            actual.onNext(value);

            // Nonzero after the decrement means a terminal call arrived during onNext, so its
            // signal is emitted here.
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
     * Same protocol as the s_2 overload.
     */
    public static <T> void drainNext(b_2<? super T> actual, T value, AtomicInteger wip, CartListener error) {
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
