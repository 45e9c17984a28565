package app.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorviria.shop.stub.ShopServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The stand-in server for the search-area tests, started before App loads; await() idles the main looper until the answer shows. */
public abstract class StandIn {
    static {
        // the pom points tests at a closed port; the first test to need data starts the stand-in
        String server = System.getProperty("tvshop.server");
        if (server == null || server.startsWith("http://127.0.0.1:9/")) {
            try {
                System.setProperty("tvshop.server", new ShopServer().start(0).baseUrl());
            } catch (IOException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("no answer from the stand-in server");
    }
}
