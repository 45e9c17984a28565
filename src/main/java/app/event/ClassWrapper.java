package app.event;

/** Clears the fragment stack in the host of the given class. */
public class ClassWrapper {
    private final Class<?> type;

    public ClassWrapper(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
