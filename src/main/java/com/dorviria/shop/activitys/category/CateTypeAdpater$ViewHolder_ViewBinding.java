package com.dorviria.shop.activitys.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ButterKnifeClickListener;
import binding.ButterKnifeFinder;

import com.dorviria.shop.activitys.R;

/**
 * Looks up cate_text once and uses it both as the cateText field and as the click target that
 * calls onClickItem.
 */
public class CateTypeAdpater$ViewHolder_ViewBinding implements Unbinder {
    public View cateTextView;

    public CateTypeAdpater$ViewHolder_ViewBinding(CateTypeAdpater.ViewHolder ViewHolder, View view) {
        View findRequiredView = ButterKnifeFinder.findRequiredView(view, R.id.cate_text, "field 'cateText' and method 'onClickItem'");
        ViewHolder.cateText = ButterKnifeFinder.castView(findRequiredView, R.id.cate_text, "field 'cateText'", TextView.class);
        // Keeps a reference to the clickable view alongside the holder's field.
        cateTextView = findRequiredView;
        findRequiredView.setOnClickListener(new ButterKnifeClickListener() {
            @Override
            public void doClick(View v) {
                ViewHolder.onClickItem(v);
            }
        });
    }
}
