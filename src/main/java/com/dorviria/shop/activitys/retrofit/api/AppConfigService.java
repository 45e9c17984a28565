/*
 * Retrofit API with one GET call that loads the relative app-config.json resource as an
 * Observable.
 */
package com.dorviria.shop.activitys.retrofit.api;

import com.dorviria.mobile.domain.data.model.system.AppConfigResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface AppConfigService {
    @GET("app-config.json")
    Observable<AppConfigResult> getAppConfig();
}
