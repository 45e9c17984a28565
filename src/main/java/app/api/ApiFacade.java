/*
 * Exposes the app's network calls as RxJava Observables. Each method of the nested ApiRepository
 * checks its argument, gets one of several service objects from ApiServiceProvider, calls a single
 * endpoint method on it, and passes the result through the transformer from
 * CartListener.schedulersHandling(). ApiRepository has no fields, so the one Companion instance
 * can be shared, and ApiFacade's static methods forward to it for some of the calls. Nothing here
 * subscribes, so the caller subscribes and handles errors. Only the two keyword-suggestion calls
 * add retry(2) before the transformer, which allows up to three attempts.
 */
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

import io.reactivex.Observable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.CartListener;

/**
 * Static entry point whose only state is Companion; each static method below forwards its argument
 * unchanged to the ApiRepository method of the same name.
 */
public final class ApiFacade {

    /**
     * Built once when ApiFacade loads, through the marker constructor with null. Every static
     * wrapper routes through this instance. Calls that have no static wrapper, such as
     * getHomeTabs2 or getCouponList, are reached as ApiFacade.Companion.method(...).
     */
    public static final ApiRepository Companion = new ApiRepository(null);

    /**
     * Builds a new Observable chain for each call from ApiServiceProvider. It holds no fields, so
     * separate instances behave the same and concurrent callers share nothing at this level.
     */
    public static final class ApiRepository {
        

        public ApiRepository() {
        }

        /**
         * The marker argument is ignored, and Companion passes null for it; construction defers to
         * the no-argument constructor.
         */
        public ApiRepository(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * This is the pattern every method below follows: take the endpoint Observable, apply the
         * shared transformer with compose, null-check the result and return it without
         * subscribing. Methods differ only in the ApiServiceProvider getter, the endpoint, the
         * argument, and, for two search calls, an added retry.
         */
        public final Observable<ADImageResult> getAdInfo() {
            // Uses the host-domain service. With no argument there is no parameter check before
            // the request chain is built.
            Observable<ADImageResult> compose = ApiServiceProvider.getHostDomainService().getADInfo().compose(CartListener.schedulersHandling());
            // Throws if compose produced null. The quoted text is only the exception message,
            // shortened in the middle, and nothing matches against it.
            Intrinsics.checkNotNullExpressionValue(compose, "getHostDomainService().g…andling<ADImageResult>())");
            return compose;
        }

        /**
         * This is the only call that goes through getAppConfigService. It takes no argument and
         * has no static wrapper.
         */
        public final Observable<AppConfigResult> getAppConfig2() {
            Observable<AppConfigResult> compose = ApiServiceProvider.getAppConfigService().getAppConfig().compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getAppConfigService().ge…dling<AppConfigResult>())");
            return compose;
        }

        /**
         * Reads the badge from the host-domain service with no input. A fresh chain is assembled
         * on every call, so callers must not expect a cached result.
         */
        public final Observable<BadgeRootResult> getBadge3() {
            Observable<BadgeRootResult> compose = ApiServiceProvider.getHostDomainService().getBadge().compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getHostDomainService().g…dling<BadgeRootResult>())");
            return compose;
        }

        /**
         * A null params fails in checkNotNullParameter before ApiServiceProvider is touched. The
         * error therefore comes from the calling line, not from inside the stream.
         */
        public final Observable<CommonBasicResult> dailyLogin(DailyLoginParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            // The endpoint on the service is dailyLoginRegister. It returns the generic
            // CommonBasicResult that the write-style calls in this class share.
            Observable<CommonBasicResult> compose = ApiServiceProvider.getEcDomainService().dailyLoginRegister(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().dailyLogi…ing<CommonBasicResult>())");
            return compose;
        }

