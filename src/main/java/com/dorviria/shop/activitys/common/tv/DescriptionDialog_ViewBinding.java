/*
 * Binds the description dialog's pager, dot row and skip button. Skip clicks go through
 * ButterKnife's debouncing listener to the dialog's click method.
 */
package com.dorviria.shop.activitys.common.tv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class DescriptionDialog_ViewBinding implements Unbinder {
    public View skipView;

    public DescriptionDialog_ViewBinding(final DescriptionDialog target, View source) {
        View view = source;
        // Each required lookup throws IllegalStateException if the content lacks the id or the
        // view has a different type.
        target.descriptPager = Utils.findRequiredViewAsType(view, R.id.descriptPager, "field 'descriptPager'", ViewPager.class);
        target.viewpagerDot = Utils.findRequiredViewAsType(view, R.id.main_linear, "field 'viewpagerDot'", LinearLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.skip_btn, "field 'skipBtn' and method 'click'");
        target.skipBtn = Utils.castView(view2, R.id.skip_btn, "field 'skipBtn'", TextView.class);
        this.skipView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

    }

    @Override
    public void unbind() {
        // Only the skip listener is detached. Calling unbind twice would dereference the cleared
        // field.
        this.skipView.setOnClickListener(null);
        this.skipView = null;
    }


}
