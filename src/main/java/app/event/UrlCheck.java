package app.event;

/** A login page was hit; opens the login screen. */
public class UrlCheck {
    private final String url;

    public UrlCheck(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
