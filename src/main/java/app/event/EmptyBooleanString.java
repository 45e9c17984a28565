/*
 * Immutable event pairing a boolean flag with a string value, both set once in the constructor and
 * read only through getters.
 */
package app.event;

/** A shopping-cart/login page closed; web pages reload. */
public class EmptyBooleanString {
    private final boolean flag;
    private final String value;

    public EmptyBooleanString(boolean flag, String value) {
        this.flag = flag;
        this.value = value;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getValue() {
        return value;
    }
}
