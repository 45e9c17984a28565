package app.event;

/** Closes the drawer and selects the home tab in the host of the given class. */
public class ClassParamOnly {
    private final Class<?> type;

    public ClassParamOnly(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
