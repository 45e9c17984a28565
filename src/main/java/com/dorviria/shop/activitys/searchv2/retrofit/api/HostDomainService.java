/*
 * Declares two Retrofit POST calls for search keywords, one for hot keywords and one for
 * recommended keywords. Each sends its parameter object as the request body and returns an RxJava
 * Observable of the decoded result.
 */
package com.dorviria.shop.activitys.searchv2.retrofit.api;

import com.dorviria.mobile.domain.data.model.searchv2.HotKeywordListParameter;
import com.dorviria.mobile.domain.data.model.searchv2.HotKeywordListResult;
import com.dorviria.mobile.domain.data.model.searchv2.RecommendKeywordParameter;
import com.dorviria.mobile.domain.data.model.searchv2.RecommendKeywordResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HostDomainService {

    @POST("/api/moecapp/api/tvapp/search/hotKeywordList")
    Observable<HotKeywordListResult> getHotSearchList(@Body HotKeywordListParameter auth);

    /**
     * Both paths begin with a slash, so Retrofit resolves them against the host root rather than
     * under any base URL path.
     */
    @POST("/search/recommendKeyword.momo")
    Observable<RecommendKeywordResult> getRecommandSearchList(@Body RecommendKeywordParameter auth);

}
