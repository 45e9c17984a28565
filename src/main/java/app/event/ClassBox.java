package app.event;

/** Closes the screens of the given class (MainActivity: exit). */
public class ClassBox {
    private final Class<?> type;

    public ClassBox(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
