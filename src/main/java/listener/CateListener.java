package listener;

/**
 * Opens a sub-category picked from a category chip.
 */
public interface CateListener {
    void openCategory(String code, String name);
}
