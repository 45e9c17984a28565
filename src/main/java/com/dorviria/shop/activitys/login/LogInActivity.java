/*
 * Hosts the login web flow: intent extras supply a login URL and type, which become a numeric
 * login source, and switchMenuFunction places the content in the container. Back presses walk the
 * web history first, then return a failed result. A LabelFlag EventBus event records a success
 * flag and label and loads the member center URL in a hidden WebView. When that page finishes, the
 * URL, flag, finish type and source are returned through hostActivity.setResult and the activity
 * finishes. EventBus registration lasts from onCreate to onDestroy.
 */
package com.dorviria.shop.activitys.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;
import com.dorviria.shop.activitys.web.MomoWebBaseFragment;
import com.dorviria.shop.activitys.web.MomoWebView;

import app.config.AppProperty;
import app.event.LabelFlag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.webview.JsBridge;
import app.webview.JsCallbackListener;
import app.webview.WebClient;

public class LogInActivity extends BaseActivity implements JsCallbackListener {
    /**
     * loginFinishType and loginSuccess are written only by onEventMainThread and read by
     * finishWithResult.
     */
    public String loginFinishType;
    public boolean loginSuccess;
    public FrameLayout container;
    public String loginType;
    public String loginUrl;
    /**
     * Code derived in parseIntentExtras from the URL and type, and sent back with every result.
     */
    public int loginSource;

    public final void resetLoginState() {
    }

    @Override
    public void onNotify(String type, String value) {
    }

    @Override
    public void onAction(int type, String value) {
    }

    @Override
    public void onBackPressed() {
        Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.container);
        // Only a MomoWebBaseFragment in the container is handled: its web history is stepped back
        // first, and only when none is left is a result with intent_login_success false set and
        // the activity finished.
        if (findFragmentById != null && (findFragmentById instanceof MomoWebBaseFragment)) {
            if (((MomoWebBaseFragment) findFragmentById).canGoBack()) {
                ((MomoWebBaseFragment) findFragmentById).goBackIfPossible();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("intent_login_url", this.loginUrl);
            intent.putExtra("intent_login_success", false);
            intent.putExtra("intent_login_source", this.loginSource);
            // -1 is RESULT_OK here as well, so the failed outcome is carried only by
            // intent_login_success being false.
            this.hostActivity.setResult(-1, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        // Registered here and unregistered in onDestroy, so LabelFlag events are received for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        parseIntentExtras();
        setupViews();
        // setupViews must run first because it assigns container, whose id tells
        // switchMenuFunction where to place the content; the extras already read by
        // parseIntentExtras are passed on here too.
        switchMenuFunction(0, getIntent().getExtras(), false, this.container.getId());
    }

    public final void parseIntentExtras() {
        this.loginUrl = getIntent().getExtras().getString("intent_login_url");
        this.loginType = getIntent().getExtras().getString("intent_login_type");
        resetLoginState();
        String url = this.loginUrl;
        // URL checks come before type checks, so the wish-list intent, with type 2 but a URL
        // containing wishList.momo, gets source 3 rather than 6.
        if (url.contains("wishList.momo")) {
            this.loginSource = 3;
        } else if (url.contains("membercenter")) {
            this.loginSource = 4;
        } else if ("-1".equals(this.loginType)) {
            this.loginSource = 5;
        } else if ("1".equals(this.loginType)) {
            this.loginSource = -99;
        } else if ("2".equals(this.loginType)) {
            this.loginSource = 6;
        } else {
            this.loginSource = -1;
        }
    }

    public final void setupViews() {
        View findViewById = findViewById(R.id.container);
        LogInActivity logInActivity = this;
        logInActivity.container = (FrameLayout) findViewById;
        View findViewById2 = findViewById(R.id.toolbar);
        logInActivity.toolbar = (Toolbar) findViewById2;
        logInActivity.setSupportActionBar(logInActivity.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
    }

    public final void loadLoginPage() {
        showProgress();
        MomoWebView momoWebView = new MomoWebView(this);
        // 4 is View.INVISIBLE: the page loads without being shown, and its onPageFinished is what
        // ends the activity.
        momoWebView.setVisibility(4);
        WebSettings settings = momoWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSaveFormData(false);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // JsBridge receives this activity as its JsCallbackListener, whose onNotify and onAction
        // do nothing here.
        momoWebView.addJavascriptInterface(new JsBridge(this, this, this), JsBridge.interfaceName);
        new WebClient(null);
        momoWebView.setWebViewClient(new WebClient(null) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                LogInActivity.this.hideProgress();
                LogInActivity.this.finishWithResult();
            }
        });
        momoWebView.setWebChromeClient(new WebChromeClient());
        momoWebView.setHapticFeedbackEnabled(false);
        momoWebView.loadUrl(AppProperty.memberCenterUrl);
    }

    @Subscribe
    public void onEventMainThread(LabelFlag labelFlag) {
        loginSuccess = labelFlag.isFlag();
        loginFinishType = labelFlag.getLabel();
        // A plain @Subscribe is delivered on the posting thread, so runOnUiThread makes sure the
        // WebView is built on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogInActivity.this.loadLoginPage();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from unregister is swallowed so onDestroy completes.
            EventBus.getDefault().unregister(this);
        } catch (Exception unused) {
        }
    }

    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("intent_login_url", this.loginUrl);
        intent.putExtra("intent_login_success", loginSuccess);
        intent.putExtra("intent_login_finish_type", loginFinishType);
        intent.putExtra("intent_login_source", this.loginSource);
        this.hostActivity.setResult(-1, intent);
        finish();
    }

    /**
     * Plain login: URL /mymomo/login.momo with type -1, which parseIntentExtras maps to source 5.
     */
    public static Intent createLoginIntent(Context context) {
        Intent intent = new Intent(context, LogInActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("intent_login_url", "/mymomo/login.momo");
        bundle.putString("intent_login_type", "-1");
        intent.putExtras(bundle);
        return intent;
    }

    /** Callers elsewhere name the plain login intent createIntent or newIntent. */
    public static Intent createIntent(Context context) {
        return createLoginIntent(context);
    }

    public static Intent newIntent(Context context) {
        return createLoginIntent(context);
    }

    public static Intent createWishListLoginIntent(Context context) {
        Intent intent = new Intent(context, LogInActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("intent_login_url", "/mymomo/login.momo?preUrl=/mymomo/wishList.momo");
        bundle.putString("intent_login_type", "2");
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: if a LogInActivity already runs in the task,
        // the activities above it are closed and that instance receives the intent.
        intent.addFlags(67108864);
        intent.putExtras(bundle);
        return intent;
    }
}
