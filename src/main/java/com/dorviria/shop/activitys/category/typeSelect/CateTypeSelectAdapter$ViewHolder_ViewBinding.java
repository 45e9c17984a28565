/*
 * Wires a category row's views into its holder. ButterKnife.bind locates this class by the
 * target's binary name plus "_ViewBinding", so the nested holder's name carries a dollar sign. The
 * frame is kept here so unbind can detach its listener.
 */
package com.dorviria.shop.activitys.category.typeSelect;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class CateTypeSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
    public View frameView;

    public CateTypeSelectAdapter$ViewHolder_ViewBinding(final CateTypeSelectAdapter.ViewHolder viewHolder, View view) {
        View view2 = view;
        // findRequiredView throws IllegalStateException, quoting this description, if the row
        // lacks the id; castView throws likewise if the view is not a ConstraintLayout.
        View clickView = Utils.findRequiredView(view2, R.id.cate_item_frame, "field 'frame' and method 'onClickItem'");
        viewHolder.frame = Utils.castView(clickView, R.id.cate_item_frame, "field 'frame'", ConstraintLayout.class);
        this.frameView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewHolder.onClickItem(view);
            }
        });
        viewHolder.cateText = Utils.findRequiredViewAsType(view2, R.id.cate_text, "field 'cateText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Must run at most once, since a second call would dereference the field cleared below.
        this.frameView.setOnClickListener(null);
        this.frameView = null;
    }

}
