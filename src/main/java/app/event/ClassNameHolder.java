package app.event;

/** Back pressed while the fragment of the given class and tag is shown. */
public class ClassNameHolder {
    private final Class<?> type;
    private final String name;

    public ClassNameHolder(Class<?> type, String name) {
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
