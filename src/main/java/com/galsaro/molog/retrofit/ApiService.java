/*
 * Declares one Retrofit endpoint: it POSTs a WhoIsIpParameter as the JSON body to whoisip/whoisip
 * and suspends the calling coroutine until a WhoIsIpResult is decoded.
 */
package com.galsaro.molog.retrofit;

import kotlin.coroutines.Continuation;

import com.galsaro.molog.data.WhoIsIpParameter;
import com.galsaro.molog.data.WhoIsIpResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("whoisip/whoisip")
    Object getIpLocation(@Body WhoIsIpParameter in, Continuation<? super WhoIsIpResult> continuation);
}
