package app.event;

/** Selects bottom-bar position count in the host of the given class. */
public class ClassCount {
    private final Class<?> type;
    private final int count;

    public ClassCount(Class<?> type, int count) {
        this.type = type;
        this.count = count;
    }

    public Class<?> getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
