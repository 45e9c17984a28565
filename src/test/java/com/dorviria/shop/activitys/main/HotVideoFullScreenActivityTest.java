/*
 * Tests HotVideoFullScreenActivity with a session token against the test server. A like is
 * confirmed by fetching the video detail through ApiFacade again until the server reports the
 * change. Leaving the screen must post a PlayerControlEvent with the cued second and the class the
 * screen was opened from. The test class subscribes to that event itself, and is registered only
 * around onBackPressed. The second test reaches full screen from MainActivity's video tab and
 * compares like counts.
 */
package com.dorviria.shop.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.mobile.domain.data.model.video.VideoDetailResult;
import com.dorviria.shop.activitys.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.api.ApiFacade;
import app.event.PlayerControlEvent;
import app.helpers.AppSession;
import home.HomeTestBase;

/** Full-screen hot video: the cued second, the like sent for the logged-in customer, and the second handed back on leaving. */
public class HotVideoFullScreenActivityTest extends HomeTestBase {
    /**
     * Set by onEvent; it stays null unless the activity posts while the test is registered.
     */
    private PlayerControlEvent returned;

    @Subscribe
    public void onEvent(PlayerControlEvent event) {
        returned = event;
    }

    /**
     * Unlike Await.until, this gives up quietly after 100 rounds of 50 ms, so the caller's assert
     * reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void likesAndHandsBackTheSecond() throws Exception {
        // Token and logged-in flag are set directly on AppSession before the activity starts, so
        // the like goes out for that customer.
        AppSession.setToken("123456789012");
        AppSession.setLoggedIn(true);
        // The seek second 12.0 and the from-class Object.class are the values that must come back
        // in the event on leaving.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotVideoFullScreenActivity.class)
                .putExtra("bundle_url", "yt-tv1001").putExtra("bundle_seekto", 12.0)
                .putExtra("bundle_title", "4K 電視開箱").putExtra("bundle_share", "http://share/v1")
                .putExtra("bundle_from_class", Object.class).putExtra("bundle_video_id", "v1");
        HotVideoFullScreenActivity activity = Robolectric.buildActivity(HotVideoFullScreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4K 電視開箱", ((TextView) activity.findViewById(R.id.video_product_title)).getText().toString());

        VideoActParameter detail = new VideoActParameter();
        detail.setAction("getVideoDetail");
        detail.setVideoId("v1");
        VideoDetailResult[] result = new VideoDetailResult[1];
        // Each round subscribes a fresh request; the one-element array lets the lambda hand its
        // result out.
        waitFor(() -> {
            ApiFacade.getVideoDetail3(detail).subscribe(r -> result[0] = r);
            return result[0] != null;
        });
        // the stand-in keeps likes for the whole run: the tap flips what earlier tests left
        String liked = String.valueOf(!"true".equals(result[0].getVideo().isLike()));
        activity.findViewById(R.id.pressgoodBtn).performClick();
        waitFor(() -> {
            ApiFacade.getVideoDetail3(detail).subscribe(r -> result[0] = r);
            return liked.equals(String.valueOf(result[0].getVideo().isLike()));
        });
        assertEquals(liked, String.valueOf(result[0].getVideo().isLike()));

        // The event must be posted during onBackPressed, because the subscriber is unregistered
        // before the asserts.
        EventBus.getDefault().register(this);
        activity.onBackPressed();
        EventBus.getDefault().unregister(this);
        assertEquals(12.0, returned.seekSeconds, 0.0);
        assertSame(Object.class, returned.target);
        assertTrue(activity.isFinishing());
    }

    /**
     * Fetches the video detail once and parses its like count as an int. It throws if no answer
     * arrives or the count is not numeric.
     */
    private static int likes(String videoId) {
        VideoActParameter detail = new VideoActParameter();
        detail.setAction("getVideoDetail");
        detail.setVideoId(videoId);
        VideoDetailResult[] result = new VideoDetailResult[1];
        ApiFacade.getVideoDetail3(detail).subscribe(r -> result[0] = r);
        Await.until(() -> result[0] != null);
        return Integer.parseInt(result[0].getVideo().getVideoLike());
    }

    /** MainActivity's hot-video tab, first (special-video) tab: the expansion button's full screen likes that video. */
    @Test
    public void specialVideoFullScreenLikesItsVideo() {
        signIn("123456789013");
        AppSession.setUserToken("T123456789013");
        MainActivity main = (MainActivity) startHome().requireActivity();
        main.mBottomBar.findViewById(R.id.nav_video).performClick();
        Await.until(() -> main.findViewById(R.id.expansionBtn) != null);
        main.findViewById(R.id.expansionBtn).performClick();
        // Under Robolectric the expansion click only records the intent, so the test builds the
        // full-screen activity from it.
        Intent full = shadowOf(main).getNextStartedActivity();

        HotVideoFullScreenActivity activity = Robolectric.buildActivity(HotVideoFullScreenActivity.class, full).setup().get();
        String videoId = full.getStringExtra("bundle_video_id");
        int before = likes(videoId);
        activity.findViewById(R.id.pressgoodBtn).performClick();
        // One tap must raise the count by exactly one; each poll sends a new detail request.
        Await.until(() -> likes(videoId) == before + 1);
    }
}
