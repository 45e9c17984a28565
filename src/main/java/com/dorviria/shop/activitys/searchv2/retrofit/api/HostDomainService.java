package com.dorviria.shop.activitys.searchv2.retrofit.api;

import com.dorviria.mobile.domain.data.model.searchv2.HotKeywordListParameter;
import com.dorviria.mobile.domain.data.model.searchv2.HotKeywordListResult;
import com.dorviria.mobile.domain.data.model.searchv2.RecommendKeywordParameter;
import com.dorviria.mobile.domain.data.model.searchv2.RecommendKeywordResult;

import jc.l_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each call POSTs its parameter object as the request body. A path starting with "/" replaces any
 * path in the Retrofit base URL.
 */
public interface HostDomainService {

    @POST("/api/moecapp/api/tvapp/search/hotKeywordList")
    l_2<HotKeywordListResult> getHotSearchList(@Body HotKeywordListParameter auth);

    @POST("/search/recommendKeyword.momo")
    l_2<RecommendKeywordResult> getRecommandSearchList(@Body RecommendKeywordParameter auth);

}
