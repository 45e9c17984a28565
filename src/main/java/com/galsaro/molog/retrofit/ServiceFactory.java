package com.galsaro.molog.retrofit;

import bf.x_2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import je.a_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import yd.f_2;
import yd.g_2;

/**
 * Holds one shared Retrofit setup, so all ApiService calls share the same Gson, HTTP client and
 * base URL.
 */
public final class ServiceFactory {
    public static final ServiceFactory INSTANCE = new ServiceFactory();
    
    private static final Gson gson = new GsonBuilder().create();
    private static final x_2 client = new x_2.a_2().b();
    /**
     * The base URL ends with '/' because Retrofit requires it; the relative path "whoisip/whoisip"
     * resolves against it.
     */
    static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://api2.service.example/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build();
    
    /**
     * The ApiService comes from invoke() below through this delegate and is read only through
     * getApiService().
     */
    private static final f_2<ApiService> apiServiceDelegate = g_2.a(new a_2<ApiService>() {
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
