package app.api;

import com.dorviria.mobile.domain.data.model.ADImageResult;
import com.dorviria.mobile.domain.data.model.BadgeRootResult;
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
import com.dorviria.mobile.domain.data.model.livepreorder.GetLivePreOrderParams;
import com.dorviria.mobile.domain.data.model.livepreorder.LivePreOrderResult;
import com.dorviria.mobile.domain.data.model.mainMenu.MainMenuResult;
import com.dorviria.mobile.domain.data.model.search.SearchParamsRequest;
import com.dorviria.mobile.domain.data.model.search.SearchResult;
import com.dorviria.mobile.domain.data.model.searchv2.DefaultKeywordParameter;
import com.dorviria.mobile.domain.data.model.searchv2.DefaultKeywordResult;
import com.dorviria.mobile.domain.data.model.searchv2.HotKeywordListParameter;
import com.dorviria.mobile.domain.data.model.searchv2.HotKeywordListResult;
import com.dorviria.mobile.domain.data.model.searchv2.RecommendKeywordParameter;
import com.dorviria.mobile.domain.data.model.searchv2.RecommendKeywordResult;
import com.dorviria.mobile.domain.data.model.system.AppConfigResult;
import com.dorviria.mobile.domain.data.model.syteNor.SyteNorListParamsRequest;
import com.dorviria.mobile.domain.data.model.syteNor.SyteNorListResult;
import com.dorviria.mobile.domain.data.model.track.PostTrackEventParams;
import com.dorviria.mobile.domain.data.model.track.TrackingGoodsParams;
import com.dorviria.mobile.domain.data.model.track.TrackingGoodsResult;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.mobile.domain.data.model.video.VideoChannelsResult;
import com.dorviria.mobile.domain.data.model.video.VideoDetailResult;
import com.dorviria.mobile.domain.data.model.video.VideoListResult;

import jc.l_2;

import ke.g_2;

import util.CartListener;

/**
 * Static entry points that forward to one shared ApiRepository. Only some repository methods get a
 * static forwarder here; the rest are reached through Companion.
 */
public final class ApiFacade {

    /**
     * Built once when the class loads; the null argument selects the overload below, which ignores
     * it.
     */
    public static final ApiRepository Companion = new ApiRepository(null);

    public static final class ApiRepository {
        

        public ApiRepository() {
        }

        /**
         * The marker is never read; this overload only runs the no-argument constructor.
         */
        public ApiRepository(g_2 marker) {
            this();
        }

        /**
         * Every method below follows one pattern: pick a service from ApiServiceProvider, build
         * the call, pass it through compose with CartListener.schedulersHandling(), and return it.
         * Since all of them call that same method, changing what it returns changes every call
         * here at once.
         */
        public final l_2<ADImageResult> getAdInfo() {
            l_2<ADImageResult> compose = ApiServiceProvider.getHostDomainService().getADInfo().compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getHostDomainService().g…andling<ADImageResult>())");
            return compose;
        }

