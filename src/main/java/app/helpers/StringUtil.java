/*
 * Null-safe test for a string of at least one character.
 */
package app.helpers;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
