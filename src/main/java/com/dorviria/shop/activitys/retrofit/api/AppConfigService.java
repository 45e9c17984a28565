package com.dorviria.shop.activitys.retrofit.api;

import com.dorviria.mobile.domain.data.model.system.AppConfigResult;

import jc.l_2;

import retrofit2.http.GET;

public interface AppConfigService {
    @GET("app-config.json")
    l_2<AppConfigResult> getAppConfig();
}
