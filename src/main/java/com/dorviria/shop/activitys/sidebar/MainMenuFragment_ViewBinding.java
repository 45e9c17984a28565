package com.dorviria.shop.activitys.sidebar;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c1.c_2;

import com.dorviria.shop.activitys.R;

public class MainMenuFragment_ViewBinding implements Unbinder {
    public MainMenuFragment_ViewBinding(MainMenuFragment target, View source) {
        target.recycylerView = c_2.c(source, R.id.side_recycle_view, "field 'recycylerView'", RecyclerView.class);
        target.mSuspensionBar = c_2.c(source, R.id.suspension_bar, "field 'mSuspensionBar'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
