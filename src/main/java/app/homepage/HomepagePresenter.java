/*
 * Contract for the homepage presenter: start a load, and drop API calls that are still pending.
 */
package app.homepage;

import base.BasePresenter;

public interface HomepagePresenter extends BasePresenter {
    void clearSubscriptions();

    void loadHomepage();
}
