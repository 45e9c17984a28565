/*
 * The first caller to find emitting false becomes the emitter and delivers its signal directly.
 * Callers that arrive at the same time encode their signals with NotificationLite and add them to
 * the queue under the lock. After delivering, the emitter runs drainLoop until no queue is left.
 * The volatile done flag is checked both before and inside the lock, so signals that arrive after
 * a terminal one are dropped, and late errors go to RxJavaPlugins. subscribeActual subscribes
 * observers to the wrapped source.
 */
package rx.serialized;

import rx.internal.util.LinkedArrayQueue;
import io.reactivex.internal.util.NotificationLite;

import io.reactivex.Observer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

// Serializes calls to the wrapped source, queueing events that arrive while another is being emitted.
public final class SerializedSubscriber<T> extends SerializedSource<T>
        implements LinkedArrayQueue.ItemPredicate<Object> {
    public final SerializedSource<T> downstream;

    public LinkedArrayQueue<Object> queue;

    /**
     * Guarded by this. It is true while one thread owns delivery to downstream.
     */
    public boolean emitting;

    /**
     * Volatile so that the fast check outside the lock is cheap. It is checked again inside the
     * lock before anything is changed.
     */
    public volatile boolean done;

    public SerializedSubscriber(SerializedSource<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public boolean test(Object o) {
        // Decodes a queued signal and delivers it to downstream. acceptFull returns true for a
        // terminal signal.
        return NotificationLite.acceptFull(o, downstream);
    }

    /**
     * For example, thread A calls onNext(1) and delivers it, while thread B's onNext(2) is queued.
     * A's drain then replays 2, finds no queue left and clears emitting.
     */
    public void drainLoop() {
        for (; ; ) {
            LinkedArrayQueue<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                // Detaching the queue under the lock lets new signals start a fresh queue while
                // this batch is replayed.
                queue = null;
            }

            // Replays outside the lock, so downstream callbacks never hold the monitor.
            q.forEachWhile(this);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        boolean cancel;
        if (!done) {
            synchronized (this) {
                if (!done) {
                    if (emitting) {
                        LinkedArrayQueue<Object> q;
                        if ((q = queue) == null) {
                            q = new LinkedArrayQueue<>(4);
                            queue = q;
                        }
                        q.add(NotificationLite.disposable(d));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                } else {
                    cancel = true;
                }
            }
        } else {
            cancel = true;
        }

        if (cancel) {
            // A subscription that arrives after termination is disposed at once.
            d.dispose();
        } else {
            downstream.onSubscribe(d);
            drainLoop();
        }
    }

    @Override
    public void onNext(T value) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                LinkedArrayQueue<Object> q;
                if ((q = queue) == null) {
                    q = new LinkedArrayQueue<>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(value));
                return;
            }
            emitting = true;
        }
        downstream.onNext(value);
        drainLoop();
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            // An error after termination goes to the global handler instead of being lost.
            RxJavaPlugins.onError(e);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    LinkedArrayQueue<Object> q;
                    if ((q = queue) == null) {
                        q = new LinkedArrayQueue<>(4);
                        queue = q;
                    }
                    q.setFirst(NotificationLite.error(e));
                    return;
                }
                reportError = false;
                emitting = true;
            }
        }

        if (reportError) {
            RxJavaPlugins.onError(e);
        } else {
            // No drain follows and emitting stays true. This is harmless because done already
            // blocks every later signal.
            downstream.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            if (emitting) {
                LinkedArrayQueue<Object> q;
                if ((q = queue) == null) {
                    q = new LinkedArrayQueue<>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }

        // As in onError, the terminal signal is delivered with no drain afterwards.
        downstream.onComplete();
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // Observers subscribe to the wrapped source directly, not through this wrapper.
        downstream.subscribe(observer);
    }
}
