/*
 * Builds the main options menu for a fragment's toolbar and wires its three custom action views:
 * cart, home and scanner. setupMenu inflates the menu and attaches click handlers that log an
 * analytics event and navigate, or post on EventBus. It then shows either home or scanner
 * depending on the page. updateCartCount later redraws the cart badge from a string count.
 */
package app.toolbar;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;


import app.event.ClassWrapper;

import navigation.Navigator;
import navigation.NavigationRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

public class ToolbarMenuHelper {
    /**
     * Compared with the fragment's fully qualified class name, so only these exact classes count
     * as root pages, not their subclasses.
     */
    private static final List<String> ROOT_PAGES = Arrays.asList("home.HomeFragment",
            "app.common.ui.ShopWebFragment", "app.common.ui.TrackListFragment", "app.search.SearchFragment");

    public Activity activity;
    public MenuItem cartItem;
    public MenuItem homeItem;
    public MenuItem scannerItem;

    public ToolbarMenuHelper(Activity activity, Menu menu, boolean showHome, Fragment fragment) {
        this.activity = activity;
        // activity is assigned first because setupMenu inflates through it and its click handlers
        // read it.
        setupMenu(menu, showHome, fragment);
    }

    public final void setupMenu(Menu menu, boolean showHome, Fragment fragment) {
        // Clearing first lets the menu be rebuilt without duplicate items.
        menu.clear();
        this.activity.getMenuInflater().inflate(R.menu.main, menu);
        this.cartItem = menu.findItem(R.id.shopping_cart_item);
        // Clicks on a custom action view do not reach onOptionsItemSelected, so each view gets its
        // own listener; the casts require the layout roots to be a RelativeLayout and two
        // FrameLayouts.
        this.cartItem.setActionView(R.layout.shopping_cart_layout);
        ((RelativeLayout) this.cartItem.getActionView()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.getInstance().trackEvent(ToolbarMenuHelper.this.activity.getString(R.string.ga_event_category_homepage), ToolbarMenuHelper.this.activity.getString(R.string.ga4f_event_category_cart));
                Navigator.navigate(new NavigationRequest(cart.CartFragment.class), ToolbarMenuHelper.this.activity.getClass());
            }
        });
        this.homeItem = menu.findItem(R.id.home_item);
        this.homeItem.setActionView(R.layout.go_home);
        ((FrameLayout) this.homeItem.getActionView()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home does not navigate directly: it posts a ClassWrapper naming MainActivity,
                // and an EventBus subscriber acts on it.
                EventBus.getDefault().post(new ClassWrapper(com.dorviria.shop.activitys.main.MainActivity.class));
            }
        });
        this.scannerItem = menu.findItem(R.id.scanner_item);
        this.scannerItem.setActionView(R.layout.go_scanner);
        ((FrameLayout) this.scannerItem.getActionView()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.getInstance().trackEvent(ToolbarMenuHelper.this.activity.getString(R.string.ga_event_category_homepage), ToolbarMenuHelper.this.activity.getString(R.string.ga4f_event_label_qr));
                Navigator.navigate(new NavigationRequest(99, ""), ToolbarMenuHelper.this.activity.getClass());
            }
        });
        // Exactly one of home and scanner ends visible: the scanner on root pages or when showHome
        // is false, home otherwise. fragment is read only when showHome is true, so it may be null
        // otherwise.
        if (!showHome || ROOT_PAGES.contains(fragment.getClass().getName())) {
            this.homeItem.setVisible(false);
            this.scannerItem.setVisible(true);
            return;
        }
        this.homeItem.setVisible(true);
        this.scannerItem.setVisible(false);
    }

    public void updateCartCount(String countStr) {
        if (this.cartItem != null) {
            final TextView txtCount = (TextView) ((RelativeLayout) this.cartItem.getActionView()).findViewById(R.id.txtCount);
            // Posting to the TextView runs the update on the UI thread, so callers may pass the
            // count from any thread.
            txtCount.post(new Runnable() {
                @Override
                public void run() {
                    String str = countStr;
                    // Examples: "120" shows at text size 6, "5" at size 10, and null, "" or "0"
                    // hide the badge (8 is View.GONE). A non-numeric value such as "abc" throws
                    // after setVisibility(0), so the badge stays visible with its old text.
                    if (str != null && !"".equals(str) && !"0".equals(countStr)) {
                        try {
                            txtCount.setVisibility(0);
                            if (Integer.valueOf(countStr).intValue() >= 100) {
                                txtCount.setTextSize(6.0f);
                            } else {
                                txtCount.setTextSize(10.0f);
                            }
                            txtCount.setText(countStr);
                        } catch (Exception e) {
                        }
                    } else {
                        txtCount.setVisibility(8);
                    }
                }
            });
        }
    }

    /**
     * Both setters rely on setupMenu having set the items, which the constructor ensures.
     */
    public void setHomeItemVisible(boolean visible) {
        this.homeItem.setVisible(visible);
    }

    public void setCartItemVisible(boolean visible) {
        this.cartItem.setVisible(visible);
    }
}
