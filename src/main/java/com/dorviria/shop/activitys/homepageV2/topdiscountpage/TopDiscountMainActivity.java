/*
 * Shows one of two discount lists, top10 or coupon, chosen by the int extra top_discount_type, in
 * a single fragment container under a toolbar titled from the home tab configuration. onCreate
 * reads the JSON kept under pref_home_tab and takes the name of the tab whose category matches the
 * chosen list. When no name is found, it uses a string resource instead. The options menu holds
 * cart and go-home action views whose clicks are routed back through onOptionsItemSelected, which
 * opens the shopping cart or goes back.
 */
package com.dorviria.shop.activitys.homepageV2.topdiscountpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorviria.mobile.domain.data.model.homepagev2.Tab;
import com.dorviria.mobile.domain.data.model.homepagev2.TabsResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;
import com.dorviria.shop.activitys.shoppingcart.ShoppingCartActivity;

import app.helpers.UrlUtils;
import app.sytenor.TopDiscountFragment;

public final class TopDiscountMainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        String tabName;
        super.onCreate(bundle);
        setContentView(R.layout.activity_top_discount);
        // A missing extra defaults to 9, the top10 list; only 9 and 10 are matched against tab
        // categories below.
        int intExtra = getIntent().getIntExtra("top_discount_type", 9);
        String string = App.getInstanceChecked().getPreferences().getString("pref_home_tab", "");
        if (string == null) {
            string = "";
        }
        try {
            tabName = "";
            // Gson returns null for an empty string, so an unset preference ends in a
            // NullPointerException caught below, as does a result with no tab list. The loop does
            // not break, so when several tabs share the matching category the last one's name
            // wins.
            for (Tab tab : ((TabsResult) new Gson().fromJson(string, TabsResult.class)).getTabs()) {
                if (intExtra == 9 && "top10".equalsIgnoreCase(tab.getTabCategory())) {
                    tabName = tab.getTabName();
                } else if (intExtra == 10 && "coupon".equalsIgnoreCase(tab.getTabCategory())) {
                    tabName = tab.getTabName();
                }
            }
        } catch (JsonSyntaxException | NullPointerException unused) {
            tabName = "";
        }
        // Any value other than 9 takes the coupon path: with 11, for example, no tab name was
        // matched, so the coupon list opens under the default coupon title.
        if (intExtra == 9) {
            showContentFragment(TopDiscountFragment.Companion.newInstance("top10"));
            setupToolbar("".equals(tabName) ? getString(R.string.toolbar_top10) : tabName);
            return;
        }
        showContentFragment(TopDiscountFragment.Companion.newInstance("coupon"));
        setupToolbar("".equals(tabName) ? getString(R.string.toolbar_coupon) : tabName);
    }

    public final void showContentFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // replace removes whatever fragment is already in the container, so a second call swaps
        // the list rather than stacking it.
        beginTransaction.replace(R.id.lay_top_discount_main, fragment);
        beginTransaction.addToBackStack(fragment.toString());
        // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
        beginTransaction.setTransition(4097);
        beginTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shopping_cart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem findItem = menu.findItem(R.id.cart);
        // Menu items with a custom action view do not pass their clicks to onOptionsItemSelected
        // by themselves, so the listeners below forward them. Without a cart action view, neither
        // listener is set and super is not called.
        final View actionView = findItem.getActionView();
        if (actionView == null) {
            return true;
        }
        View findViewById = actionView.findViewById(R.id.txtCount);
        final TextView textView = (TextView) findViewById;
        final MenuItem menuItem = findItem;
        actionView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TopDiscountMainActivity.onCartActionClick(TopDiscountMainActivity.this, menuItem, view);
            }
        });
        final MenuItem findItem2 = menu.findItem(R.id.go_home);
        View actionView2 = findItem2.getActionView();
        if (actionView2 != null) {
            actionView2.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    TopDiscountMainActivity.onHomeActionClick(TopDiscountMainActivity.this, findItem2, view);
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public static final void onCartActionClick(TopDiscountMainActivity topDiscountMainActivity, MenuItem menuItem, View view) {
        topDiscountMainActivity.onOptionsItemSelected(menuItem);
    }

    public static final void onHomeActionClick(TopDiscountMainActivity topDiscountMainActivity, MenuItem menuItem, View view) {
        topDiscountMainActivity.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar's up arrow, android.R.id.home, goes back and then still reaches the super
        // call; cart and go_home return true once handled.
        if (itemId != android.R.id.home) {
            if (itemId == R.id.cart) {
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                Bundle bundle = new Bundle();
                // The cart screen gets the cart URL under intent_live_preorder_url; request code
                // 106 marks its result when it returns.
                bundle.putString("intent_live_preorder_url", UrlUtils.CartUrls.getCartUrl());
                intent.putExtras(bundle);
                startActivityForResult(intent, 106);
                return true;
            } else if (itemId == R.id.go_home) {
                // -1 is RESULT_OK, set before going back so it is already the result if the
                // activity finishes.
                setResult(-1);
                onBackPressed();
                return true;
            }
        } else {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
