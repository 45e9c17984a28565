/*
 * Web page fragment built from a NavigationRequest, whose URL, title, post data, parameter and
 * login-pop flag go into its arguments. It reloads its WebView when the view is created and each
 * time it is shown again. A page's web-title notification becomes the toolbar title through a
 * main-looper Handler, since script bridge calls arrive off the main thread. A static flag set for
 * app-push URLs makes the next toolbar-menu creation return no menu.
 */
package app.webview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.web.MomoWebBaseFragment;

import app.toolbar.ToolbarMenuHelper;

import navigation.NavigationRequest;

import logging.Logger;

import app.util2.ShopUrl;

public class WebFragment extends MomoWebBaseFragment {

    public final String tag = getClass().getSimpleName();

    /**
     * Only what == 1 carries a title. isAdded is checked again because the fragment may detach
     * between posting and delivery.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && isAdded()) {
                setTitle((String) msg.obj);
            }
        }
    };

    /**
     * The flag is static, so it is shared by all instances. newInstance sets it, and the first
     * createToolbarMenu call from any WebFragment clears it.
     */
    public static boolean hideMenuOnce = false; //App Push only

    public static WebFragment newInstance(NavigationRequest request) {
        WebFragment f = new WebFragment();
        Bundle args = new Bundle();
        args.putString("bundle_url", request.getUrl());
        args.putString("bundle_title", request.getTitle());
        args.putString("bundle_post_data", request.getPostData());
        args.putString("bundle_paramter", request.getParameter() );
        args.putBoolean("bundle_login_pop", request.isLoginPop());
        f.setArguments(args);

        if(ShopUrl.isAppPushUrl(request.getUrl()) ) {
            hideMenuOnce = true;
        }

        return f;
    }


    public WebFragment() {
    }

    @Override
    public ToolbarMenuHelper createToolbarMenu(Menu menu) {
        if (hideMenuOnce) {
            hideMenuOnce = false;
            // Returning null means this call produces no toolbar menu. The next call builds one
            // normally.
            return null;
        }
        return new ToolbarMenuHelper(getHostActivity(), menu, true, this);
    }


    @Override
    public void onNotify(String method, String value) {
        super.onNotify(method, value);
        // The return comes before getString, which needs an attached fragment.
        if (!isAdded()) {
            return;
        }
        if (method.equals(getString(R.string.notifyApp_method_webTitle))) {
            // Message.obtain takes a pooled message, and sendToTarget posts it to the handler
            // above.
            Message msg = Message.obtain(handler, 1);
            msg.obj = value;
            msg.sendToTarget();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reloadWebView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // 切換tab回來時，自動更新數值
        if (!hidden) {
            reloadWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action menu is rebuilt on every resume.
        initActionMenu();
    }

    @Override
    public void onAction(int actionType, String actionValue) {
        super.onAction(actionType, actionValue);
        Logger.tag(tag).debug("actionType: %s, actionValue: %s", actionType, actionValue);
    }

    @Override
    public int getLayoutId() {
        return 2;
    }

    @Override
    public Fragment createContentFragment() {
        return this;
    }
}
