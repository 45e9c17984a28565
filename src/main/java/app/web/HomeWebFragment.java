/*
 * Shows one web page inside a fragment and routes clicked links away from it. newInstance stores
 * the URL in the arguments, and onCreate reads it back under the same key. onCreateView inflates
 * the layout, finds the WebView and progress bar, and calls setupWebView, which configures the
 * view and loads the URL. The listener shows the progress bar when a page starts and hides it when
 * the page finishes. It also decides, link by link, whether a link loads here, opens the pre-order
 * screen or is dropped.
 */
package app.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.preorder.LivePreOrderFragmentActivity;
import com.dorviria.shop.activitys.web.MomoWebView;

import app.helpers.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.webview.WebClient;
import app.webview.WebPageListener;

public final class HomeWebFragment extends Fragment {
    public static final Companion Companion = new Companion(null);

    public MomoWebView webView;

    public ProgressBar progressBar;

    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public String url = "";

    public final WebPageListener webClient = new WebPageListener() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            ProgressBar progressBar = HomeWebFragment.this.getProgressBar();
            if (progressBar != null) {
                // 0 is View.VISIBLE; the 8 used in onPageFinished is View.GONE.
                progressBar.setVisibility(0);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            ProgressBar progressBar = HomeWebFragment.this.getProgressBar();
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
        }

        // Returning false lets the WebView load the link itself, and returning true stops it. A
        // null URL, or one ending in the member center path compared without regard to case, loads
        // here. Any other link is stopped. If it lacks the goods page path (matched
        // case-sensitively), it is passed under intent_live_preorder_url to the pre-order
        // activity; goods links are stopped with nothing opened.
        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
            boolean handled = false;
            if (url != null) {
                // Member center pages load here; other links are intercepted and non-goods links open the live pre-order screen
                if (!StringsKt.endsWith(url, "mymomo/membercenter.momo", true)) {
                    if (!StringsKt.contains(url, "goods.momo", false)) {
                        Intent intent = new Intent(HomeWebFragment.this.getActivity(), LivePreOrderFragmentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_live_preorder_url", url);
                        intent.putExtras(bundle);
                        NetworkUtils.startActivity(getActivity(), intent);
                    }
                    handled = true;
                }
            }
            return handled;
        }
    };

    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    /**
     * Every step is null-guarded, so calling this before webView is assigned does nothing. The
     * settings enable JavaScript and DOM storage, decode text as UTF-8, keep no form data and let
     * media play without a tap.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public final void setupWebView() {
        WebSettings settings;
        MomoWebView settingsTarget = this.webView;
        if (settingsTarget == null) {
            settings = null;
        } else {
            settings = settingsTarget.getSettings();
        }
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
        }
        if (settings != null) {
            settings.setDomStorageEnabled(true);
        }
        if (settings != null) {
            settings.setDefaultTextEncodingName("utf-8");
        }
        if (settings != null) {
            settings.setSaveFormData(false);
        }
        if (settings != null) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Mixed content mode exists from API 21; compatibility mode lets a secure page load some
        // insecure content.
        if (Build.VERSION.SDK_INT >= 21 && settings != null) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        MomoWebView clientTarget = this.webView;
        if (clientTarget != null) {
            // Both clients are set before loadUrl, so they are in place for the first page load.
            clientTarget.setWebViewClient(new WebClient(this.webClient));
        }
        MomoWebView chromeTarget = this.webView;
        if (chromeTarget != null) {
            chromeTarget.setWebChromeClient(new WebChromeClient());
        }
        MomoWebView loadTarget = this.webView;
        if (loadTarget != null) {
            loadTarget.loadUrl(this.url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The default applies only when arguments exist but lack the key. With no arguments,
            // url stays "", and that empty string is what setupWebView loads.
            String string = arguments.getString("intent_home_web_url", "https://developer.android.com/guide/webapps/webview");
            Intrinsics.checkNotNullExpressionValue(string, "bundle.getString(Config.\u2026m/guide/webapps/webview\")");
            this.url = string;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(R.layout.frag_momoweb, container, false);
        this.webView = (MomoWebView) root.findViewById(R.id.browser);
        this.progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        // Runs after both views are found, because setupWebView reads webView and the listener
        // reads progressBar.
        setupWebView();
        return root;
    }

    public void clearViews() {
        this.cachedViews.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view map is emptied when the view is destroyed, even though the fragment itself may
        // live on.
        clearViews();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Stores url under the key that onCreate reads; a fragment created any other way loads the
         * default URL or "" instead.
         */
        public final HomeWebFragment newInstance(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            HomeWebFragment fragment = new HomeWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("intent_home_web_url", url);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
