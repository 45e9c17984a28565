/*
 * Null-coalescing helper: returns the given value, or the fallback when the value is null.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ObjectUtil {

    @NonNull
    public static <T> T orDefault(@Nullable T value, @NonNull T defaultValue) {
        return value == null ? defaultValue : value;
    }
}
