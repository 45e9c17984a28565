/*
 * Links MainMenuFragment's two view fields to views in the inflated layout. The constructor looks
 * each one up by id and type, and findRequiredViewAsType throws if a view is missing or has the
 * wrong type. unbind leaves both fields set.
 */
package com.dorviria.shop.activitys.sidebar;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class MainMenuFragment_ViewBinding implements Unbinder {
    public MainMenuFragment_ViewBinding(MainMenuFragment target, View source) {
        target.recycylerView = Utils.findRequiredViewAsType(source, R.id.side_recycle_view, "field 'recycylerView'", RecyclerView.class);
        target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.suspension_bar, "field 'mSuspensionBar'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
