/*
 * Wires an EventAdapter.EventHolder to its item view. It looks up the two banner images by id,
 * stores them in the holder's event1 and event2 fields, and sends clicks on either one to the
 * holder's onFrameItem, which tells them apart by view id. unbind removes the click wiring and
 * drops the view references.
 */
package com.dorviria.shop.activitys.sidebar.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class EventAdapter$EventHolder_ViewBinding implements Unbinder {
    public View event1View;
    public View event2View;

    public EventAdapter$EventHolder_ViewBinding(final EventAdapter.EventHolder target, View source) {
        View view;
        // Both ids are required, so every layout given to the holder must contain event1 and
        // event2. The description string is what the lookup reports when one of them is missing.
        view = Utils.findRequiredView(source, R.id.event1, "field 'event1' and method 'onFrameItem'");
        target.event1 = Utils.castView(view, R.id.event1, "field 'event1'", ImageView.class);
        this.event1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFrameItem(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.event2, "field 'event2' and method 'onFrameItem'");
        target.event2 = Utils.castView(view, R.id.event2, "field 'event2'", ImageView.class);
        this.event2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFrameItem(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        event1View.setOnClickListener(null);
        event1View = null;
        event2View.setOnClickListener(null);
        event2View = null;
    }
}
