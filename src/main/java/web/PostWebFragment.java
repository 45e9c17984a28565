/*
 * Web fragment built from a NavigationRequest's URL and post data, with a fixed title and the cart
 * and home menu items turned off.
 */
package web;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;

import com.dorviria.shop.activitys.web.MomoWebBaseFragment;

import navigation.NavigationRequest;

public class PostWebFragment extends MomoWebBaseFragment {
    public static PostWebFragment newInstance(NavigationRequest link) {
        PostWebFragment fragment = new PostWebFragment();
        Bundle args = new Bundle();
        // Copies both request values into the arguments under these two keys.
        args.putString("bundle_url", link.getUrl());
        args.putString("bundle_post_data", link.getPostData());
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("快速登入設定");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Applied after the base class has set up the menu.
        setCartItemVisible(false);
        setHomeItemVisible(false);

    }

    @Override
    public int getLayoutId() {
        return 2;
    }

    @Override
    public Fragment createContentFragment() {
        // Returns itself, so this fragment acts as its own content.
        return this;
    }
}
