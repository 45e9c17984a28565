package app.webview;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.stub.ShopServer;
import com.dorviria.shop.stub.StandIn;

import navigation.NavigationRequest;
import navigation.Navigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Web tests' start: MainActivity as the launcher starts it, a page pushed as the app pushes it; an event recorder. */
public class WebHost {
    /** The run's stand-in server (tvshop.server). */
    public static final ShopServer SERVER = StandIn.server();

    /** The launcher started by main(), destroyed after each test (WebTest). */
    static ActivityController<MainActivity> launcher;
    /** Records what is posted on the event bus while the launcher runs. */
    static final WebHost recorder = new WebHost();
    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @SuppressWarnings("unchecked")
    public static <T> T last(Class<T> type) {
        for (int i = recorder.events.size() - 1; i >= 0; i--) {
            if (type.isInstance(recorder.events.get(i))) return (T) recorder.events.get(i);
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the launcher does (tutorial seen, ad just shown) and waits for its home tab. */
    public static MainActivity main() throws InterruptedException {
        App.getInstance().getPreferences().edit().putString("sharepref_home", "20180531_sharepref_home")
                .putString("popup_ad_id", "ad-2026-12").putLong("popup_ad_last_time", System.currentTimeMillis()).commit();
        EventBus.getDefault().register(recorder);
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        for (int i = 0; i < 500 && launcher.get().getSupportFragmentManager().findFragmentByTag("home") == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return launcher.get();
    }

    /** Opens a web page in MainActivity as the app does for a NavigationRequest of type 1 (pushes, links, banners). */
    public static WebFragment push(MainActivity main, String url) {
        Navigator.navigate(new NavigationRequest(1, url), MainActivity.class);
        idle();
        return (WebFragment) main.getSupportFragmentManager().findFragmentByTag("push_fragment");
    }
}
