/*
 * Declares what a coupon-list screen's presenter must do: release its subscriptions, send a video
 * action with a callback, and load coupons by type and page.
 */
package app.sytenor;

import com.dorviria.mobile.domain.data.model.video.VideoActParameter;

import base.BasePresenter;
import contract.VideoActionContract.PreOrderCallback;

public interface TopDiscountPresenter extends BasePresenter {

    void release();

    void playVideo(VideoActParameter parameter, PreOrderCallback listener);

    void loadCoupons(String type, int page);

}
