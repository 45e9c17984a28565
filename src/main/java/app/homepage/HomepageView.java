/*
 * Screen callbacks driven by the presenter: loading, progress, end of refresh, errors, and the
 * mapped row list.
 */
package app.homepage;

import java.util.ArrayList;

import base.BaseView;

public interface HomepageView extends BaseView<HomepagePresenter> {
    void finishRefresh();

    void hideProgress();

    void showError();

    void showItems(ArrayList<Object> arrayList);

    void showLoading();
}
