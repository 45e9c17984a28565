package app.event;

/** Stops the inline player of the given class' rows. */
public class ClassCarrier {
    private final Class<?> type;

    public ClassCarrier(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
