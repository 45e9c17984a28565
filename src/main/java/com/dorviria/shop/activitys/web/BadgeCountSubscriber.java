/*
 * Wraps each badge result from an API stream in a BadgeRootHolder and posts it on the default
 * EventBus for any subscriber.
 */
package com.dorviria.shop.activitys.web;

import com.dorviria.mobile.domain.data.model.BadgeRootResult;

import app.event.BadgeRootHolder;

import observer.ApiObserver;

import org.greenrobot.eventbus.EventBus;

public final class BadgeCountSubscriber extends ApiObserver<BadgeRootResult> {
    @Override
    public void onNext(BadgeRootResult result) {
        EventBus.getDefault().post(new BadgeRootHolder(result));
    }
}
