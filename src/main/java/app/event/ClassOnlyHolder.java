package app.event;

/** Posted by the scanner for the host of the given class. */
public class ClassOnlyHolder {
    private final Class<?> type;

    public ClassOnlyHolder(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
