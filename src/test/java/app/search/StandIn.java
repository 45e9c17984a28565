package app.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;

import org.junit.Before;

import java.util.function.BooleanSupplier;

/** The search-area tests' stand-in server (the run's one server, on the port tvshop.server names); await() idles the main looper until the answer shows. */
public abstract class StandIn {
    static {
        com.dorviria.shop.stub.StandIn.server();
    }

    /** Taps like a user: the click, then the main looper runs what it queued (butterknife's debouncer re-enables clicks there). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A debounced click whose re-enable never ran (another test's looper was reset) would swallow every later click. */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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
