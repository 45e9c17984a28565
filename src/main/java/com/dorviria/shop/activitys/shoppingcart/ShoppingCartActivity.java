/*
 * Hosts a web fragment in the R.id.container frame and keeps it in step with login state. On
 * creation it sets up the toolbar and has the base class fill that frame. On resume, or after a
 * successful login result, it posts an EmptyBooleanString event and reloads the fragment if it is
 * a MomoWebBaseFragment. Back presses walk that fragment's web history before closing, and any
 * ClassBox event closes the screen. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.dorviria.shop.activitys.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;
import com.dorviria.shop.activitys.web.MomoWebBaseFragment;

import app.event.ClassBox;
import app.event.EmptyBooleanString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.webview.JsCallbackListener;

public class ShoppingCartActivity extends BaseActivity implements JsCallbackListener {

    public FrameLayout frameContainer;

    @Override
    public void onResume() {
        super.onResume();
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);

        // Posted on every resume before the reload, so subscribers hear of it even when the
        // container holds another fragment type.
        EventBus.getDefault().post(new EmptyBooleanString(true, ""));
        if (frag instanceof MomoWebBaseFragment) {
            ((MomoWebBaseFragment) frag).reload();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_preorder);

        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }

        readPreorderUrl();
        initViews();

        // initViews must run first, because it assigns frameContainer, and that id
        // (R.id.container) is the frame the other methods search with findFragmentById.
        switchMenuFunction(1, getIntent().getExtras(), false, frameContainer.getId());
    }

    public final void readPreorderUrl() {
        // getExtras() is dereferenced, so the activity must be started with extras or this throws.
        getIntent().getExtras().getString("intent_live_preorder_url");
    }

    public final void initViews() {
        frameContainer = findViewById(R.id.container);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Kept in the toolbar field inherited from BaseActivity and also installed as the action
        // bar.
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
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

    @Override
    public void onBackPressed() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);
        // If the container holds nothing or another fragment type, neither branch runs and the
        // activity stays open.
        if (frag != null && frag instanceof MomoWebBaseFragment) {
            MomoWebBaseFragment momofrag = (MomoWebBaseFragment) frag;
            if (momofrag.canGoBack()) {
                momofrag.goBack();
            } else {
                finish();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(ClassBox event) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//login back
        super.onActivityResult(requestCode, resultCode, data);

        // Request 102 acts only when data is present and intent_login_success is true; any other
        // request code with RESULT_OK passes RESULT_OK to this activity's caller and closes.
        if (requestCode == 102) {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
            if (data == null) {
                return;
            }

            if (data.getBooleanExtra("intent_login_success", false)) {
                EventBus.getDefault().post(new EmptyBooleanString(true, ""));
                if (f instanceof MomoWebBaseFragment) {
                    ((MomoWebBaseFragment) f).reload();
                }
                String type = data.getStringExtra("intent_login_finish_type");
                if (type.equals("2")) {
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onNotify(String s, String s1) {

    }

    @Override
    public void onAction(int i, String s) {

    }
}