        /**
         * The only method here on getAppConfigService(), and it takes no request object.
         */
        public final l_2<AppConfigResult> getAppConfig2() {
            l_2<AppConfigResult> compose = ApiServiceProvider.getAppConfigService().getAppConfig().compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getAppConfigService().ge…dling<AppConfigResult>())");
            return compose;
        }

        /**
         * Takes no request object, like getAdInfo, and uses the same host domain service.
         */
        public final l_2<BadgeRootResult> getBadge3() {
            l_2<BadgeRootResult> compose = ApiServiceProvider.getHostDomainService().getBadge().compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getHostDomainService().g…dling<BadgeRootResult>())");
            return compose;
        }

        /**
         * Sent through getEcService() under the service method dailyLoginRegister, not a method
         * named dailyLogin.
         */
        public final l_2<CommonBasicResult> dailyLogin(DailyLoginParams params) {
            ke.l_2.e(params, "params");
            l_2<CommonBasicResult> compose = ApiServiceProvider.getEcService().dailyLoginRegister(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().dailyLogi…ing<CommonBasicResult>())");
            return compose;
        }

        /**
         * Same parameter and result types as getTop10List; the two differ only in the service
         * method, getCouponListInfo here.
         */
        public final l_2<SyteNorListResult> getCouponList(SyteNorListParamsRequest request) {
            ke.l_2.e(request, "request");
            l_2<SyteNorListResult> compose = ApiServiceProvider.getEcService().getCouponListInfo(request).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getCoupon…g<SyteNorListResult>())");
            return compose;
        }

        public final l_2<DefaultKeywordResult> getDefaultKeywords(DefaultKeywordParameter params) {
            ke.l_2.e(params, "params");
            l_2<DefaultKeywordResult> compose = ApiServiceProvider.getEcService().getDefaultSearchList(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getDefaul…<DefaultKeywordResult>())");
            return compose;
        }

        /**
         * GoodsDataParams is shared by the coupon, detail, payment and promote calls, so one
         * params object can drive all four.
         */
        public final l_2<RtnDataGoodsCouponResult> getGoodsCoupon2(GoodsDataParams params) {
            ke.l_2.e(params, "params");
            l_2<RtnDataGoodsCouponResult> compose = ApiServiceProvider.getEcService().getGoodsCoupon(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getGoodsC…DataGoodsCouponResult>())");
            return compose;
        }

        public final l_2<RtnDataGoodsResult> getGoodsDetail2(GoodsDataParams params) {
            ke.l_2.e(params, "params");
            l_2<RtnDataGoodsResult> compose = ApiServiceProvider.getEcService().getGoodsDetail(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getGoodsD…ng<RtnDataGoodsResult>())");
            return compose;
        }

        /**
         * The only goods call that takes GoodsNoteParams instead of GoodsDataParams.
         */
        public final l_2<RtnDataGoodsNoteResult> getGoodsNote2(GoodsNoteParams params) {
            ke.l_2.e(params, "params");
            l_2<RtnDataGoodsNoteResult> compose = ApiServiceProvider.getEcService().getGoodsNote(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getGoodsN…tnDataGoodsNoteResult>())");
            return compose;
        }

        public final l_2<RtnDataGoodsPaymentNoteResult> getGoodsPayment2(GoodsDataParams params) {
            ke.l_2.e(params, "params");
            l_2<RtnDataGoodsPaymentNoteResult> compose = ApiServiceProvider.getEcService().getGoodsPayment(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getGoodsP…oodsPaymentNoteResult>())");
            return compose;
        }

        /**
         * MomoBasicApiRequest is shared by the home list, home tabs and side menu calls.
         */
        public final l_2<HomepageResult> getHomeList2(MomoBasicApiRequest request) {
            ke.l_2.e(request, "request");
            l_2<HomepageResult> compose = ApiServiceProvider.getEcService().getHomeList(request).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getHomeLi…ndling<HomepageResult>())");
            return compose;
        }

        public final l_2<TabsResult> getHomeTabs2(MomoBasicApiRequest request) {
            ke.l_2.e(request, "request");
            l_2<TabsResult> compose = ApiServiceProvider.getEcService().getHomeTabs(request).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getHomeTa…rsHandling<TabsResult>())");
            return compose;
        }

        public final l_2<HotKeywordListResult> getHotKeywords(HotKeywordListParameter params) {
            ke.l_2.e(params, "params");
            // One of only two calls with retry(2). It sits before compose, so the transformer from
            // schedulersHandling wraps the source together with its retries. This call uses
            // getEcService4Search rather than getEcService.
            l_2<HotKeywordListResult> compose = ApiServiceProvider.getEcService4Search().getHotSearchList(params).retry((long) 2).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService4Search().ge…<HotKeywordListResult>())");
            return compose;
        }

        public final l_2<LivePreOrderResult> getLivePreOrder(GetLivePreOrderParams params) {
            ke.l_2.e(params, "params");
            // Goes to the host domain service, not getEcService, even though it takes a params
            // object.
            l_2<LivePreOrderResult> compose = ApiServiceProvider.getHostDomainService().getLivePreOrderInfo(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getHostDomainService().g…ng<LivePreOrderResult>())");
            return compose;
        }

        /**
         * The only method here on getVersionCheckService(); the service method is
         * getVersionNumber.
         */
        public final l_2<GetVersionResult> getVersion(GetVersionParams params) {
            ke.l_2.e(params, "params");
            l_2<GetVersionResult> compose = ApiServiceProvider.getVersionCheckService().getVersionNumber(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getVersionCheckService()…ling<GetVersionResult>())");
            return compose;
        }

        public final l_2<GoodsListResult> getGoodsList(GoodsListParamsRequest request) {
            ke.l_2.e(request, "request");
            l_2<GoodsListResult> compose = ApiServiceProvider.getEcService().getGoodsListInfo(request).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getGoodsL…dling<GoodsListResult>())");
            return compose;
        }

        public final l_2<RtnDataPromoteResult> getPromoteGoods2(GoodsDataParams params) {
            ke.l_2.e(params, "params");
            l_2<RtnDataPromoteResult> compose = ApiServiceProvider.getEcService().getPromoteGoods(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getPromot…<RtnDataPromoteResult>())");
            return compose;
        }

        public final l_2<RecommendKeywordResult> getRecommendKeywords(RecommendKeywordParameter params) {
            ke.l_2.e(params, "params");
            // Same retry(2) before compose as getHotKeywords, but on getHostDomainService4Search,
            // a different service from the hot keyword call.
            l_2<RecommendKeywordResult> compose = ApiServiceProvider.getHostDomainService4Search().getRecommendSearchList(params).retry((long) 2).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getHostDomainService4Sea…ecommendKeywordResult>())");
            return compose;
        }

        public final l_2<SearchResult> search(SearchParamsRequest request) {
            ke.l_2.e(request, "request");
            // Uses getEcService(), not either of the search-specific services used by the keyword
            // calls.
            l_2<SearchResult> compose = ApiServiceProvider.getEcService().getSearchResult(request).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getSearch…Handling<SearchResult>())");
            return compose;
        }

        /**
         * Takes no request object; the server time comes from getEcService().
         */
        public final l_2<ServerCurrentTimeResult> getServerCurrentTime2() {
            l_2<ServerCurrentTimeResult> compose = ApiServiceProvider.getEcService().getServerCurrentTime().compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getServer…rverCurrentTimeResult>())");
            return compose;
        }

        /**
         * Sent through getEcService() with the caller's ShortShareUrlParams as given.
         */
        public final l_2<ShortShareUrlResult> getShortShareUrl2(ShortShareUrlParams params) {
            ke.l_2.e(params, "params");
            l_2<ShortShareUrlResult> compose = ApiServiceProvider.getEcService().getShortShareUrl(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getShortS…g<ShortShareUrlResult>())");
            return compose;
        }

        public final l_2<MainMenuResult> getSideMenu2(MomoBasicApiRequest request) {
            ke.l_2.e(request, "request");
            l_2<MainMenuResult> compose = ApiServiceProvider.getEcService().getSideMenu(request).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getSideMe…ndling<MainMenuResult>())");
            return compose;
        }

        /**
         * Same types as getCouponList; only the service method differs, getTop10ListInfo here.
         */
        public final l_2<SyteNorListResult> getTop10List(SyteNorListParamsRequest request) {
            ke.l_2.e(request, "request");
            l_2<SyteNorListResult> compose = ApiServiceProvider.getEcService().getTop10ListInfo(request).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getTop10L…g<SyteNorListResult>())");
            return compose;
        }

        /**
         * Reads tracked goods; posting a tracking event goes through postTrackingGoods2 with a
         * different params type.
         */
        public final l_2<TrackingGoodsResult> getTrackingGoods(TrackingGoodsParams params) {
            ke.l_2.e(params, "params");
            l_2<TrackingGoodsResult> compose = ApiServiceProvider.getEcService().getTrackingGoodsInfo(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().getTracki…g<TrackingGoodsResult>())");
            return compose;
        }

        /**
         * All video calls take VideoActParameter and go to getHostDomainService(), so one
         * parameter object can be reused across channels, detail, list, like and view.
         */
        public final l_2<VideoChannelsResult> getVideoChannels3(VideoActParameter params) {
            ke.l_2.e(params, "params");
            l_2<VideoChannelsResult> compose = ApiServiceProvider.getHostDomainService().getVideoChannels(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getHostDomainService().g…g<VideoChannelsResult>())");
            return compose;
        }

        public final l_2<VideoDetailResult> getVideoDetail3(VideoActParameter params) {
            ke.l_2.e(params, "params");
            l_2<VideoDetailResult> compose = ApiServiceProvider.getHostDomainService().getVideoDetail(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getHostDomainService().g…ing<VideoDetailResult>())");
            return compose;
        }

        public final l_2<VideoListResult> getVideoList3(VideoActParameter params) {
            ke.l_2.e(params, "params");
            l_2<VideoListResult> compose = ApiServiceProvider.getHostDomainService().getVideoList(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getHostDomainService().g…dling<VideoListResult>())");
            return compose;
        }

        /**
         * likeVideo and likeVideoV2 run the same steps on postLikeVideo, so either one builds an
         * equivalent call.
         */
        public final l_2<CommonBasicResult> likeVideo(VideoActParameter params) {
            ke.l_2.e(params, "params");
            l_2<CommonBasicResult> compose = ApiServiceProvider.getHostDomainService().postLikeVideo(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getHostDomainService().p…ing<CommonBasicResult>())");
            return compose;
        }

        public final l_2<CommonBasicResult> likeVideoV2(VideoActParameter params) {
            ke.l_2.e(params, "params");
            l_2<CommonBasicResult> compose = ApiServiceProvider.getHostDomainService().postLikeVideo(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getHostDomainService().p…ing<CommonBasicResult>())");
            return compose;
        }

        /**
         * The result type is the shopping cart variant, not CommonBasicResult like the other post
         * calls.
         */
        public final l_2<RtnDataGoodsShoppingCartResult> postGoodsToShoppingCart2(ShoppingCartInfoParams params) {
            ke.l_2.e(params, "params");
            l_2<RtnDataGoodsShoppingCartResult> compose = ApiServiceProvider.getEcService().postGoodsToShoppingCart(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().postGoods…odsShoppingCartResult>())");
            return compose;
        }

        /**
         * Posts with PostTrackEventParams; reading tracked goods uses TrackingGoodsParams instead.
         */
        public final l_2<CommonBasicResult> postTrackingGoods2(PostTrackEventParams params) {
            ke.l_2.e(params, "params");
            l_2<CommonBasicResult> compose = ApiServiceProvider.getEcService().postTrackingGoods(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().postTrack…ing<CommonBasicResult>())");
            return compose;
        }

        /**
         * Records a view on the host domain service; the result carries only the common basic
         * fields.
         */
        public final l_2<CommonBasicResult> recordVideoView(VideoActParameter params) {
            ke.l_2.e(params, "params");
            l_2<CommonBasicResult> compose = ApiServiceProvider.getHostDomainService().postVideoView(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getHostDomainService().p…ing<CommonBasicResult>())");
            return compose;
        }

        /**
         * The service method is fcmRegister, so the name here does not match the service call.
         */
        public final l_2<CommonBasicResult> registerPush(PushRegisterParams params) {
            ke.l_2.e(params, "params");
            l_2<CommonBasicResult> compose = ApiServiceProvider.getEcService().fcmRegister(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().fcmRegist…ing<CommonBasicResult>())");
            return compose;
        }

        /**
         * Goes to getEcService().notificationSwitch with the caller's params as given.
         */
        public final l_2<CommonBasicResult> switchNotification(NotificationSwitchParams params) {
            ke.l_2.e(params, "params");
            l_2<CommonBasicResult> compose = ApiServiceProvider.getEcService().notificationSwitch(params).compose(CartListener.schedulersHandling());
            ke.l_2.d(compose, "getEcService().notificat…ils.schedulersHandling())");
            return compose;
        }
    }

    /**
     * Static forwarders add no step of their own; everything runs in the Companion method of the
     * same name.
     */
    public static final l_2<CommonBasicResult> dailyLogin(DailyLoginParams dailyLoginParams) {
        return Companion.dailyLogin(dailyLoginParams);
    }

    public static final l_2<CommonBasicResult> registerPush(PushRegisterParams pushRegisterParams) {
        return Companion.registerPush(pushRegisterParams);
    }

    public static final l_2<ADImageResult> getAdInfo() {
        return Companion.getAdInfo();
    }

    public static final l_2<BadgeRootResult> getBadge3() {
        return Companion.getBadge3();
    }

    public static final l_2<HomepageResult> getHomeList2(MomoBasicApiRequest momoBasicApiRequest) {
        return Companion.getHomeList2(momoBasicApiRequest);
    }

    public static final l_2<LivePreOrderResult> getLivePreOrder(GetLivePreOrderParams getLivePreOrderParams) {
        return Companion.getLivePreOrder(getLivePreOrderParams);
    }

    public static final l_2<GetVersionResult> getVersion(GetVersionParams getVersionParams) {
        return Companion.getVersion(getVersionParams);
    }

    public static final l_2<GoodsListResult> getGoodsList(GoodsListParamsRequest goodsListParamsRequest) {
        return Companion.getGoodsList(goodsListParamsRequest);
    }

    public static final l_2<SearchResult> search(SearchParamsRequest searchParamsRequest) {
        return Companion.search(searchParamsRequest);
    }

    /**
     * Shares MomoBasicApiRequest with getHomeList2, so the same request object can serve both.
     */
    public static final l_2<MainMenuResult> getSideMenu2(MomoBasicApiRequest momoBasicApiRequest) {
        return Companion.getSideMenu2(momoBasicApiRequest);
    }

    public static final l_2<VideoChannelsResult> getVideoChannels3(VideoActParameter videoActParameter) {
        return Companion.getVideoChannels3(videoActParameter);
    }

    public static final l_2<VideoDetailResult> getVideoDetail3(VideoActParameter videoActParameter) {
        return Companion.getVideoDetail3(videoActParameter);
    }

    public static final l_2<VideoListResult> getVideoList3(VideoActParameter videoActParameter) {
        return Companion.getVideoList3(videoActParameter);
    }

    public static final l_2<CommonBasicResult> likeVideo(VideoActParameter videoActParameter) {
        return Companion.likeVideo(videoActParameter);
    }

    /**
     * Forwards to likeVideoV2, which builds the same postLikeVideo call as likeVideo.
     */
    public static final l_2<CommonBasicResult> likeVideoV2(VideoActParameter videoActParameter) {
        return Companion.likeVideoV2(videoActParameter);
    }

    public static final l_2<CommonBasicResult> recordVideoView(VideoActParameter videoActParameter) {
        return Companion.recordVideoView(videoActParameter);
    }

    public static final l_2<CommonBasicResult> switchNotification(NotificationSwitchParams notificationSwitchParams) {
        return Companion.switchNotification(notificationSwitchParams);
    }
}
