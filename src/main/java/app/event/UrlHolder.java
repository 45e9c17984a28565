/*
 * Immutable event pairing a URL with a request code, both fixed at construction and read only
 * through getters.
 */
package app.event;

/** Opens the goods page of url. */
public class UrlHolder {
    private final String url;
    private final int requestCode;

    public UrlHolder(String url, int requestCode) {
        this.url = url;
        this.requestCode = requestCode;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
