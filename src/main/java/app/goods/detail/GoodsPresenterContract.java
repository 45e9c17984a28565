/*
 * Operations the goods detail screen calls on its presenter.
 */
package app.goods.detail;

public interface GoodsPresenterContract {

    void dispose();

    void trackGoods(final String track);

    void fetchServerTime();

    void loadGoods(final String url);

    void shareShortUrl();

    void fetchBadge();

}
