package app.event;

/** Opens the QR scanner from the host of the given class. */
public class ClassMarker {
    private final Class<?> type;

    public ClassMarker(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
