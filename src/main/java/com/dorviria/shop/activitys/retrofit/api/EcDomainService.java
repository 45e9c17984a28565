/*
 * Declares the shop backend calls that Retrofit turns into HTTP requests, every one a POST that
 * returns an RxJava Observable of a typed result. Each method except getServerCurrentTime sends
 * its params object as the request body, serialized by whatever converter the Retrofit instance is
 * built with. Nothing is sent until a caller subscribes, and each subscription makes a fresh
 * request. Paths that start with a slash resolve from the host root, while the three paths without
 * one resolve relative to the base URL's own path, so moving the base URL to a subpath affects the
 * two groups differently.
 */
package com.dorviria.shop.activitys.retrofit.api;

import com.dorviria.mobile.domain.data.model.DailyLoginParams;
import com.dorviria.mobile.domain.data.model.GetVersionParams;
import com.dorviria.mobile.domain.data.model.GetVersionResult;
import com.dorviria.mobile.domain.data.model.MomoBasicApiRequest;
import com.dorviria.mobile.domain.data.model.NotificationSwitchParams;
import com.dorviria.mobile.domain.data.model.PushRegisterParams;
import com.dorviria.mobile.domain.data.model.ServerCurrentTimeResult;
import com.dorviria.mobile.domain.data.model.ShortShareUrlParams;
import com.dorviria.mobile.domain.data.model.ShortShareUrlResult;
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.goods.GoodsListParamsRequest;
import com.dorviria.mobile.domain.data.model.goods.GoodsListResult;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsDataParams;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsNoteParams;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsCouponResult;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsNoteResult;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsPaymentNoteResult;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsResult;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsShoppingCartResult;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataPromoteResult;
import com.dorviria.mobile.domain.data.model.goodsv2.ShoppingCartInfoParams;
import com.dorviria.mobile.domain.data.model.homepagev2.HomepageResult;
import com.dorviria.mobile.domain.data.model.homepagev2.TabsResult;
import com.dorviria.mobile.domain.data.model.mainMenu.MainMenuResult;
import com.dorviria.mobile.domain.data.model.search.SearchParamsRequest;
import com.dorviria.mobile.domain.data.model.search.SearchResult;
import com.dorviria.mobile.domain.data.model.searchv2.DefaultKeywordParameter;
import com.dorviria.mobile.domain.data.model.searchv2.DefaultKeywordResult;
import com.dorviria.mobile.domain.data.model.searchv2.HotKeywordListParameter;
import com.dorviria.mobile.domain.data.model.searchv2.HotKeywordListResult;
import com.dorviria.mobile.domain.data.model.syteNor.SyteNorListParamsRequest;
import com.dorviria.mobile.domain.data.model.syteNor.SyteNorListResult;
import com.dorviria.mobile.domain.data.model.track.PostTrackEventParams;
import com.dorviria.mobile.domain.data.model.track.TrackingGoodsParams;
import com.dorviria.mobile.domain.data.model.track.TrackingGoodsResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface EcDomainService {

    @POST("api/moecapp/getShortShareUrl")
    Observable<ShortShareUrlResult> getShortShareUrl(@Body ShortShareUrlParams requestJSON);

    /**
     * getHomeList and getHomeTabs send the same MomoBasicApiRequest type; only the path decides
     * whether the main page content or its tab list comes back.
     */
    @POST("/api/moecapp/api/tvapp/goods/getMainPage")
    Observable<HomepageResult> getHomeList(@Body MomoBasicApiRequest requestJSON);

    @POST("/api/moecapp/api/tvapp/goods/getTabs")
    Observable<TabsResult> getHomeTabs(@Body MomoBasicApiRequest requestJSON);

    @POST("/api/moecapp/goods/getServerCurrentTime")
    Observable<ServerCurrentTimeResult> getServerCurrentTime();

    @POST("/api/moecapp/getCategoryGoodsTVAPP")
    Observable<GoodsListResult> getGoodsListInfo(@Body GoodsListParamsRequest requestParameters);

    @POST("/api/moecapp/goods/getCategoriesTVAPP")
    Observable<MainMenuResult> getSideMenu(@Body MomoBasicApiRequest requestJSON);

    /**
     * This path points at a .moec resource under /api/moec rather than /api/moecapp, as
     * postTrackingGoods does.
     */
    @POST("/api/moec/getSearchResultTVAPP.moec")
    Observable<SearchResult> getSearchResult(@Body SearchParamsRequest requestParameter);

    /**
     * getTop10ListInfo and getCouponListInfo share both request and result types, so one parsing
     * path can handle either response; the URL alone picks which list is returned.
     */
    @POST("/api/moecapp/api/tvapp/goods/getTop10")
    Observable<SyteNorListResult> getTop10ListInfo(@Body SyteNorListParamsRequest requestParameters);

    @POST("/api/moecapp/api/tvapp/goods/getCouponHotSaleRank")
    Observable<SyteNorListResult> getCouponListInfo(@Body SyteNorListParamsRequest requestParameters);

    /**
     * The goodsv2 calls from here through getGoodsPayment all take GoodsDataParams, except
     * getGoodsNote, which needs its own GoodsNoteParams.
     */
    @POST("/api/moecapp/api/tvapp/goods/getPromoteGoods")
    Observable<RtnDataPromoteResult> getPromoteGoods(@Body GoodsDataParams goodsDataParams);

    @POST("/api/moecapp/api/tvapp/goods/getGoodsDetail")
    Observable<RtnDataGoodsResult> getGoodsDetail(@Body GoodsDataParams goodsDataParams);

    @POST("/api/moecapp/api/tvapp/goods/getGoodsCoupon")
    Observable<RtnDataGoodsCouponResult> getGoodsCoupon(@Body GoodsDataParams goodsDataParams);

    @POST("/api/moecapp/api/tvapp/goods/getGoodsNote")
    Observable<RtnDataGoodsNoteResult> getGoodsNote(@Body GoodsNoteParams goodsNoteParams);

    @POST("/api/moecapp/api/tvapp/goods/getGoodsPayment")
    Observable<RtnDataGoodsPaymentNoteResult> getGoodsPayment(@Body GoodsDataParams goodsDataParams);

    @POST("/api/moecapp/api/tvapp/goods/addGoodsToShoppingCart")
    Observable<RtnDataGoodsShoppingCartResult> postGoodsToShoppingCart(@Body ShoppingCartInfoParams shoppingCartInfo);

    @POST("/api/moecapp/api/tvapp/search/getKeywordForCategory")
    Observable<DefaultKeywordResult> getDefaultSearchList(@Body DefaultKeywordParameter requestJSON);

    @POST("/api/moecapp/api/tvapp/search/hotKeywordList")
    Observable<HotKeywordListResult> getHotSearchList(@Body HotKeywordListParameter requestJSON);

    /**
     * No leading slash, so this resolves against the base URL's path segments rather than the host
     * root, like getShortShareUrl and postTrackingGoods.
     */
    @POST("api/moecapp/goodsTrackList")
    Observable<TrackingGoodsResult> getTrackingGoodsInfo(@Body TrackingGoodsParams requestParameter);

    @POST("api/moec/SetGoodsTrackInfo.moec")
    Observable<CommonBasicResult> postTrackingGoods(@Body PostTrackEventParams requestParameter);

    /**
     * The four /mpns calls all parse into CommonBasicResult, so callers get the same basic
     * envelope rather than a typed payload.
     */
    @POST("/api/moecapp/mpns/receiveSwitch")
    Observable<CommonBasicResult> notificationSwitch(@Body NotificationSwitchParams notificationSwitchJSON);

    @POST("/api/moecapp/mpns/loginDaily")
    Observable<CommonBasicResult> dailyLoginRegister(@Body DailyLoginParams dailyLoginParams);

    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("/api/moecapp/mpns/deviceRegister")
    Observable<CommonBasicResult> deviceRegister(@Body PushRegisterParams pushDeviceRegisterParams);

    @POST("/api/moecapp/mpns/FCMRegister")
    Observable<CommonBasicResult> fcmRegister(@Body PushRegisterParams pushDeviceRegisterParams);

    /**
     * The GetVersionParams body goes to the version check endpoint and the reply parses into
     * GetVersionResult.
     */
    @POST("/api/moecapp/api/system/checkAppVersionNew")
    Observable<GetVersionResult> getVersionNumber(@Body GetVersionParams getVersionRequest);

}
