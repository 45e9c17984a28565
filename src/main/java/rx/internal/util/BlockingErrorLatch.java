package rx.internal.util;

import java.util.concurrent.CountDownLatch;

import oc.a_2;
import oc.f_2;

/**
 * Count of one: either the error callback or run releases waiters; error is set before countDown,
 * so waiters see it.
 */
public final class BlockingErrorLatch extends CountDownLatch implements f_2<Throwable>, a_2 {

  public Throwable error;

  public BlockingErrorLatch() {
    super(1);
  }

  @Override
  public void a(Throwable error) {
    this.error = error;
    this.countDown();
  }

  @Override
  public void run() {
    countDown();
  }
}
