/*
 * Replaces any input with the same fixed string, ignoring its value.
 */
package app.util;

public final class Mask {

    public static Object mask(Object input) {
        return "#####";
    }
}
