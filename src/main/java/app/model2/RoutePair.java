/*
 * Value object pairing a required from character with an optional to character and optional
 * options. Equality and hashing are null-tolerant over all three fields, using the two static
 * helpers.
 */
package app.model2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.route.PatternCandidate;

import com.google.zxing.oned.rss.DataCharacter;

public final class RoutePair {

    @NonNull public final DataCharacter      from;
    @Nullable public final DataCharacter     to;
    @Nullable public final PatternCandidate  options;

    public RoutePair(@NonNull DataCharacter from, @Nullable DataCharacter to, @Nullable PatternCandidate options,
                     boolean disabledParam) {
        this.from            = from;
        this.to              = to;
        this.options         = options;
    }

    public static boolean objectsEqual(@Nullable Object a, @Nullable Object b) {
        // Two nulls are equal; a null and a non-null are not; otherwise a.equals(b) decides.
        return a == null ? b == null : a.equals(b);
    }

    @Nullable
    public PatternCandidate getOptions() {
        return options;
    }

    @NonNull
    public DataCharacter getFrom() {
        return from;
    }

    @Nullable
    public DataCharacter getTo() {
        return to;
    }

    public static int hashOrZero(@Nullable Object x) {
        // Null maps to 0, so nullable fields can be folded into one hash.
        return x == null ? 0 : x.hashCode();
    }

    @Override public boolean equals(Object obj) {
        if (!(obj instanceof RoutePair)) return false;
        RoutePair other = (RoutePair) obj;
        // Pairs with the same from and both to and options null are equal.
        return objectsEqual(from, other.from)
                && objectsEqual(to, other.to)
                && objectsEqual(options, other.options);
    }

    public boolean hasNoTo() {
        return to == null;
    }

    @Override public int hashCode() {
        // The hash is an XOR of the three field hashes. When to hashes the same as from, those two
        // cancel and only the options hash remains.
        return   hashOrZero(from)
                ^ hashOrZero(to)
                ^ hashOrZero(options);
    }

    @Override public String toString() {
        // Null options prints as the word null; otherwise its getValue() is shown, e.g. "[ a ,
        // null : null ]".
        return "[ " + from + " , " + to + " : " + (options == null ? "null" : options.getValue()) + " ]";
    }

}
