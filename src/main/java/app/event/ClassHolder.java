package app.event;

/** Pops one fragment in the host of the given class. */
public class ClassHolder {
    private final Class<?> type;

    public ClassHolder(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
