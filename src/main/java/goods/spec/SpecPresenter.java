/*
 * Presenter contract adding subscription teardown and a cart update with an untyped payload.
 */
package goods.spec;

import base.BasePresenter;

public interface SpecPresenter extends BasePresenter {
    void unsubscribe();

    void updateCart(Object cartInfo);
}
