/*
 * Lock-free helpers for a request counter held in an AtomicLong, where Long.MAX_VALUE means
 * unbounded. add raises the counter with overflow capped and produced lowers it. Both retry
 * compareAndSet until no other thread changed the value between the read and the write.
 */
package rx.internal.util;

import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * 背压调节
 *
 */
public final class BackpressureHelper {

    /**
     * Returns the count before the addition. For example, a count of 3 plus 5 stores 8 and returns
     * 3. An unbounded counter is left unchanged.
     */
    public static long add(AtomicLong requested, long n) {
        long current, next;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            next = addCapped(current, n);
        } while (!requested.compareAndSet(current, next));
        return current;
    }

    /**
     * Returns the count after subtraction, so 8 minus 3 stores and returns 5.
     */
    public static long produced(AtomicLong requested, long n) {
        long current, update;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            update = current - n;
            // A negative result is passed to RxJavaPlugins.onError as an IllegalStateException and clamped to 0.
            if (update < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0;
            }
        } while (!requested.compareAndSet(current, update));
        return update;
    }

    /**
     * For non-negative inputs, an overflowing sum turns negative and is capped, so Long.MAX_VALUE
     * - 1 plus 5 gives Long.MAX_VALUE.
     */
    public static long addCapped(long a, long b) {
        long u = a + b;
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }
}
