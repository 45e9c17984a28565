/*
 * Validates digit strings and formats price text with a leading dollar sign.
 */
package app.util2;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class TextFormatter {

    public static final TextFormatter INSTANCE = new TextFormatter();

    public static final boolean isNumeric(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        // The length check is needed because [0-9]* also matches "". Only ASCII digits pass, so
        // "-5" and "1.0" give false.
        if (str.length() <= 0) {
            return false;
        }
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    public final String formatPrice(String rawPrice) {
        String result;
        boolean isEmpty = true;
        if (rawPrice != null && rawPrice.length() != 0) {
            isEmpty = false;
        }
        if (isEmpty) {
            return "";
        }
        // Values that already contain a separator only get the currency sign
        if (StringsKt.contains(rawPrice, ",", false)) {
            return Intrinsics.stringPlus("$", rawPrice);
        }
        // Grouping follows the default locale: "1234567" gives "$1,234,567". Text that is not a
        // whole number fitting in a long, such as "12.5", throws here and gives "".
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        try {
            String formatted = decimalFormat.format(Long.parseLong(rawPrice));
            result = Intrinsics.stringPlus("$", formatted);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Null or empty input gives ""; any other text gets "$" prepended with no check or formatting.
     */
    public final String prefixDollar(String message) {
        if (message == null || Intrinsics.areEqual(message, "")) {
            return "";
        }
        return Intrinsics.stringPlus("$", message);
    }
}
