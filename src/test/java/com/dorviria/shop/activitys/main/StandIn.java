package com.dorviria.shop.activitys.main;

import android.os.Looper;

import com.dorviria.shop.stub.ShopServer;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in server for this area's tests, started before the app classes read tvshop.server. */
final class StandIn {
    static final ShopServer SERVER;

    static {
        try {
            SERVER = new ShopServer().start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("tvshop.server", SERVER.baseUrl());
    }

    private StandIn() {
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
