package observer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorviria.mobile.domain.data.model.BadgeRootResult;
import com.dorviria.shop.stub.ShopServer;
import com.dorviria.shop.stub.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import app.api.ApiFacade;

/** ApiObserver on a real ApiFacade call: the answer reaches onNext; a failed call reaches onError (logged by ApiObserver). */
@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {
    static class Recorder extends ApiObserver<BadgeRootResult> {
        BadgeRootResult result;
        Throwable error;

        @Override
        public void onNext(BadgeRootResult r) {
            result = r;
        }

        @Override
        public void onError(Throwable e) {
            // super runs first so ApiObserver's own error handling still happens.
            super.onError(e);
            error = e;
        }
    }

    private static Recorder call() throws InterruptedException {
        Recorder recorder = ApiFacade.getBadge3().subscribeWith(new Recorder());
        // At most 100 rounds of 50 ms, about five seconds, stopping once either field is set; on
        // timeout both stay null and the caller's asserts fail.
        for (int i = 0; i < 100 && recorder.result == null && recorder.error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    @Test
    public void answerThenFailure() throws Exception {
        ShopServer server = StandIn.server();
        Recorder ok = call();
        assertNull(ok.error);
        assertNotNull(ok.result.getBadgeItemResult());
        assertNotNull(ok.result.getBadgeItemResult().getCart());

        // Saved before stopping so the restart reuses the port the app was configured with.
        int port = server.port();
        server.stop();
        try {
            Recorder failed = call();
            assertNull(failed.result);
            assertTrue(failed.error instanceof IOException);
        } finally {
            // In finally so the server comes back even when an assertion fails.
            server.start(port);
        }
    }
}
