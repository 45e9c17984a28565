package app.search;

/**
 * Removal requests: one keyword at a list position, or all history.
 */
public interface SearchItemRemover {

    void removeKeyword(int position, String keyword);

    void clearHistory();
}
