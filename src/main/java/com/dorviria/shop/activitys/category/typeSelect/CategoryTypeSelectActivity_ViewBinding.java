/*
 * Binds the category selection screen's close button and list into the activity. Close clicks go
 * through ButterKnife's debouncing listener, which drops rapid repeat clicks, to the activity's
 * onClick.
 */
package com.dorviria.shop.activitys.category.typeSelect;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class CategoryTypeSelectActivity_ViewBinding implements Unbinder {
    public View closeView;

    public CategoryTypeSelectActivity_ViewBinding(final CategoryTypeSelectActivity target, View source) {
        View view = source;
        // Throws IllegalStateException naming this field and method if the layout has no such id.
        View view2 = Utils.findRequiredView(view, R.id.category_type_close, "field 'close' and method 'onClick'");
        target.close = Utils.castView(view2, R.id.category_type_close, "field 'close'", TextView.class);
        this.closeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.category_type_recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Clears only the listener and this object's reference. A second call would dereference
        // the cleared field.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }


}
