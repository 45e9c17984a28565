/*
 * Configures Glide's network loading to use a client built from the app's shared OkHttp setup.
 */
package com.dorviria.shop.activitys.common.tv;

import android.content.Context;

import app.api.HeaderInterceptor;
import app.api.HttpClientProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * GlideUrl image loads go through OkHttpUrlLoader with this client, so HeaderInterceptor applies to
 * image requests too.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    /**
     * Glide calls this while it initializes, before any load runs.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // newBuilder copies the default client's settings into a new client, so the added
        // interceptor affects only this image client and not the default client.
        OkHttpClient client = HttpClientProvider.instance.getDefaultClient()
                .newBuilder()
                .addInterceptor(new HeaderInterceptor(false))
                .build();

        // replace drops any loaders already registered for GlideUrl to InputStream, so only this
        // OkHttp loader serves those loads.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(client));
    }
}
