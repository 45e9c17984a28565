package app.helpers;

import java.text.NumberFormat;

public final class NumberFormatUtil {
    private NumberFormatUtil() {
    }

    /** A count with grouping separators, e.g. 12345 -> "12,345". */
    public static String formatCount(int count) {
        return NumberFormat.getIntegerInstance().format(count);
    }
}
