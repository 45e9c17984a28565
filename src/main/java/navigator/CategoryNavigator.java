package navigator;

/** Opens a sub-category (code, name, level) of the current list. */
public interface CategoryNavigator {
    void openSubCategory(String cateId, String cateName, String level);
}
