/*
 * Callback contract carrying a selection message or the selected spec fragment.
 */
package goods.spec;

public interface SpecListener {
    void onSelectionMessage(String message);

    void onItemSelected(GoodsSpecFragment spec);
}
