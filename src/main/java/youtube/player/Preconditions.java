/*
 * Static checks that return the value they checked, so they can be used inline. Failures throw
 * NullPointerException, IllegalArgumentException or IllegalStateException.
 */
package youtube.player;

import android.text.TextUtils;

import java.util.Objects;

public final class Preconditions {

    public static <T> T requireNonNull(T reference) {
        return Objects.requireNonNull(reference, "null reference");
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of failing.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static String checkNotEmpty(String string, Object errorMessage) {
        // TextUtils.isEmpty is true for both null and "", so either one throws
        // IllegalArgumentException here rather than NullPointerException.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            // Thrown without a message.
            throw new IllegalStateException();
        }
    }
}
