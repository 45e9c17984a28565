package app.search;

/**
 * Told after the adapter removes one keyword or clears all history.
 */
public interface SearchActionListener {

    void onKeywordRemoved(String keyword);

    void onHistoryCleared();
}
