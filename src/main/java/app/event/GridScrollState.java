/*
 * Immutable scroll snapshot: the grid's owning class, its first visible position and its item
 * count, set once at construction so a receiver can filter by class and read them.
 */
package app.event;

/** Visible rows of the grid of the given class. */
public class GridScrollState {
    private final Class<?> type;
    private final int firstVisiblePosition;
    private final int itemCount;

    public GridScrollState(Class<?> type, int firstVisiblePosition, int itemCount) {
        this.type = type;
        this.firstVisiblePosition = firstVisiblePosition;
        this.itemCount = itemCount;
    }

    public Class<?> getType() {
        return type;
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public int getItemCount() {
        return itemCount;
    }
}
