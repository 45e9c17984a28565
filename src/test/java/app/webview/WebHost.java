package app.webview;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorviria.shop.activitys.main.MainActivity;

import navigation.NavigationRequest;
import navigation.Navigator;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Web tests' helpers: a page pushed as the app pushes it, an event recorder. */
public class WebHost {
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

    /** Opens a web page in MainActivity as the app does for a NavigationRequest of type 1 (pushes, links, banners). */
    public static WebFragment push(MainActivity main, String url) {
        Navigator.navigate(new NavigationRequest(1, url), MainActivity.class);
        idle();
        return (WebFragment) main.getSupportFragmentManager().findFragmentByTag("push_fragment");
    }
}
