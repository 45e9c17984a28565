/*
 * Single-method callback for code that asks its caller to retry.
 */
package app.common.ui;

public interface RetryListener {
  void onRetry();
}
