package app.webview;

import com.dorviria.shop.activitys.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;

import home.HomeTestBase;

/** Web area tests: the stand-in server answers the app's calls; MainActivity started as the launcher hosts the pages. */
public abstract class WebTest extends HomeTestBase {

    /** Starts the app as the launcher does (HomeTestBase.startHome), recording what is posted on the event bus. */
    protected MainActivity main() {
        EventBus.getDefault().register(WebHost.recorder);
        return (MainActivity) startHome().requireActivity();
    }

    @After
    public void stopRecorder() {
        EventBus.getDefault().unregister(WebHost.recorder);
        WebHost.recorder.events.clear();
    }
}
