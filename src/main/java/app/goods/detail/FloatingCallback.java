/*
 * Callback interface for a floating panel's show, retry and dismiss events.
 */
package app.goods.detail;

public interface FloatingCallback {

    void onShow();

    void onRetry();

    void onDismiss();

}
