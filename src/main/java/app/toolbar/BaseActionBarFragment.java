/*
 * Base for fragments that drive the activity's toolbar through a ToolbarHelper and a
 * ToolbarMenuHelper and keep the cart badge in step with the server. loadBadge fetches badge
 * counts and posts them on EventBus. onEventMainThread, registered in onCreate, saves the cart
 * count to preferences and updates the badge, and onCreateOptionsMenu seeds each newly built menu
 * from that saved count. Subscriptions live in a CompositeDisposable cleared in onStop, and
 * subclasses supply the menu helper and the layout id that sets the toolbar mode.
 */
package app.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorviria.mobile.domain.data.model.BadgeRootResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.appcompat.ToolbarHelper;

import app.api.ApiFacade;
import app.event.BadgeRootHolder;

import observer.ApiObserver;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActionBarFragment extends Fragment {
    public AppCompatActivity activity;
    public ToolbarHelper actionMenu = new ToolbarHelper(3);
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until onCreateOptionsMenu runs, and still null if createToolbarMenu returns null;
     * setHomeItemVisible and setCartItemVisible use it without a check, so call them only after
     * the menu exists.
     */
    public ToolbarMenuHelper menuHelper;

    public abstract ToolbarMenuHelper createToolbarMenu(Menu menu);

    public abstract int getLayoutId();

    public void addSubscription(Disposable disposable) {
        this.disposables.add(disposable);
    }

    public void loadBadge() {
        // The result reaches this fragment only through EventBus; every registered subscriber,
        // including other fragments of this type, receives the same BadgeRootHolder.
        addSubscription(ApiFacade.getBadge3().subscribeWith(new ApiObserver<BadgeRootResult>() {
            @Override
            public void onNext(BadgeRootResult badgeRootResult) {
                Logger.tag("badge").debug("getBadgeItemResult getAccount = %s", badgeRootResult.getBadgeItemResult().getAccount());
                Logger.tag("badge").debug("getBadgeItemResult getTrack = %s", badgeRootResult.getBadgeItemResult().getTrack());
                Logger.tag("badge").debug("getBadgeItemResult getCart = %s", badgeRootResult.getBadgeItemResult().getCart());
                EventBus.getDefault().post(new BadgeRootHolder(badgeRootResult));
            }
        }));
    }

    public void openPage(int target, Class<?> currentPage) {
        this.actionMenu.applyMode(target, this.activity, currentPage);
    }

    public AppCompatActivity getHostActivity() {
        return this.activity;
    }

    public void hideKeyboard() {
        // Acts only when a view has focus; it uses getActivity, so it must run while the fragment
        // is attached.
        if (getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void initActionMenu() {
        this.actionMenu.onFragmentResume(this, this.activity);
    }

    public void setSearchKeyword(String keyword) {
        if (isAdded()) {
            this.actionMenu.setTitleText(keyword, this.activity);
        }
    }

    public void setHomeItemVisible(boolean visible) {
        this.menuHelper.setHomeItemVisible(visible);
    }

    public void applyDefaultSearchKeyword() {
        // Falls back to the toolbar_bar_main string when no default keyword has been saved.
        String defaultValue = App.getInstance().getPreferences().getString("pref_default_search_keyword", this.activity.getResources().getString(R.string.toolbar_bar_main));
        ToolbarHelper toolbarHelper = this.actionMenu;
        if (toolbarHelper != null && this.activity != null) {
            toolbarHelper.setSearchTitle(defaultValue, this.activity);
        }
    }

    public void setCartItemVisible(boolean visible) {
        this.menuHelper.setCartItemVisible(visible);
    }

    public void resetActionMenu() {
        this.actionMenu.setSearchLayout(this.activity);
    }

    @Override
    public void onAttach(Context context) {
        // Rejects any host that is not an AppCompatActivity before super.onAttach runs, and keeps
        // the host so the toolbar helpers can reach it.
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
            super.onAttach(context);
            return;
        }
        throw new IllegalStateException(getClass().getSimpleName() + " must be attached to a AppCompatActivity.");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A failed registration is swallowed, leaving the fragment without badge events but
        // otherwise working; onDestroy likewise ignores a failed unregister.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        this.actionMenu.setMode(getLayoutId());
        this.actionMenu.applyFragmentSetting(bundle, this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Logger.tag("setMainActionBar").log("onCreateOptionsMenu ActionBarFragment");
        this.menuHelper = createToolbarMenu(menu);
        String cartCount = App.getInstance().getPreferences().getString("pref_shooping_cart_count", "0");
        // The badge views are rebuilt with each menu, so the count comes from preferences; a saved
        // count of "0" is not pushed.
        if (this.menuHelper != null && !"0".equals(cartCount)) {
            this.menuHelper.updateCartCount(cartCount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onEventMainThread(BadgeRootHolder holder) {
        String cartCount = holder.getResult().getBadgeItemResult().getCart();
        App globalVariable = App.getInstance();
        // commit writes synchronously, so the next menu build reads the new count. A null cart
        // value passed to putString removes the key, so later reads fall back to "0".
        globalVariable.getPreferences().edit().putString("pref_shooping_cart_count", cartCount).commit();
        ToolbarMenuHelper toolbarMenuHelper = this.menuHelper;
        if (toolbarMenuHelper != null) {
            toolbarMenuHelper.updateCartCount(cartCount);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transactions, as made by FragmentTransactions.showFragment, do not resume
        // the fragment, so the toolbar is refreshed here when it becomes visible again.
        if (!hidden) {
            this.actionMenu.onFragmentResume(this, this.activity);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.actionMenu.handleHomeClick(item, this.activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear disposes pending requests such as loadBadge but, unlike dispose, keeps the
        // container usable for subscriptions added after the next start.
        this.disposables.clear();
    }
}
