/*
 * Binds the icon and label of a BaseFunAdapter item holder by resource id and routes taps on the
 * frame view to onFrameItem. The frame is looked up only to attach its click listener and is not
 * stored in the holder.
 */
package com.dorviria.shop.activitys.sidebar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class BaseFunAdapter$BaseFunctionHolder_ViewBinding implements Unbinder {

    public View frameView;

    public BaseFunAdapter$BaseFunctionHolder_ViewBinding(final BaseFunAdapter.BaseFunctionHolder holder, View source) {
        holder.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
        holder.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.frame, "method 'onFrameItem'");
        frameView = view;
        // The debouncing listener drops a repeat tap that arrives before the main thread has run
        // again, so a quick double tap reaches onFrameItem once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onFrameItem(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
