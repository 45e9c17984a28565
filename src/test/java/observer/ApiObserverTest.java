package observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorviria.mobile.domain.data.model.BadgeRootResult;
import com.dorviria.shop.stub.ShopServer;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import app.api.ApiFacade;

/** ApiObserver on a real ApiFacade call: the answer reaches onNext; a failed call reaches onError (logged by ApiObserver). */
@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {
    private static ShopServer server;

    static {
        if (System.getProperty("tvshop.server") == null) {
            try {
                server = new ShopServer().start(0);
            } catch (IOException e) {
                throw new ExceptionInInitializerError(e);
            }
            System.setProperty("tvshop.server", server.baseUrl());
        }
    }

    static class Recorder extends ApiObserver<BadgeRootResult> {
        BadgeRootResult result;
        Throwable error;

        @Override
        public void onNext(BadgeRootResult r) {
            result = r;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            error = e;
        }
    }

    private static Recorder call() throws InterruptedException {
        Recorder recorder = ApiFacade.getBadge3().subscribeWith(new Recorder());
        for (int i = 0; i < 100 && recorder.result == null && recorder.error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    @Test
    public void answerThenFailure() throws Exception {
        Recorder ok = call();
        assertNull(ok.error);
        assertNotNull(ok.result.getBadgeItemResult());
        assertEquals("0", ok.result.getBadgeItemResult().getCart());

        Assume.assumeTrue("the stand-in belongs to another test class", server != null);
        int port = server.port();
        server.stop();
        try {
            Recorder failed = call();
            assertNull(failed.result);
            assertTrue(failed.error instanceof IOException);
        } finally {
            server.start(port);
        }
    }
}
