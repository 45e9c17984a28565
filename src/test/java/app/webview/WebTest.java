package app.webview;

import org.junit.BeforeClass;

/** Web area tests: the stand-in server answers the app's calls. */
public abstract class WebTest {
    @BeforeClass
    public static void startServer() {
        WebHost.SERVER.baseUrl();
    }
}
