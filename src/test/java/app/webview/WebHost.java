package app.webview;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.stub.ShopServer;
import com.dorviria.shop.stub.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test host of a web page fragment (the app's hosts implement JsCallbackListener) and an event recorder. */
public class WebHost extends AppCompatActivity implements JsCallbackListener {
    /** The run's stand-in server (tvshop.server). */
    public static final ShopServer SERVER = StandIn.server();

    public static final int CONTAINER = 0x7f0effff;
    /** The launcher started by main(), destroyed after each test (WebTest). */
    static ActivityController<MainActivity> launcher;
    public final List<Object> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Override
    public void onNotify(String type, String value) {
    }

    @Override
    public void onAction(int type, String value) {
    }

    @SuppressWarnings("unchecked")
    public <T> T last(Class<T> type) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (type.isInstance(events.get(i))) return (T) events.get(i);
        }
        return null;
    }

    public static <F extends Fragment> F show(F fragment) {
        WebHost host = Robolectric.buildActivity(WebHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment, "push_fragment").commitNow();
        idle();
        return fragment;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the launcher does (tutorial seen, ad just shown) and waits for its home tab. */
    public static MainActivity main() throws InterruptedException {
        App.getInstance().getPreferences().edit().putString("sharepref_home", "20180531_sharepref_home")
                .putString("popup_ad_id", "ad-2026-12").putLong("popup_ad_last_time", System.currentTimeMillis()).commit();
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        for (int i = 0; i < 500 && launcher.get().getSupportFragmentManager().findFragmentByTag("home") == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return launcher.get();
    }
}
