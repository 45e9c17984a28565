package app.webview;

import org.junit.BeforeClass;

/** Web area tests: the stand-in server is started and named before the app's classes load. */
public abstract class WebTest {
    @BeforeClass
    public static void startServer() {
        WebHost.SERVER.baseUrl();
    }
}
