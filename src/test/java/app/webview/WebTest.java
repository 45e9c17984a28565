package app.webview;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;

/** Web area tests: the stand-in server answers the app's calls. */
public abstract class WebTest {
    @BeforeClass
    public static void startServer() {
        WebHost.SERVER.baseUrl();
    }

    @After
    public void closeLauncher() {
        if (WebHost.launcher != null) WebHost.launcher.pause().stop().destroy(); // off the event bus
        WebHost.launcher = null;
        EventBus.getDefault().unregister(WebHost.recorder);
        WebHost.recorder.events.clear();
    }
}
