/*
 * Callbacks a presenter uses to show loading, render a result and report an error code.
 */
package app.sytenor;

public interface TopDiscountView {

    void showLoading();

    void hideLoading();

    void showResult(Object result);

    void showError(String code);

}
