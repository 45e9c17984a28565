/*
 * Loads a login web page whose path comes from the fragment's arguments, appended to the
 * configured scheme and host. The base web fragment does the loading and display. This fragment
 * only sets the title for signed-out users, hides the cart and home toolbar items, and rebuilds
 * the action menu on each resume.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.config.AppProperty;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.web.MomoWebBaseFragment;

import app.helpers.AppSession;

public class LoginWebFragment extends MomoWebBaseFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // With no arguments, or no "intent_login_url" key, the path is empty, so the page loaded
        // is the bare host root.
        String loginUrl = (bundle != null) ? bundle.getString("intent_login_url", "") : "";

        loadDefaultUrl(AppProperty.scheme + "://" + AppProperty.host + loginUrl);

        // A signed-in user keeps whatever title the base class set.
        if (!AppSession.isLoggedIn()) {
            setTitle(getString(R.string.toolbar_login));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //override them to hide the cart and home menu items
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setCartItemVisible(false);
        setHomeItemVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just on first creation.
        initActionMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public int getLayoutId() {
        // This layout id is handed to the base class; WebFragment returns the same value.
        return 2;
    }

    @Override
    public Fragment createContentFragment() {
        // The fragment acts as its own content fragment, so no child fragment is made.
        return this;
    }

}
