/*
 * Declares calls to a second host whose endpoints mostly end in .momo; each returns an RxJava
 * Observable that sends a POST when subscribed. Five methods share the videoAct.momo path and the
 * VideoActParameter body, so the server can tell them apart only by the body's contents. The
 * declared result type decides only how the reply is parsed, so a caller must pair the right
 * parameters with the right method.
 */
package com.dorviria.shop.activitys.retrofit.api;

import com.dorviria.mobile.domain.data.model.ADImageResult;
import com.dorviria.mobile.domain.data.model.BadgeRootResult;
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.homepage.MainHomeRootResult;
import com.dorviria.mobile.domain.data.model.livepreorder.GetLivePreOrderParams;
import com.dorviria.mobile.domain.data.model.livepreorder.LivePreOrderResult;
import com.dorviria.mobile.domain.data.model.post.PostMainInfoParam;
import com.dorviria.mobile.domain.data.model.searchv2.RecommendKeywordParameter;
import com.dorviria.mobile.domain.data.model.searchv2.RecommendKeywordResult;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.mobile.domain.data.model.video.VideoChannelsResult;
import com.dorviria.mobile.domain.data.model.video.VideoDetailResult;
import com.dorviria.mobile.domain.data.model.video.VideoListResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HostDomainService {

    /**
     * Posts with no request body, as getBadge does.
     */
    @POST("/api/adInfo.momo")
    Observable<ADImageResult> getADInfo();

    @POST("/api/mainInfo.momo")
    Observable<MainHomeRootResult> getMainInfo(@Body PostMainInfoParam requestJSON);

    @POST("/api/badge.momo")
    Observable<BadgeRootResult> getBadge();

    /**
     * Same path and body type as the next four methods; only the return type differs, so the
     * parameter contents must match the list request.
     */
    @POST("/api/videoAct.momo")
    Observable<VideoListResult> getVideoList(@Body VideoActParameter requestJSON);

    @POST("/api/videoAct.momo")
    Observable<VideoDetailResult> getVideoDetail(@Body VideoActParameter requestJSON);

    @POST("/api/videoAct.momo")
    Observable<VideoChannelsResult> getVideoChannels(@Body VideoActParameter requestJSON);

    @POST("/api/videoAct.momo")
    Observable<CommonBasicResult> postVideoView(@Body VideoActParameter requestJSON);

    @POST("/api/videoAct.momo")
    Observable<CommonBasicResult> postLikeVideo(@Body VideoActParameter requestJSON);

    @POST("/api/livePreOrder.momo")
    Observable<LivePreOrderResult> getLivePreOrderInfo(@Body GetLivePreOrderParams params);

    /**
     * Unlike the rest, this path sits under /search instead of /api.
     */
    @POST("/search/recommendKeyword.momo")
    Observable<RecommendKeywordResult> getRecommendSearchList(@Body RecommendKeywordParameter requestJSON);
}
