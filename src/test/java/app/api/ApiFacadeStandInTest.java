/*
 * Robolectric tests that each call one ApiFacade endpoint against the server started by
 * StandIn.server() and check a field of the parsed model. The await helper subscribes with a
 * TestObserver and pumps the main looper, because results are observed on the main thread. It then
 * returns the first emitted value.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dorviria.mobile.domain.data.model.BadgeRootResult;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsDataParams;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsResult;
import com.dorviria.mobile.domain.data.model.searchv2.HotKeywordListParameter;
import com.dorviria.mobile.domain.data.model.searchv2.HotKeywordListResult;
import com.dorviria.mobile.domain.data.model.system.AppConfigResult;
import com.dorviria.shop.stub.StandIn;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calls through ApiFacade reach the stand-in and come back parsed into the app's models, one per service. */
@RunWith(RobolectricTestRunner.class)
public class ApiFacadeStandInTest {

    @Before
    public void startStandIn() {
        // Runs before each test, so every call has a server to reach.
        StandIn.server();
    }

    /** Answers are delivered on the main thread: run its looper until the call ends. */
    static <T> T await(Observable<T> call) {
        TestObserver<T> observer = call.test();
        // Polls at most 500 times, sleeping 10 ms each time, so a call gets roughly five seconds
        // plus looper time. The loop also stops as soon as a value or an error arrives.
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // If the loop ends with neither a value nor an error, this check passes and
        // values().get(0) below throws IndexOutOfBoundsException, which fails the test.
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    @Test
    public void ecDomainServiceGoodsDetail() {
        GoodsDataParams params = new GoodsDataParams();
        // The goods code sent here is the one the assertion below expects to be echoed back in
        // rtnData.
        params.getData().setGoodsCode("1001");
        RtnDataGoodsResult result = await(ApiFacade.Companion.getGoodsDetail2(params));
        assertEquals("1001", result.getRtnData().getGoodsCode());
        assertFalse(result.getRtnData().getImgUrls().isEmpty());
    }

    @Test
    public void hostDomainServiceBadge() {
        BadgeRootResult result = await(ApiFacade.getBadge3());
        assertTrue(result.getBadgeItemResult() != null);
    }

    @Test
    public void appConfigService() {
        AppConfigResult result = await(ApiFacade.Companion.getAppConfig2());
        // sdkSwitch is compared as the string "1", not as a number.
        assertEquals("1", result.getSdkSwitch());
    }

    @Test
    public void searchHostDomainServiceHotKeywords() {
        HotKeywordListResult result = await(ApiFacade.Companion.getHotKeywords(new HotKeywordListParameter()));
        // Requires at least two keywords in the parsed list.
        assertTrue(result.getKeyword().size() > 1);
    }
}
