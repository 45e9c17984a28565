/*
 * Hosts a web page in a fragment and passes the page's bridge callbacks on to the host activity.
 * onAttach takes the activity as the listener. onCreate builds the final URL from the fragment
 * arguments. The first onCreateView inflates the layout, binds the browser and calls initWebView,
 * which configures it and starts loading. The URL must therefore be ready before the view is
 * created. Events that deliver upload parameters are passed to the page as JSON through callJs.
 * The WebView is paused, resumed and destroyed along with the fragment.
 */
package com.dorviria.shop.activitys.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import androidx.fragment.app.Fragment;

import app.event.UploadParameterHolder;
import app.webview.JsBridge;
import app.webview.JsCallbackListener;
import app.webview.WebClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.web.MomoWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import logging.Logger;

public abstract class GoodsWebFragment extends Fragment implements JsCallbackListener {

    /**
     * Replaced in onCreate by the "bundle_url" argument, which is null if that key is missing.
     */
    public String url = "";
    /**
     * When this is not null, initWebView loads the page with a POST of these bytes instead of a
     * GET.
     */
    public String postData;
    public JsCallbackListener eventListener = null;
    public WebClient webViewClient;
    @BindView(R.id.browser)
    public MomoWebView browser;
    public View rootView;

    //==============================================================
    // Override The Fragment Lifecycle events
    //==============================================================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement JsCallbackListener, otherwise attaching fails with
        // ClassCastException.
        if (context instanceof JsCallbackListener) {
            eventListener = (JsCallbackListener) context;
        } else {
            throw new ClassCastException(context.toString()
                + " must implement MomoBrowserEvents");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("bundle_url");
            postData = getArguments().getString("bundle_post_data");
            getArguments().getBoolean("bundle_login_pop");
            if (getArguments().getString("bundle_paramter") != null) {
                String pStr = getArguments().getString("bundle_paramter");
                try {
                    // Each literal '%' first becomes "%25", so it comes out of the double encoding
                    // below as "%252525".
                    if(pStr.contains("%")){
                        pStr = pStr.replace("%", URLEncoder.encode("%", "UTF-8"));
                    }
                    // An entry without '=' gives indexOf -1, so its key part is empty and the
                    // whole entry is encoded as the value. For example, "q=a b&n=1" becomes
                    // "q=a%2Bb&n=1" ("a b" becomes "a+b" and then "a%2Bb").
                    String[] pList = pStr.split("&");
                    StringBuffer pStrBuf = new StringBuffer();
                    for (int i = 0; i < pList.length; i++) {
                        // keep the key as is and URL-encode its value twice
                        String p = pList[i].substring(0, pList[i].indexOf("=") + 1) + URLEncoder.encode(URLEncoder.encode(pList[i].substring(pList[i].indexOf("=") + 1, pList[i].length()), "UTF-8"), "UTF-8");
                        // Puts '&' only between entries, not before the first one.
                        if (pStrBuf.length() > 0) {
                            pStrBuf.append("&" + p);
                        } else {
                            pStrBuf.append(p);
                        }
                    }
                    url = url +  "?" + pStrBuf.toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the WebView initialised only once per fragment instance, so the
        // page is not reloaded when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_momoweb,
                container, false);
            ButterKnife.bind(this, rootView);
            initWebView();
        }

        // A reused rootView may still belong to the old container, and a view with a parent cannot
        // be added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming follow the fragment so the page's timers and media stop while the
        // fragment is not visible.
        if (browser != null) {
            browser.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (browser != null) {
            browser.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // dispose WebView
        if (browser != null) {
            // Releases the WebView's resources. The view must not be used after this.
            browser.destroy();
        }
    }

    @Subscribe
    public void onEventMainThread(UploadParameterHolder holder) {
        // Serialises the holder's parameter with Gson and passes it to the page function
        // getBase64.
        callJs("getBase64", new Gson().toJson(holder.getParameter()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

    }

    public void callJs(String function, String jsonData) {
        // jsonData is inserted verbatim as the argument, so it must be a valid JavaScript
        // expression. For example, ("f", "{\"a\":1}") runs f({"a":1}).
        browser.loadUrl("javascript:" + function + "(" + jsonData + ")");
    }

    /**
     * Removes saved form entries and HTTP auth credentials from the WebView database. Any
     * exception is printed and swallowed.
     */
    public final void clearFormAndAuthData() {
        try {
            final WebViewDatabase db = WebViewDatabase.getInstance(getActivity());
            if (db != null) {
                if (db.hasFormData()) {
                    db.clearFormData();
                }
                if (db.hasHttpAuthUsernamePassword()) {
                    db.clearHttpAuthUsernamePassword();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled",
        "AddJavascriptInterface"})
    public final void initWebView() {
        // Needs browser already bound by ButterKnife, since it is called from onCreateView right
        // after binding.
        WebSettings settings = browser.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSaveFormData(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Runs before any page loads, so no stale form or auth data is offered to it.
        clearFormAndAuthData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The bridge gets this fragment as its listener, so calls from the page reach onNotify and
        // onAction.
        browser.addJavascriptInterface(new JsBridge(getActivity(), getActivity(), this),
            JsBridge.interfaceName);

        webViewClient = new WebClient(null);
        browser.setWebViewClient(webViewClient);
        browser.setWebChromeClient(new WebChromeClient());
        // consume move events so the page itself does not scroll
       browser.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
        // Chooses POST when post data came in the arguments, otherwise GET. With a null url
        // nothing is loaded.
        if (postData != null && url != null) {
            postUrl(url, postData);
        } else {
            if (url != null) {
                loadUrl(url);
            }
        }
    }

    public void loadUrl(String url) {
        browser.loadUrl(url);
    }

    public void postUrl(String url, String data) {
        // Sends the body as the string's bytes in the platform default charset.
        browser.postUrl(url, data.getBytes());
    }

    @Override
    public void onNotify(String key, String value) {
        Logger.tag("MomoWebBaseFragment").d("key:%s, value:%s", key, value);

        // Forwards only while the fragment is attached and both key and value are non-null.
        // Otherwise the message is only logged.
        if (isAdded()) {
            if (eventListener != null) {
                if (key != null && value != null) {
                    eventListener.onNotify(key, value);
                } else {
                    Logger.tag("MomoWebBaseFragment").d("onJsNotifyApp receive key or value is null.");
                }
            }
        }
    }

    @Override
    public void onAction(int actionType, String actionValue) {
        Logger.tag("MomoWebBaseFragment").d("actionType:%s, actionValue:%s", actionType, actionValue);

        if (isAdded()) {
            if (eventListener != null) {
                // Unlike onNotify, forwards even when actionValue is null.
                eventListener.onAction(actionType, actionValue);
            }
        }
    }
}
