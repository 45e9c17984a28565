package app.event;

/** Opens a web page (shopping cart) in its own screen; enabled shows the cart. */
public class UrlFlag {
    private final String url;
    private final boolean enabled;
    private final int requestCode;

    public UrlFlag(String url, boolean enabled, int requestCode) {
        this.url = url;
        this.enabled = enabled;
        this.requestCode = requestCode;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
