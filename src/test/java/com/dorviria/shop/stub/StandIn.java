package com.dorviria.shop.stub;

import java.io.IOException;
import java.net.URI;

/**
 * The one stand-in server of a test run, on the port that tvshop.server (set by the build) names, so that
 * AppProperty, which reads the setting once, always points at it. Tests that need answers call server().
 */
public final class StandIn {
    private static ShopServer server;

    private StandIn() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = new ShopServer().start(URI.create(System.getProperty("tvshop.server")).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Sets the newest and the lowest still allowed app version that checkAppVersionNew answers against. */
    public static void versions(String latest, String min) {
        server().data.addProperty("latestVersion", latest);
        server().data.addProperty("minVersion", min);
    }
}
