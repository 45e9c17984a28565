/*
 * Screen-side callbacks that GoodsPresenter drives: one for each API result, plus timeout,
 * completion, error and loading-state signals. onPromoteLoaded receives true with the response, or
 * false with a null result when the promotion request fails.
 */
package app.goods.detail;

import com.dorviria.mobile.domain.data.model.BadgeRootResult;
import com.dorviria.mobile.domain.data.model.ServerCurrentTimeResult;
import com.dorviria.mobile.domain.data.model.ShortShareUrlResult;
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsResult;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataPromoteResult;

public interface GoodsView {

    void onGoodsLoaded(final RtnDataGoodsResult result);

    void onTrackResult(final CommonBasicResult result);

    void onServerTime(final ServerCurrentTimeResult result);

    void onBadgeLoaded(final BadgeRootResult result);

    void onShareUrl(final ShortShareUrlResult result);

    void onPromoteLoaded(final boolean hasPromotion, final RtnDataPromoteResult result);

    void onTimeout();

    void onComplete();

    void showError();

    void hideLoading();

}
