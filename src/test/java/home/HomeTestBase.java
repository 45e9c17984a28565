package home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorviria.shop.stub.ShopServer;
import com.dorviria.shop.stub.StandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.helpers.AppSession;

/** Home area against the stand-in server (StandIn, at tvshop.server). */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {
    protected ShopServer server;

    @Before
    public void startStandIn() {
        server = StandIn.server();
    }

    protected static void signIn(String custNo) {
        AppSession.setToken(custNo);
        AppSession.setLoggedIn(true);
    }

    /** Idles the main looper until done holds (answers come from the network thread). */
    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
