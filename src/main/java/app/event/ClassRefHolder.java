/*
 * Receivers filter by class through getType; the two strings are public final fields read
 * directly, with no getters.
 */
package app.event;

/** Reloads the list of the given class. */
public class ClassRefHolder {
    private final Class<?> type;
    public final String first;
    public final String second;

    public ClassRefHolder(Class<?> type, String first, String second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public Class<?> getType() {
        return type;
    }
}
