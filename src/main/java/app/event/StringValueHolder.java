package app.event;

/** A message for the track popup. */
public class StringValueHolder {
    private final String value;

    public StringValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
