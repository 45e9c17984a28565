/*
 * Shared base for category-style screens. It adds cart and go-home actions to the toolbar, shows
 * the cart count badge fetched from the API and opens the cart screen for a result. It also offers
 * helpers to size a view from the screen width and to restyle a search box by whether it has text.
 * Two flags mark list requests in flight and are reset when the screen stops.
 */
package com.dorviria.shop.activitys.category;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.helpers.UrlUtils;

import com.dorviria.mobile.domain.data.model.BadgeRootResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;

import app.api.ApiFacade;

import observer.ApiObserver;

import androidx.core.content.ContextCompat;

public class CategoryBaseActivity extends BaseActivity {
    public TextView cartCountView;
    /**
     * Set to true again whenever a badge request fails.
     */
    public boolean hasCartError = true;
    /** False while a list request of the screen is in flight (search and category screens). */
    public boolean requestFinished = true;
    /**
     * Reset together with requestFinished in onStop.
     */
    public boolean loadComplete = true;


    @Override
    public void onStop() {
        super.onStop();
        // onStop disposes the request in flight, whose answer would have set these back.
        requestFinished = true;
        loadComplete = true;
    }

    /**
     * view set height, height = screen width * 31 / 64
     */
    public void autoHeight(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Multiplies before dividing to keep precision: a 1080-pixel-wide screen gives 1080 * 31 =
        // 33480, and 33480 / 64 = 523 after integer division drops the .125.
        view.getLayoutParams().height = width * 31 / 64;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.shopping_cart, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key.
                onBackPressed();
                break;
            case R.id.cart:
                // The cart screen gets the cart URL under intent_live_preorder_url and is started
                // for a result with request code 106.
                Intent intent = new Intent(CategoryBaseActivity.this, com.dorviria.shop.activitys.shoppingcart.ShoppingCartActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("intent_live_preorder_url", UrlUtils.CartUrls.getCartUrl());
                intent.putExtras(bundle);
                startActivityForResult(intent, 106);
                break;

            case R.id.go_home:
                // Sets RESULT_OK before going back, so the screen that started this one gets that
                // result for the go-home action.
                setResult(RESULT_OK);
                onBackPressed();
                break;
        }
        // Handled items still fall through to the superclass, and its answer is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        //cart item
        final MenuItem cartItem = menu.findItem(R.id.cart);
        // Each action view gets a click listener that calls onOptionsItemSelected, so taps on the
        // custom layout go through the same switch as menu items.
        FrameLayout cartLayout = (FrameLayout) cartItem.getActionView();
        cartCountView = (TextView) cartLayout.findViewById(R.id.txtCount);
        // Runs after cartCountView is looked up because the callback writes to it; the badge is
        // fetched again every time the menu is prepared.
        loadCartBadge();
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(cartItem);
            }
        });

        //go Home item
        final MenuItem homeItem = menu.findItem(R.id.go_home);
        FrameLayout homeLayout = (FrameLayout) homeItem.getActionView();
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(homeItem);
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    public void loadCartBadge() {
        addDisposable(ApiFacade.getBadge3()
                .subscribeWith(new ApiObserver<BadgeRootResult>() {
                    @Override
                    public void onNext(BadgeRootResult result) {
                        // A missing, "0" or empty cart value hides the badge; any other string is
                        // shown as it is.
                        if ((result.getBadgeItemResult().getCart() == null || result.getBadgeItemResult().getCart().equals("0") || result.getBadgeItemResult().getCart().equals(""))) {
                            cartCountView.setVisibility(View.GONE);
                        } else {
                            cartCountView.setVisibility(View.VISIBLE);
                            cartCountView.setText(result.getBadgeItemResult().getCart());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the badge keeps its previous state and only the flag changes.
                        hasCartError = true;
                    }
                }));
    }

    public void updateSearchStyle(CharSequence s, EditText view) {
        // Non-empty text gets the highlight color and bordered background, empty text the gray
        // color and filter background. On API 21 and up setBackground with getDrawable is used,
        // otherwise setBackgroundResource, both with the same drawable.
        if (s.length() > 0) {
            view.setTextColor(ContextCompat.getColor(this, R.color.momo_color));
            if (Build.VERSION.SDK_INT >= 21) {
                view.setBackground(getDrawable(R.drawable.bg_white_background_with_momo_border));
            } else {
                view.setBackgroundResource(R.drawable.bg_white_background_with_momo_border);
            }
        } else {
            view.setTextColor(ContextCompat.getColor(this, R.color.search_gray));
            if (Build.VERSION.SDK_INT >= 21) {
                view.setBackground(getDrawable(R.drawable.bg_btn_search_filter));
            } else {
                view.setBackgroundResource(R.drawable.bg_btn_search_filter);
            }
        }
    }


}
