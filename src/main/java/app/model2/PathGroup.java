/*
 * Value object holding a copied list of RoutePair items, a count and an enabled flag. Equality and
 * hashing use the items and the flag but ignore the count.
 */
package app.model2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class PathGroup {

    @NonNull public final List<RoutePair>  items;
    public final int                       count;
    public final boolean                   enabled;

    public PathGroup(@NonNull List<RoutePair> items, int count, boolean disabled) {
        // Copying keeps later edits to the caller's list from changing this group.
        this.items           = new ArrayList<>(items);
        this.count           = count;
        // The flag is stored inverted: passing disabled = true yields enabled = false.
        this.enabled         = !disabled;
    }

    @NonNull
    public List<RoutePair> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    /**
     * Uses List.equals, so element order matters, and count and enabled play no part.
     */
    public boolean sameItems(@NonNull List<RoutePair> item) {
        return items.equals(item);
    }

    @Override public boolean equals(Object obj) {
        if (!(obj instanceof PathGroup)) return false;
        PathGroup other = (PathGroup) obj;
        // Two groups that differ only in count are equal, which matches hashCode.
        return items.equals(other.getItems())
                && enabled == other.enabled;
    }

    @Override public int hashCode() {
        return items.hashCode() ^ Boolean.valueOf(enabled).hashCode();
    }

    @Override public String toString() {
        return "{ " + items + " }";
    }

}
