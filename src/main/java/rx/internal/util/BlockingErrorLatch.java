/*
 * A one-count latch that opens on an error or on a plain completion. accept stores the error
 * before counting down, and run only counts down. A waiter reads error after await returns, and
 * null means completion.
 */
package rx.internal.util;

import java.util.concurrent.CountDownLatch;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class BlockingErrorLatch extends CountDownLatch implements Consumer<Throwable>, Action {

  public Throwable error;

  public BlockingErrorLatch() {
    super(1);
  }

  @Override
  public void accept(Throwable error) {
    this.error = error;
    this.countDown();
  }

  @Override
  public void run() {
    countDown();
  }
}
