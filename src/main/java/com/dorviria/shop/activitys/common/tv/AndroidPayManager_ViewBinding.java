/*
 * Binding for the empty AndroidPayManager. It looks up a required card-number TextView in the
 * given view; unbind does nothing.
 */
package com.dorviria.shop.activitys.common.tv;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class AndroidPayManager_ViewBinding implements Unbinder {

    public AndroidPayManager_ViewBinding(AndroidPayManager manager, View view) {
        // Throws IllegalStateException if the id is missing or the view is not a TextView.
        TextView cardNumberView = Utils.findRequiredViewAsType(view, R.id.card_number_pay, "field 'mCardMunberTextView'", TextView.class);
        // the target declares no bound fields, so binding always fails here
        throw null;
    }

    @Override
    public void unbind() {
    }
}
