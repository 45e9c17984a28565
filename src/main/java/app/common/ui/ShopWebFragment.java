/*
 * Web fragment that sets the wish list URL from UrlUtils as its default page when it is created.
 * Each time its view is created it calls initLoginPop and reloadWebView, and only then lets the
 * base class build and return the view. It supplies itself as its own content fragment, and its
 * other overrides only forward to the base class.
 */
package app.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.helpers.UrlUtils;

import com.dorviria.shop.activitys.web.MomoWebBaseFragment;

public class ShopWebFragment extends MomoWebBaseFragment {

    @Override
    public void onNotify(String eventName, String params) {
        super.onNotify(eventName, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDefaultUrl(UrlUtils.WishListUrls.getWishListUrl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both calls run before super.onCreateView, so they happen before the base view is
        // returned.
        initLoginPop();
        reloadWebView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAction(int func, String args) {
        super.onAction(func,args);
    }

    @Override
    public Fragment createContentFragment() {
        // Supplies this same instance as the content fragment.
        return this;
    }
}
