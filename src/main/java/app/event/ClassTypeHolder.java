package app.event;

/** A tutorial of the given class finished. */
public class ClassTypeHolder {
    private final Class<?> type;

    public ClassTypeHolder(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
