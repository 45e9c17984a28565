package app.event;

/** A pre-order countdown ended in the given class. */
public class ClassOnlyRef {
    private final Class<?> type;

    public ClassOnlyRef(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
