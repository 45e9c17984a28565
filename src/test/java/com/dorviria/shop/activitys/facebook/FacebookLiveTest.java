/*
 * Runs the Facebook live page end to end under Robolectric. MainActivity is built with a logged-in
 * session, and loadTelleVex with homepage_fb_mobile starts FacebookPageActivity. The tests then
 * check the video, the goods list, the track button, the share chooser, and the full-screen
 * player's goods rows, close and buy results. ModelTypePair posts are kept in navigated between
 * @Before and @After, and a shadow of FirebaseAnalytics collects event labels. Waits go through
 * waitFor, which sleeps and drains the main looper until a condition holds.
 */
package com.dorviria.shop.activitys.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.MomoBasicApiRequest;
import com.dorviria.mobile.domain.data.model.homepage.LiveItemResult;
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.activitys.main.fullvideo.FullVideoWithProductActivity;
import com.dorviria.shop.stub.StandIn;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.ApiFacade;
import app.event.ModelTypePair;
import app.helpers.AppSession;

/** FB live page (opened from the home data): goods list, goods heart, share to a chosen app; full-screen live with goods, buy, close. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookLiveTest.Analytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class FacebookLiveTest {
    /** Records the GA labels App sends. */
    @Implements(FirebaseAnalytics.class)
    public static class Analytics {
        /**
         * Static and never cleared, so labels logged by earlier tests stay; the share check
         * therefore uses contains rather than an exact list.
         */
        static final List<String> labels = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Only the event_label parameter is kept; the event name is not recorded.
            labels.add(params.getString("event_label"));
        }
    }

    /**
     * Kept in arrival order: the full-screen test reads entry 0 for the goods tap and entry 1 for
     * the buy result.
     */
    private final List<ModelTypePair> navigated = new ArrayList<>();

    @Subscribe
    public void on(ModelTypePair pair) {
        navigated.add(pair);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks once, then up to 100 times sleeps 50 ms, runs pending main-looper tasks and checks
     * again. That gives about 5 seconds before the assert fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            ok = done.getAsBoolean();
        }
        assertTrue("no answer from the stand-in server", ok);
    }

    /** The home screen's FB-live link opens the page with the live item of the home data's column 2. */
    private static FacebookPageActivity openPage() throws InterruptedException {
        // Makes sure the server is running before MainActivity sends its first request.
        StandIn.server();
        AppSession.setToken("123456789012");
        AppSession.setLoggedIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.loadTelleVex("homepage_fb_mobile");
        // The one-element array lets the lambda keep the match. Other started activities are taken
        // off the queue and skipped until the FacebookPageActivity intent appears.
        Intent[] open = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent() != null && FacebookPageActivity.class.getName().equals(next.getComponent().getClassName())) open[0] = next;
            return open[0] != null;
        });
        return Robolectric.buildActivity(FacebookPageActivity.class, open[0]).setup().get();
    }

    /**
     * Fetches the home list again and returns the first live item of column type 2. This gives the
     * server's current goods state to compare with what the page showed.
     */
    private static LiveItemResult homeLive() throws InterruptedException {
        LiveItemResult[] live = new LiveItemResult[1];
        waitFor(() -> {
            // Each waitFor round sends a new request; the first answer that has column 2 fills
            // live.
            ApiFacade.getHomeList2(new MomoBasicApiRequest()).subscribe(r -> {
                for (MainInfo info : r.getMainInfo()) if ("2".equals(info.getColumnType())) live[0] = info.getLiveInfo().get(0);
            });
            return live[0] != null;
        });
        return live[0];
    }

    @Test
    public void pageTracksGoodsAndSharesToTheChosenApp() throws Exception {
        FacebookPageActivity page = openPage();
        LiveItemResult live = page.getIntent().getParcelableExtra("intent_facebook_page");
        VideoView video = page.findViewById(R.id.video_fb);
        // The video path comes from the live item's link in the intent extra.
        assertEquals(live.getLiveLink(), shadowOf(video).getVideoPath());
        // Robolectric does not prepare media, so the prepared callback is fired by hand; playback
        // must then be running.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());

        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Measuring and laying out at a fixed size makes the RecyclerView create its rows, so
        // findViewByPosition returns one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals(live.getVideoGoods().size(), list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(live.getVideoGoods().get(0).getPRODUCT_TITLE(), ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The flag is read before the click so that the wait accepts a change either way, whether
        // tracking is added or removed.
        boolean was = "1".equals(live.getVideoGoods().get(0).isTracked());
        row.findViewById(R.id.trackBtn).performClick();
        waitFor(() -> {
            try {
                // Holds once the server's flag for the first goods differs from its value before
                // the click.
                return "1".equals(homeLive().getVideoGoods().get(0).isTracked()) != was;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        // a chat app that takes shared text; the chooser hands the choice back through its IntentSender
        ComponentName chat = new ComponentName("jp.chat.app", "jp.chat.app.Share");
        // Registers a package with an activity that accepts ACTION_SEND of text/plain, so the
        // chooser has a target whose app name is Chat.
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = chat.getPackageName();
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = chat.getPackageName();
        pkg.applicationInfo.name = "Chat";
        shadowOf(page.getPackageManager()).installPackage(pkg);
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(chat, send);
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // The share item uses an action view, so the click is made on that view.
        toolbar.getMenu().findItem(R.id.share).getActionView().performClick();
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(page).getNextStartedActivity()) != null);
        Intent shared = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must be a link under the server's /s/ path.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(StandIn.server().baseUrl() + "/s/"));
        // The chooser's result IntentSender is read by its key. Sending it with
        // EXTRA_CHOSEN_COMPONENT acts out picking Chat, and a GA label with the app name is then
        // expected.
        android.content.IntentSender sender = chooser[0].getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER"); // SDK 35's key
        sender.sendIntent(page, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chat), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The whole label list is the failure message, so a mismatch shows what was logged.
        assertTrue(Analytics.labels.toString(), Analytics.labels.contains(page.getString(R.string.ga4f_event_label_facebook_live_share, "Chat")));
    }

    @Test
    public void fullScreenListsGoodsBuysAndCloses() throws Exception {
        FacebookPageActivity page = openPage();
        page.findViewById(R.id.fullscreen_btn).performClick();
        // The full-screen button starts the player for a result with request code 115, and the
        // live item travels in the live_item extra.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(115, started.requestCode);
        LiveItemResult live = started.intent.getParcelableExtra("live_item");

        // The player is built from the exact intent the page started.
        FullVideoWithProductActivity full = Robolectric.buildActivity(FullVideoWithProductActivity.class, started.intent).setup().get();
        assertEquals(live.getLiveLink(), shadowOf(full.videoView).getVideoPath());
        full.recyclerView.measure(0, 0);
        full.recyclerView.layout(0, 0, 600, 4000);
        assertEquals(live.getVideoGoods().size(), full.recyclerView.getAdapter().getItemCount());
        // Row 1 is used so the check shows that titles follow list order, not only that the first
        // row matches.
        View good = full.recyclerView.getLayoutManager().findViewByPosition(1);
        assertEquals(live.getVideoGoods().get(1).getPRODUCT_TITLE(), ((TextView) good.findViewById(R.id.product_title)).getText().toString());
        good.performClick();
        // Tapping a goods row posts a ModelTypePair whose value is that goods' action value.
        assertEquals(live.getVideoGoods().get(1).getAction().getActionValue(), navigated.get(0).getModel().getValue());
        full.findViewById(R.id.close_video).performClick();
        assertTrue(full.isFinishing());
        // Closing finishes the player with closevideo_bundle true in the result.
        assertTrue(shadowOf(full).getResultIntent().getBooleanExtra("closevideo_bundle", false));

        // the buy button hands the product back; the page opens it
        FullVideoWithProductActivity buy = Robolectric.buildActivity(FullVideoWithProductActivity.class, started.intent).setup().get();
        buy.findViewById(R.id.buy_btns).performClick();
        assertTrue(buy.isFinishing());
        // The buy result comes back as RESULT_CANCELED, yet the page still acts on it and
        // navigates to the live item's product link.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(buy).getResultCode());
        shadowOf(page).receiveResult(started.intent, shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
        assertEquals(live.getProductLink(), navigated.get(1).getModel().getValue());
    }
}
