/*
 * Looks up the toolbar, drawer layout, bottom bar and fragment container in the given view and
 * assigns them to MainActivity's fields. A view that is missing or of the wrong type fails with
 * the named field in the message.
 */
package com.dorviria.shop.activitys.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.bottombar.TvBottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity mainActivity,View view){
        mainActivity.mToolbar=Utils.findRequiredViewAsType(view,R.id.toolbar,"field 'mToolbar'",Toolbar.class);
        mainActivity.mDrawerLayout=Utils.findRequiredViewAsType(view,R.id.drawer_layout,"field 'mDrawerLayout'",DrawerLayout.class);
        mainActivity.mBottomBar=Utils.findRequiredViewAsType(view,R.id.bottomBar,"field 'mBottomBar'",TvBottomNavigationView.class);
        mainActivity.mFragmentLayout=Utils.findRequiredViewAsType(view,R.id.frame_fragment_container,"field 'mFragmentLayout'",FrameLayout.class);
    }

    /**
     * Nothing is released here because no listeners are attached and no views are retained.
     */
    @Override
    public void unbind() {

    }
}
