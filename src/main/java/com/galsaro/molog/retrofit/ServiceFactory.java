/*
 * Builds one shared Retrofit client, using a default Gson converter and a default OkHttp client,
 * and hands out an ApiService made from it. The Retrofit instance is built once at class load. The
 * ApiService proxy is created on the first getApiService call and reused after that.
 */
package com.galsaro.molog.retrofit;

import app.config.AppProperty;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;


public final class ServiceFactory {
    public static final ServiceFactory INSTANCE = new ServiceFactory();
    
    private static final Gson gson = new GsonBuilder().create();
    private static final OkHttpClient client = new OkHttpClient.Builder().build();
    /**
     * Retrofit resolves relative paths such as whoisip/whoisip against this base URL, so the URL
     * returned by AppProperty.serverOr must end with a slash.
     */
    static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(AppProperty.serverOr("https://api2.service.example/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build();
    
    /**
     * Kotlin's lazy uses the synchronized mode by default, so invoke runs at most once even with
     * concurrent callers.
     */
    private static final Lazy<ApiService> apiServiceDelegate = LazyKt.lazy(new Function0<ApiService>() {
        @Override
        public ApiService invoke() {
            return retrofit.create(ApiService.class);
        }
    });

    private ServiceFactory() {} //making the constructor private to prevent instantiation of this class.
    
    public final ApiService getApiService() {
        return apiServiceDelegate.getValue();
    }
    
}
