/*
 * View contract the presenter calls with a cart post result or on failure.
 */
package goods.spec;

import base.BaseView;

public interface SpecView extends BaseView<SpecPresenter> {
    void showError();

    void showResult(Object rs);
}
