/*
 * Holds a navigation mode and applies it to the hosting activity's action bar. Mode 2 means an up
 * arrow that navigates back and mode 1 means the drawer menu; hosts that implement
 * DrawerModeCallback receive these through showBackArrow and showDrawerMenu. Other hosts receive
 * display-option flags from getToolbarDisplayOptions, except in mode 3. Child fragments are
 * skipped so that only a top-level fragment drives the toolbar. The setters inflate a centred
 * title, search-entry or search view and install it in place of the action bar title.
 */
package com.dorviria.shop.activitys.main.appcompat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorviria.shop.activitys.R;

import logging.Logger;
import navigation.NavigationRequest;
import navigation.Navigator;

public class ToolbarHelper {

    /**
     * Values read are 1 (drawer), 2 (back arrow) and 3 (leave the flags of hosts without the
     * callback untouched); any other value gets the custom-view-only defaults.
     */
    public int navigationMode;
    public String fragmentName;

    public static final String TAG = "a";

    /**
     * Example: mode 2 gives DISPLAY_HOME_AS_UP | DISPLAY_SHOW_CUSTOM, mode 1 gives
     * DISPLAY_SHOW_HOME | DISPLAY_SHOW_CUSTOM, and any other value gives DISPLAY_SHOW_CUSTOM
     * alone. DISPLAY_SHOW_TITLE is never included, so the standard title stays hidden.
     */
    public final int getToolbarDisplayOptions() {
        int options = ActionBar.DISPLAY_SHOW_CUSTOM;
        switch (navigationMode) {
            case 2:
                options = ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM;
                break;
            case 1:
                options = ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM;
                break;
        }
        return options;
    }

    /**
     * Stores mode, then for mode 1 or 2 calls the host's drawer callback at once. A failed cast
     * for a host without DrawerModeCallback is swallowed, as is IllegalStateException from an
     * unset drawer, so only the stored mode remains.
     */
    public void applyMode(int mode, AppCompatActivity activity, Class cls) {
        navigationMode = mode;
        try {
                if (mode == 2) {
                    // show toolbar arrow and hide DrawerLayout
                    ((DrawerModeCallback) activity).showBackArrow();
                }

                else if (mode == 1) {
                    ((DrawerModeCallback) activity).showDrawerMenu();
                }
        }catch (Exception ex) {

        }

    }

    public void applyFragmentSetting(Bundle savedInstanceState, Fragment self) {
        String fragName = self.getClass().getName();
        if(self.getParentFragment() != null) {
            Logger.tag(TAG).debug("Fragment %s is children fragment. ActionBar setting would be ignore.", fragName);
            // keep last mode
            setMode(navigationMode);
        }
        // The stored fully qualified class name appears in onFragmentResume's log line for child
        // fragments.
        fragmentName = fragName;
    }

    /**
     * Navigates back as response of home menu press if the navigation mode of this helper is 2.
     *
     * @param item menu item selected.
     * @return true, if event is consumed and no furthermore actionrequired or false, if event needs to be handled in context.
     */
    public boolean handleHomeClick(MenuItem item, AppCompatActivity  activity) {
        // Only in mode 2 does the home button act as Back; otherwise false is returned and the
        // caller handles the click.
        if (item.getItemId() == android.R.id.home && navigationMode == 2) {
                activity.onBackPressed();
                return true;
        }

        return false;
    }

    /**
     * Callback hosts have the arrow or drawer state re-applied for modes 2 and 1. Other hosts get
     * the whole option set from getToolbarDisplayOptions unless the mode is 3. For example, a host
     * without the callback in mode 1 ends with exactly DISPLAY_SHOW_HOME | DISPLAY_SHOW_CUSTOM.
     */
    public void onFragmentResume(Fragment self, AppCompatActivity activity) {
        if(self.getParentFragment() != null) {
            Logger.tag(TAG).debug("fragment %s is children fragment skip onResume operation", fragmentName);
            return;
        }

       int options;
        if (activity instanceof DrawerModeCallback) {
            // The activity must have a support action bar here; unlike the title setters this is
            // not null-checked. DISPLAY_SHOW_CUSTOM is OR'd into the value from getDisplayOptions(), so bits
            // already set there stay set.
            options = activity.getSupportActionBar().getDisplayOptions();
            options |= (ActionBar.DISPLAY_SHOW_CUSTOM );
            activity.getSupportActionBar().setDisplayOptions(options);
                if (navigationMode == 2) {

                    ((DrawerModeCallback)activity).showBackArrow();
                }

                else if (navigationMode == 1) {
                    ((DrawerModeCallback)activity).showDrawerMenu();
                }

        } else if(navigationMode != 3) {
            // setDisplayOptions(int) replaces every flag, unlike the OR in the callback branch,
            // which keeps existing ones.
            options = getToolbarDisplayOptions();
            activity.getSupportActionBar().setDisplayOptions(options);
        }
    }

    /**
     * Inflates a fresh layout on each call with a null parent, so the layout params come from
     * setCustomView rather than from the XML root.
     */
    public void setTitleText(String title, AppCompatActivity activity) {
        if (activity == null || activity.getSupportActionBar() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View titleLayout = inflater.inflate(R.layout.toolbar_titleview_layout, null);
        TextView titleTextView = (TextView) titleLayout.findViewById(R.id.toolbar_title_text);
        titleTextView.setText(title);
        setCustomView(titleLayout, activity);
    }

    /**
     * Replaces any earlier custom view, centred and wrap-content sized, and hides the standard
     * title. The view shows only while DISPLAY_SHOW_CUSTOM is set, which onFragmentResume adds for
     * callback hosts and for other hosts outside mode 3.
     */
    public void setCustomView(View view, AppCompatActivity activity) {
        if (activity == null || activity.getSupportActionBar() == null) {
            return;
        }

        final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        final ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setCustomView(view, params);

    }
    /**
     * Shows text in the search box; tapping the box navigates to SearchFragment, passing the
     * host's class to Navigator.
     */
    public void setSearchTitle(String text, AppCompatActivity activity) {
        if (activity == null || activity.getSupportActionBar() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View searchLayout = inflater.inflate(R.layout.toolbar_main_layout, null);
        View searchView = searchLayout.findViewById(R.id.searchView);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.navigate(new NavigationRequest(app.search.SearchFragment.class), activity.getClass());
            }
        });
        TextView search = (TextView)searchLayout.findViewById(R.id.searchText);
        search.setText(text);
        setCustomView(searchLayout, activity);
    }

    /**
     * Only stores the mode and calls no callback, so the toolbar changes on the next
     * onFragmentResume or applyMode.
     */
    public void setMode(int mode) {
        this.navigationMode = mode;
    }
    public void setSearchLayout(AppCompatActivity activity) {
        if (activity == null || activity.getSupportActionBar() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View searchLayout = inflater.inflate(R.layout.toolbar_search_layout, null);
        setCustomView(searchLayout, activity);
    }

    public ToolbarHelper(int mode) {
        navigationMode = mode;
    }

    /**
     * Implemented by hosts that own a drawer; ToolbarHelper casts the activity to this type for
     * modes 1 and 2.
     */
    public interface DrawerModeCallback {
        void showDrawerMenu();
        void showBackArrow();
    }
}