        /**
         * Uses the same request and result types as getTop10List but a different endpoint,
         * getCouponListInfo, so one request object can feed both calls.
         */
        public final Observable<SyteNorListResult> getCouponList(SyteNorListParamsRequest request) {
            Intrinsics.checkNotNullParameter(request, "request");
            Observable<SyteNorListResult> compose = ApiServiceProvider.getEcDomainService().getCouponListInfo(request).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getCoupon…g<SyteNorListResult>())");
            return compose;
        }

        /**
         * Default keywords come from getEcDomainService with no retry. The hot and recommended
         * keyword calls, by contrast, use the dedicated search services and retry.
         */
        public final Observable<DefaultKeywordResult> getDefaultKeywords(DefaultKeywordParameter params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<DefaultKeywordResult> compose = ApiServiceProvider.getEcDomainService().getDefaultSearchList(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getDefaul…<DefaultKeywordResult>())");
            return compose;
        }

        /**
         * One of four goods calls that take GoodsDataParams; the others are getGoodsDetail2,
         * getGoodsPayment2 and getPromoteGoods2. Each hits its own endpoint, so a screen needing
         * all four issues four independent requests.
         */
        public final Observable<RtnDataGoodsCouponResult> getGoodsCoupon2(GoodsDataParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<RtnDataGoodsCouponResult> compose = ApiServiceProvider.getEcDomainService().getGoodsCoupon(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getGoodsC…DataGoodsCouponResult>())");
            return compose;
        }

        /**
         * Goods detail lookup. No retry is added here, so whatever error the endpoint and
         * transformer emit reaches the subscriber.
         */
        public final Observable<RtnDataGoodsResult> getGoodsDetail2(GoodsDataParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<RtnDataGoodsResult> compose = ApiServiceProvider.getEcDomainService().getGoodsDetail(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getGoodsD…ng<RtnDataGoodsResult>())");
            return compose;
        }

        /**
         * The only goods call keyed by GoodsNoteParams rather than GoodsDataParams.
         */
        public final Observable<RtnDataGoodsNoteResult> getGoodsNote2(GoodsNoteParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<RtnDataGoodsNoteResult> compose = ApiServiceProvider.getEcDomainService().getGoodsNote(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getGoodsN…tnDataGoodsNoteResult>())");
            return compose;
        }

        /**
         * The endpoint getGoodsPayment yields a RtnDataGoodsPaymentNoteResult from the same
         * GoodsDataParams used for the detail and coupon calls.
         */
        public final Observable<RtnDataGoodsPaymentNoteResult> getGoodsPayment2(GoodsDataParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<RtnDataGoodsPaymentNoteResult> compose = ApiServiceProvider.getEcDomainService().getGoodsPayment(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getGoodsP…oodsPaymentNoteResult>())");
            return compose;
        }

        /**
         * Takes the same basic request type as getHomeTabs2 and getSideMenu2, so one request
         * object can be reused for all three.
         */
        public final Observable<HomepageResult> getHomeList2(MomoBasicApiRequest request) {
            Intrinsics.checkNotNullParameter(request, "request");
            Observable<HomepageResult> compose = ApiServiceProvider.getEcDomainService().getHomeList(request).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getHomeLi…ndling<HomepageResult>())");
            return compose;
        }

        /**
         * Has no static wrapper in ApiFacade, so Java callers reach it through Companion.
         */
        public final Observable<TabsResult> getHomeTabs2(MomoBasicApiRequest request) {
            Intrinsics.checkNotNullParameter(request, "request");
            Observable<TabsResult> compose = ApiServiceProvider.getEcDomainService().getHomeTabs(request).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getHomeTa…rsHandling<TabsResult>())");
            return compose;
        }

        /**
         * retry(2) resubscribes to getHotSearchList after an error up to two more times. A fail,
         * fail, success sequence still emits the success; a third failure passes its error on.
         * Because retry sits before compose, only the upstream request repeats, and the
         * transformer wraps the whole retried stream once.
         */
        public final Observable<HotKeywordListResult> getHotKeywords(HotKeywordListParameter params) {
            Intrinsics.checkNotNullParameter(params, "params");
            // getEcDomainSearchService is a separate getter from getEcDomainService, which the
            // other catalogue calls use.
            Observable<HotKeywordListResult> compose = ApiServiceProvider.getEcDomainSearchService().getHotSearchList(params).retry((long) 2).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService4Search().ge…<HotKeywordListResult>())");
            return compose;
        }

        /**
         * Host-domain endpoint getLivePreOrderInfo. Unlike most goods-related calls, this one does
         * not go through getEcDomainService.
         */
        public final Observable<LivePreOrderResult> getLivePreOrder(GetLivePreOrderParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<LivePreOrderResult> compose = ApiServiceProvider.getHostDomainService().getLivePreOrderInfo(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getHostDomainService().g…ng<LivePreOrderResult>())");
            return compose;
        }

        /**
         * The one call that uses getNonCertEcDomainService instead of getEcDomainService, so its
         * requests go through a different service object from every other call here.
         */
        public final Observable<GetVersionResult> getVersion(GetVersionParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<GetVersionResult> compose = ApiServiceProvider.getNonCertEcDomainService().getVersionNumber(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getVersionCheckService()…ling<GetVersionResult>())");
            return compose;
        }

        /**
         * Goods list by GoodsListParamsRequest, also exposed as a static wrapper on ApiFacade.
         */
        public final Observable<GoodsListResult> getGoodsList(GoodsListParamsRequest request) {
            Intrinsics.checkNotNullParameter(request, "request");
            Observable<GoodsListResult> compose = ApiServiceProvider.getEcDomainService().getGoodsListInfo(request).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getGoodsL…dling<GoodsListResult>())");
            return compose;
        }

        /**
         * Promoted goods for the same GoodsDataParams used by the other goods calls, with no
         * retry.
         */
        public final Observable<RtnDataPromoteResult> getPromoteGoods2(GoodsDataParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<RtnDataPromoteResult> compose = ApiServiceProvider.getEcDomainService().getPromoteGoods(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getPromot…<RtnDataPromoteResult>())");
            return compose;
        }

        /**
         * Uses getHostDomainSearchService, whereas getHotKeywords uses getEcDomainSearchService.
         * Both apply retry(2) before compose, which means at most three subscriptions to the
         * request before the error is delivered.
         */
        public final Observable<RecommendKeywordResult> getRecommendKeywords(RecommendKeywordParameter params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<RecommendKeywordResult> compose = ApiServiceProvider.getHostDomainSearchService().getRecommendSearchList(params).retry((long) 2).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getHostDomainService4Sea…ecommendKeywordResult>())");
            return compose;
        }

        /**
         * Full search results come from getEcDomainService without retry, unlike the two
         * keyword-suggestion calls.
         */
        public final Observable<SearchResult> search(SearchParamsRequest request) {
            Intrinsics.checkNotNullParameter(request, "request");
            Observable<SearchResult> compose = ApiServiceProvider.getEcDomainService().getSearchResult(request).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getSearch…Handling<SearchResult>())");
            return compose;
        }

        /**
         * Takes no argument. The time comes entirely from the endpoint's result, and no local
         * clock is read here.
         */
        public final Observable<ServerCurrentTimeResult> getServerCurrentTime2() {
            Observable<ServerCurrentTimeResult> compose = ApiServiceProvider.getEcDomainService().getServerCurrentTime().compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getServer…rverCurrentTimeResult>())");
            return compose;
        }

        /**
         * Turns ShortShareUrlParams into a ShortShareUrlResult through getShortShareUrl on
         * getEcDomainService.
         */
        public final Observable<ShortShareUrlResult> getShortShareUrl2(ShortShareUrlParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<ShortShareUrlResult> compose = ApiServiceProvider.getEcDomainService().getShortShareUrl(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getShortS…g<ShortShareUrlResult>())");
            return compose;
        }

        /**
         * Side menu for the same basic request type as the home list and tabs.
         */
        public final Observable<MainMenuResult> getSideMenu2(MomoBasicApiRequest request) {
            Intrinsics.checkNotNullParameter(request, "request");
            Observable<MainMenuResult> compose = ApiServiceProvider.getEcDomainService().getSideMenu(request).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getSideMe…ndling<MainMenuResult>())");
            return compose;
        }

        /**
         * Shares its request and result types with getCouponList but calls getTop10ListInfo.
         */
        public final Observable<SyteNorListResult> getTop10List(SyteNorListParamsRequest request) {
            Intrinsics.checkNotNullParameter(request, "request");
            Observable<SyteNorListResult> compose = ApiServiceProvider.getEcDomainService().getTop10ListInfo(request).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getTop10L…g<SyteNorListResult>())");
            return compose;
        }

        /**
         * Reads tracked goods through getTrackingGoodsInfo. postTrackingGoods2 is the write
         * counterpart and takes a different parameter type, PostTrackEventParams.
         */
        public final Observable<TrackingGoodsResult> getTrackingGoods(TrackingGoodsParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<TrackingGoodsResult> compose = ApiServiceProvider.getEcDomainService().getTrackingGoodsInfo(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().getTracki…g<TrackingGoodsResult>())");
            return compose;
        }

        /**
         * Every video call takes a VideoActParameter and goes to the host-domain service; the same
         * parameter type serves channels, detail, list, like and view.
         */
        public final Observable<VideoChannelsResult> getVideoChannels3(VideoActParameter params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<VideoChannelsResult> compose = ApiServiceProvider.getHostDomainService().getVideoChannels(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getHostDomainService().g…g<VideoChannelsResult>())");
            return compose;
        }

        public final Observable<VideoDetailResult> getVideoDetail3(VideoActParameter params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<VideoDetailResult> compose = ApiServiceProvider.getHostDomainService().getVideoDetail(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getHostDomainService().g…ing<VideoDetailResult>())");
            return compose;
        }

        public final Observable<VideoListResult> getVideoList3(VideoActParameter params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<VideoListResult> compose = ApiServiceProvider.getHostDomainService().getVideoList(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getHostDomainService().g…dling<VideoListResult>())");
            return compose;
        }

        /**
         * likeVideo and likeVideoV2 build identical chains on postLikeVideo, so either name sends
         * the same request with the same parameters.
         */
        public final Observable<CommonBasicResult> likeVideo(VideoActParameter params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<CommonBasicResult> compose = ApiServiceProvider.getHostDomainService().postLikeVideo(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getHostDomainService().p…ing<CommonBasicResult>())");
            return compose;
        }

        /**
         * The same chain as likeVideo, with its own static wrapper on ApiFacade.
         */
        public final Observable<CommonBasicResult> likeVideoV2(VideoActParameter params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<CommonBasicResult> compose = ApiServiceProvider.getHostDomainService().postLikeVideo(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getHostDomainService().p…ing<CommonBasicResult>())");
            return compose;
        }

        /**
         * Posts goods to the cart through getEcDomainService. This method does not subscribe
         * itself; it only returns the assembled Observable.
         */
        public final Observable<RtnDataGoodsShoppingCartResult> postGoodsToShoppingCart2(ShoppingCartInfoParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<RtnDataGoodsShoppingCartResult> compose = ApiServiceProvider.getEcDomainService().postGoodsToShoppingCart(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().postGoods…odsShoppingCartResult>())");
            return compose;
        }

        /**
         * Sends a PostTrackEventParams through postTrackingGoods and returns the generic
         * CommonBasicResult.
         */
        public final Observable<CommonBasicResult> postTrackingGoods2(PostTrackEventParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<CommonBasicResult> compose = ApiServiceProvider.getEcDomainService().postTrackingGoods(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().postTrack…ing<CommonBasicResult>())");
            return compose;
        }

        /**
         * The endpoint postVideoView records a view for the given VideoActParameter on the
         * host-domain service.
         */
        public final Observable<CommonBasicResult> recordVideoView(VideoActParameter params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<CommonBasicResult> compose = ApiServiceProvider.getHostDomainService().postVideoView(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getHostDomainService().p…ing<CommonBasicResult>())");
            return compose;
        }

        /**
         * The endpoint fcmRegister receives the push registration params on getEcDomainService.
         */
        public final Observable<CommonBasicResult> registerPush(PushRegisterParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<CommonBasicResult> compose = ApiServiceProvider.getEcDomainService().fcmRegister(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().fcmRegist…ing<CommonBasicResult>())");
            return compose;
        }

        /**
         * The endpoint notificationSwitch receives the switch params; the result is the shared
         * CommonBasicResult.
         */
        public final Observable<CommonBasicResult> switchNotification(NotificationSwitchParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            Observable<CommonBasicResult> compose = ApiServiceProvider.getEcDomainService().notificationSwitch(params).compose(CartListener.schedulersHandling());
            Intrinsics.checkNotNullExpressionValue(compose, "getEcService().notificat…ils.schedulersHandling())");
            return compose;
        }
    }

    /**
     * Static forwarders let Java code call ApiFacade.dailyLogin(...) without naming Companion. The
     * null check still runs inside the repository method.
     */
    public static final Observable<CommonBasicResult> dailyLogin(DailyLoginParams dailyLoginParams) {
        return Companion.dailyLogin(dailyLoginParams);
    }

    public static final Observable<CommonBasicResult> registerPush(PushRegisterParams pushRegisterParams) {
        return Companion.registerPush(pushRegisterParams);
    }

    /**
     * Forwards with no argument, so no null check applies on this path.
     */
    public static final Observable<ADImageResult> getAdInfo() {
        return Companion.getAdInfo();
    }

    public static final Observable<BadgeRootResult> getBadge3() {
        return Companion.getBadge3();
    }

    public static final Observable<HomepageResult> getHomeList2(MomoBasicApiRequest momoBasicApiRequest) {
        return Companion.getHomeList2(momoBasicApiRequest);
    }

    public static final Observable<LivePreOrderResult> getLivePreOrder(GetLivePreOrderParams getLivePreOrderParams) {
        return Companion.getLivePreOrder(getLivePreOrderParams);
    }

    public static final Observable<GetVersionResult> getVersion(GetVersionParams getVersionParams) {
        return Companion.getVersion(getVersionParams);
    }

    public static final Observable<GoodsListResult> getGoodsList(GoodsListParamsRequest goodsListParamsRequest) {
        return Companion.getGoodsList(goodsListParamsRequest);
    }

    public static final Observable<SearchResult> search(SearchParamsRequest searchParamsRequest) {
        return Companion.search(searchParamsRequest);
    }

    public static final Observable<MainMenuResult> getSideMenu2(MomoBasicApiRequest momoBasicApiRequest) {
        return Companion.getSideMenu2(momoBasicApiRequest);
    }

    public static final Observable<VideoChannelsResult> getVideoChannels3(VideoActParameter videoActParameter) {
        return Companion.getVideoChannels3(videoActParameter);
    }

    public static final Observable<VideoDetailResult> getVideoDetail3(VideoActParameter videoActParameter) {
        return Companion.getVideoDetail3(videoActParameter);
    }

    public static final Observable<VideoListResult> getVideoList3(VideoActParameter videoActParameter) {
        return Companion.getVideoList3(videoActParameter);
    }

    public static final Observable<CommonBasicResult> likeVideo(VideoActParameter videoActParameter) {
        return Companion.likeVideo(videoActParameter);
    }

    /**
     * Forwards to likeVideoV2, which sends the same request as likeVideo.
     */
    public static final Observable<CommonBasicResult> likeVideoV2(VideoActParameter videoActParameter) {
        return Companion.likeVideoV2(videoActParameter);
    }

    public static final Observable<CommonBasicResult> recordVideoView(VideoActParameter videoActParameter) {
        return Companion.recordVideoView(videoActParameter);
    }

    /**
     * Last forwarder. Repository calls without a forwarder here, such as getAppConfig2,
     * getGoodsDetail2 and postGoodsToShoppingCart2, are reachable only through Companion.
     */
    public static final Observable<CommonBasicResult> switchNotification(NotificationSwitchParams notificationSwitchParams) {
        return Companion.switchNotification(notificationSwitchParams);
    }
}
