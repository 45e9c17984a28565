/*
 * Builds Retrofit service objects for two base URLs, AppProperty.MPNS_DOMAIN and
 * AppProperty.DOMAIN_HOST, plus a config service at AppProperty.switchUrl. Most getters first
 * return a service held in a static App field when it is non-null; otherwise they build a new
 * Retrofit on every call, because nothing here stores the result. Each client comes from
 * HttpClientProvider, and its HeaderInterceptor flag decides which header set requests carry.
 * Every builder gets the Gson converter and the RxJava2 call adapter.
 */
package app.api;

import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.retrofit.api.AppConfigService;
import com.dorviria.shop.activitys.retrofit.api.EcDomainService;
import com.dorviria.shop.activitys.retrofit.api.HostDomainService;

import app.config.AppProperty;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API Service 提供者
 * 根據 retrofit2 建立 API Service 介面物件
 */
public final class ApiServiceProvider {

    /**
     * The single object in instance exists so the static getters can call the instance methods
     * configureBuilder and configureNonCertBuilder.
     */
    private ApiServiceProvider() {
    }

    public static final ApiServiceProvider instance = new ApiServiceProvider();

    /**
     * EC 網域服務
     *
     * @return EcDomainService
     */
    public static EcDomainService getEcDomainService() {
        // App.primaryEcService acts as an override set outside this class; when it is null, each
        // call creates a fresh Retrofit and proxy.
        if (App.primaryEcService != null) {
            return App.primaryEcService;
        }

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(AppProperty.MPNS_DOMAIN);
        // The base URL is set before configuring, and build() needs it; configureBuilder adds a
        // client whose HeaderInterceptor flag is false.
        builder = instance.configureBuilder(builder);
        Retrofit retrofit = builder.build();
        return retrofit.create(EcDomainService.class);
    }

    /**
     * EC 網域搜尋服務
     *
     * @return EcDomainService
     */
    public static EcDomainService getEcDomainSearchService() {
        // App.secondaryEcService takes precedence in the same way as the primary override.
        if (App.secondaryEcService != null) {
            return App.secondaryEcService;
        }

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(AppProperty.MPNS_DOMAIN);
        // This client's interceptor runs with the flag true, so requests send Authorization and
        // deviceID in place of md, tio, os and pf.
        builder = instance.configureNonCertBuilder(builder);
        Retrofit retrofit = builder.build();
        return retrofit.create(EcDomainService.class);
    }

    /**
     * Host 網域服務
     *
     * @return HostDomainService
     */
    public static HostDomainService getHostDomainService() {
        if (App.primaryHostService != null) {
            return App.primaryHostService;
        }

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(AppProperty.DOMAIN_HOST);
        builder = instance.configureBuilder(builder);
        Retrofit retrofit = builder.build();
        return retrofit.create(HostDomainService.class);
    }

    /**
     * Host 網域搜尋服務
     *
     * @return HostDomainService
     */
    public static HostDomainService getHostDomainSearchService() {
        // App.secondaryHostService overrides the Host search service just as the EC overrides do.
        if (App.secondaryHostService != null) {
            return App.secondaryHostService;
        }

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(AppProperty.DOMAIN_HOST);
        builder = instance.configureNonCertBuilder(builder);
        Retrofit retrofit = builder.build();
        return retrofit.create(HostDomainService.class);
    }

    /**
     * 應用程式配置服務（免證書）
     *
     * @return AppConfigService
     */
    public static AppConfigService getAppConfigService() {
        // No App override is checked here, so a new service is built on every call;
        // getClient(false) yields the same client setup that configureBuilder gets from
        // getClient().
        Retrofit retrofit = new Retrofit.Builder()
                .client(HttpClientProvider.getClient(false))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(AppProperty.switchUrl)
                .build();

        return retrofit.create(AppConfigService.class);
    }

    /**
     * 非憑證 EC 網域服務
     *
     * @return EcDomainService
     */
    public static EcDomainService getNonCertEcDomainService() {
        // With App.tertiaryEcService unset, the result is built the same way as
        // getEcDomainService, only written inline.
        if (App.tertiaryEcService != null) {
            return App.tertiaryEcService;
        }

        Retrofit retrofit = new Retrofit.Builder()
                .client(HttpClientProvider.getClient(false))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(AppProperty.MPNS_DOMAIN)
                .build();

        return retrofit.create(EcDomainService.class);
    }

    /**
     * 配置 Retrofit Builder
     *
     * @param builder Retrofit.Builder
     * @return Retrofit.Builder
     */
    public Retrofit.Builder configureBuilder(Retrofit.Builder builder) {
        // Each call produces a new OkHttpClient through HttpClientProvider.getClient(), and the
        // builder passed in is changed and returned.
        return builder
                .client(HttpClientProvider.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /**
     * 配置帶 Authorization Header 的 Retrofit Builder
     *
     * @param builder Retrofit.Builder
     * @return Retrofit.Builder
     */
    public Retrofit.Builder configureNonCertBuilder(Retrofit.Builder builder) {
        // This builder matches configureBuilder except for the client, which sets
        // HeaderInterceptor's flag to true.
        return builder
                .client(HttpClientProvider.getNonCertClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
