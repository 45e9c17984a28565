package listener;

/** Told when a list has bound its last row, to load the next page. */
public interface OnBottomReachedListener {
    void onBottomReached(int position);
}
