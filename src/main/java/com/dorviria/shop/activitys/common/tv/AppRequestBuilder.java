package com.dorviria.shop.activitys.common.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Keeps the AppRequestBuilder type through chained calls. Each override casts the base result,
 * which is this builder or a clone of the same class.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        // Same arguments as RequestBuilder. The transcode class fixes what the request finally
        // delivers.
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (AppRequestBuilder) super.apply(requestOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (AppRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> h(int explicitResId) {
        return (AppRequestBuilder) super.h(explicitResId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> N() {
        return (AppRequestBuilder) super.N();
    }

    @Override
    public AppRequestBuilder<TranscodeType> O() {
        return (AppRequestBuilder) super.O();
    }

    @Override
    public AppRequestBuilder<TranscodeType> P() {
        return (AppRequestBuilder) super.P();
    }

    @Override
    public AppRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        return (AppRequestBuilder) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public AppRequestBuilder<TranscodeType> T(int overrideSquareSize) {
        return (AppRequestBuilder) super.T(overrideSquareSize);
    }

    @Override
    public AppRequestBuilder<TranscodeType> U(Drawable errorDrawable) {
        return (AppRequestBuilder) super.U(errorDrawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> priority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> signature(Key signature) {
        return (AppRequestBuilder) super.signature(signature);
    }

    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (AppRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> d0(boolean memoryCacheable) {
        return (AppRequestBuilder) super.d0(memoryCacheable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> f0(Transformation<Bitmap> transformation) {
        return (AppRequestBuilder) super.f0(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> j0(boolean useAnimationPool) {
        return (AppRequestBuilder) super.j0(useAnimationPool);
    }

    @Override
    public AppRequestBuilder<TranscodeType> k0(RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder) super.k0(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> x0(RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder) super.x0(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> y0(Object model) {
        return (AppRequestBuilder) super.y0(model);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String string) {
        return (AppRequestBuilder) super.load(string);
    }
}
