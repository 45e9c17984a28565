/*
 * Callback the adapter hands to each spec, set and promote row holder.
 */
package goods.spec;

public interface SpecCountListener {
    void onSpecChanged(int typeInt, String option, int setSelectInt, int index);

    void onOptionChanged(int typeInt, String getSelectItem, String itemId, int count);
}
