package app.event;

/** An int value (e.g. a tab position) for the host of the given class. */
public class IntValueHolder {
    private final Class<?> type;
    private final int value;

    public IntValueHolder(Class<?> type, int value) {
        this.type = type;
        this.value = value;
    }

    public Class<?> getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
