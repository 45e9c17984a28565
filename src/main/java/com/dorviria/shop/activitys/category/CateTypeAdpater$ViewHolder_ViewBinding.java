/*
 * Binds a category row holder to its layout: finds the cate_text view, stores it in the holder's
 * cateText field and routes debounced clicks on it to onClickItem. unbind detaches that listener
 * and drops the kept view reference.
 */
package com.dorviria.shop.activitys.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class CateTypeAdpater$ViewHolder_ViewBinding implements Unbinder {
    public View cateTextView;

    public CateTypeAdpater$ViewHolder_ViewBinding(CateTypeAdpater.ViewHolder ViewHolder, View view) {
        View findRequiredView = Utils.findRequiredView(view, R.id.cate_text, "field 'cateText' and method 'onClickItem'");
        ViewHolder.cateText = Utils.castView(findRequiredView, R.id.cate_text, "field 'cateText'", TextView.class);
        cateTextView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ViewHolder.onClickItem(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Only the listener is removed; the holder's cateText field still points at its view.
        cateTextView.setOnClickListener(null);
        cateTextView = null;
    }
}
