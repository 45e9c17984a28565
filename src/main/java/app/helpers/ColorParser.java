package app.helpers;

import android.graphics.Color;

/** Parses the "#rrggbb" colours the API sends; a missing or bad one is transparent. */
public final class ColorParser {
    private ColorParser() {
    }

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
