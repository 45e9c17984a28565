/*
 * Shared activity base that swaps fragments into a container the caller names, sets up a toolbar
 * with an up arrow and a title, toggles an optional progress view, and gathers Rx subscriptions
 * that every onStop clears. switchMenuFunction maps a small integer id to a fragment class and
 * passes it to replaceFragment. replaceFragment builds the fragment by reflection and either
 * pushes it onto the back stack or empties the stack first. The toolbar and progress helpers look
 * up views by fixed ids; when the title view or the progress view is absent, those calls do
 * nothing. onCreate makes sure the launching intent always carries an extras bundle.
 */
package com.dorviria.shop.activitys.main.appcompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorviria.shop.activitys.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import logging.Logger;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, so it is null until onCreate has run.
     */
    public BaseActivity hostActivity;
    public final String tag = this.getClass().getSimpleName();
    @Nullable
    public Toolbar toolbar;
    @Nullable
    public TextView toolbarTitle;
    /**
     * Cleared rather than disposed in onStop, so the same container keeps accepting subscriptions
     * after the activity starts again.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Looked up by showProgress, so hideProgress does nothing until showProgress has run at least
     * once.
     */
    @Nullable
    public View progressView;

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Builds cls through its public no-arg constructor, attaches bundle as arguments when it is
     * non-null, and replaces whatever is in the container layoutId. A null cls does nothing. Any
     * exception, such as a missing no-arg constructor, is printed and nothing is committed.
     */
    public void replaceFragment(Class<? extends Fragment> cls, Bundle bundle, boolean addBackToStack, int layoutId) {
        if(cls == null) {
            return;
        }

        try {
            Fragment fragment = cls.newInstance();

            if (bundle != null) {
                fragment.setArguments(bundle);
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(layoutId, fragment);

            if (addBackToStack) {
                ft.addToBackStack(null);
            } else {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the new fragment
                // becomes the root. popBackStack is asynchronous, so the count logged just after
                // may still include the entries being popped.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Logger.tag(tag).debug("all pop, Fragment Stack Size:" + getSupportFragmentManager().getBackStackEntryCount());
            }
            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param resId R.string.(R.string.name) you want to show in to toolbar
     */
    public void setToolbarTitle(int resId) {
        setupToolbar(getString(resId));
    }

    /**
     * Turns off the action bar's own title and writes title into the custom toolbar_title view
     * instead, while setTitle keeps the activity title in step. None of the display setup runs if
     * no support action bar results.
     */
    public void setupToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            setTitle(title);
            toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            if(toolbarTitle != null){
                toolbarTitle.setText(title);
            }
        }
    }

    public void showProgress() {
        progressView = findViewById(R.id.progress_view);
        if(progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if(progressView != null){
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Id 0 opens the login web page under the login title, 1 the cart and 2 the pre-order page,
     * each with an empty title. Any other id also sets an empty title but leaves the fragment
     * unchanged, because replaceFragment ignores a null class. It returns true in every case.
     */
    public boolean switchMenuFunction(int funcId, @Nullable Bundle bundle, boolean backStack, int layoutId) {
        Logger.tag(tag).info("switchMenuFunction() " + funcId);
        if (bundle == null) {
            // Because of this substitution, the new fragment always receives non-null arguments.
            bundle = new Bundle();
        }
        Class myFragment = null;
        String title = "";
        switch (funcId) {
            case 0: {

                title = getString(R.string.toolbar_login);
                myFragment = app.login.LoginWebFragment.class;
                break;
            }
            case 1: {

                myFragment = cart.CartFragment.class;
                break;
            }
            case 2: {

                myFragment = app.preorder.PreOrderWebFragment.class;
                break;
            }
        }
        setTitle(title);
        replaceFragment(myFragment, bundle, backStack, layoutId);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of calling super, so fragments pushed with
        // addBackToStack are not popped by the Back key.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After this step getIntent().getExtras() is non-null, so code reading extras need not
        // check for null.
        if(getIntent().getExtras() == null) {
            Bundle args = new Bundle();
            getIntent().putExtras(args);
        }
        if (savedInstanceState != null) {
            Logger.tag(tag).debug("savedInstanceState != null");
        }
        this.hostActivity = this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.tag(tag).debug("onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.clear();
    }
}
