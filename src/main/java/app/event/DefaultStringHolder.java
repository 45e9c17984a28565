package app.event;

/** A phone number tapped (store info, live channel). */
public class DefaultStringHolder {
    private final String value;

    public DefaultStringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
