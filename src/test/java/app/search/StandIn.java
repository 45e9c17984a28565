package app.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** The search-area tests' stand-in server (the run's one server, on the port tvshop.server names); await() idles the main looper until the answer shows. */
public abstract class StandIn {
    static {
        com.dorviria.shop.stub.StandIn.server();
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
