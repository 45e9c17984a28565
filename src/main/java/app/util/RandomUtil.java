/*
 * Builds random strings by picking characters uniformly with a SecureRandom from a character set,
 * such as the 62 ASCII letters and digits.
 */
package app.util;

import java.security.SecureRandom;

public final class RandomUtil {
    public static final String LOWER_CASE = charRange('a', 'z');
    public static final String UPPER_CASE = charRange('A', 'Z');
    public static final String DIGITS = charRange('0', '9');

    /**
     * Static fields initialize in textual order, so these concatenations see the ranges above
     * already built.
     */
    public static final String LETTERS = LOWER_CASE + UPPER_CASE;
    public static final String ALPHANUMERIC = LETTERS + DIGITS;
    public static final SecureRandom RANDOM = new SecureRandom();

    public static String randomAlphanumeric(int length) {
        return randomFrom(ALPHANUMERIC, length);
    }

    /**
     * Each of the length characters is drawn independently, so repeats can occur. A zero or
     * negative length gives an empty string, and an empty from with a positive length makes
     * nextInt throw.
     */
    public static String randomFrom(String from, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int randomIndex = RANDOM.nextInt(from.length());
            char nextChar = from.charAt(randomIndex);
            sb.append(nextChar);
        }
        return sb.toString();
    }

    /**
     * Includes both ends: 'a' to 'z' gives 26 characters. A min above max gives an empty string.
     */
    public static String charRange(char min, char max) {
        StringBuilder sb = new StringBuilder();
        for (char c = min; c <= max; c++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
