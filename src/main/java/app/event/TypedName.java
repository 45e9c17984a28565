package app.event;

/** Opens URL name outside the app, in the host of the given class. */
public class TypedName {
    private final Class<?> type;
    private final String name;

    public TypedName(Class<?> type, String name) {
        this.type = type;
        this.name = name;
    }

    public Class<?> getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
