/*
 * Shows pre-order web content on top of MomoWebBaseFragment and adds a toolbar with a cart badge
 * and a home button. onCreate reads the page URL from the arguments and passes it to
 * loadDefaultUrl. When the page sends a notification whose method name matches the web-title
 * string, the title is posted to a main-looper Handler, which applies it only while the fragment
 * is attached. The cart item opens ShoppingCartActivity. The home item either posts an event for
 * MainActivity or finishes the host with RESULT_OK.
 */
package app.preorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorviria.mobile.domain.data.model.BadgeRootResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.activitys.shoppingcart.ShoppingCartActivity;
import com.dorviria.shop.activitys.web.MomoWebBaseFragment;

import app.api.ApiFacade;
import app.event.ClassParamOnly;
import app.helpers.UrlUtils;
import app.toolbar.ToolbarMenuHelper;
import observer.ApiObserver;
import logging.Logger;

import org.greenrobot.eventbus.EventBus;

public class PreOrderWebFragment extends MomoWebBaseFragment {
    /**
     * Names the log entries written in onAction.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Assigned in onCreateOptionsMenu before loadBadge is called. loadBadge writes into it, so it
     * must not run before the menu is inflated.
     */
    public TextView cartCountView;

    /**
     * Bound to the main looper, so setTitle runs on the UI thread whichever thread sends the
     * message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 設定標題
            switch (msg.what) {
                // The value 1 marks a title message whose obj holds the title string. isAdded is
                // checked again because the message can be handled after the fragment has been
                // detached.
                case 1:
                    if (isAdded())
                        setTitle((String) msg.obj);
                    break;
            }
        }
    };
    
    @Override
    public void loadBadge() {
        addSubscription(ApiFacade.getBadge3()
                .subscribeWith(new ApiObserver<BadgeRootResult>() {
                    @Override
                    public void onNext(BadgeRootResult tRoot) {
                        // The badge shows only when the count is non-null, not "0" and not empty.
                        // For example "3" shows the badge with 3, while "0" or "" hides it.
                        if (tRoot.getBadgeItemResult().getCart() != null && !tRoot.getBadgeItemResult().getCart().equals("0") && !tRoot.getBadgeItemResult().getCart().equals("")) {
                            cartCountView.setVisibility(View.VISIBLE);
                            cartCountView.setText(tRoot.getBadgeItemResult().getCart());
                        } else {
                            cartCountView.setVisibility(View.GONE);
                        }
                    }
                })
        );
    }

    @Override
    public void onNotify(String methodName, String args) {
        super.onNotify(methodName, args);
        //  設定標題
        if (isAdded()) {
            // getString needs an attached fragment, which is why this runs inside the isAdded
            // check.
            String notifyAppMethod_seTitle = getString(R.string.notifyApp_method_webTitle);
            if (methodName.equals(notifyAppMethod_seTitle)) {
                // what=1 makes the handler treat this as a title update.
                Message sendMsg = Message.obtain(handler, 1);
                sendMsg.obj = args;
                sendMsg.sendToTarget();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // When there are no arguments, null is passed on to loadDefaultUrl.
        String url = null;
        if (arguments != null) {
            url = arguments.getString("intent_live_preorder_url");
        }
        // Without this call onCreateOptionsMenu is never called, and the cart and home items would
        // not appear.
        setHasOptionsMenu(true);
        loadDefaultUrl(url);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs every time the view is created, and before the base class inflates it.
        reloadWebView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home, menu);
        final MenuItem cartItem = menu.findItem(R.id.cart);
        // Clicks on a custom action view do not reach onOptionsItemSelected by themselves, so each
        // listener below forwards its click there.
        FrameLayout rootView = (FrameLayout) cartItem.getActionView();
        cartCountView = rootView.findViewById(R.id.txtCount);
        loadBadge();
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(cartItem);
            }
        });
        final MenuItem item = menu.findItem(R.id.go_home);
        FrameLayout rootView2 = (FrameLayout) item.getActionView();
        rootView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(item);
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cart:
                Intent intent = new Intent(getContext(), ShoppingCartActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("intent_live_preorder_url", UrlUtils.CartUrls.getCartUrl());
                intent.putExtras(bundle);
                // Started through the activity, so the result with request code 106 goes to the
                // activity's onActivityResult and not to this fragment.
                getActivity().startActivityForResult(intent, 106);
                break;
            case R.id.go_home:
                // In MainActivity (the cart page pushed there) the home tab is shown and the app
                // stays open. Other hosts return RESULT_OK to whatever started them, then close.
                if (getActivity() instanceof MainActivity) {
                    EventBus.getDefault().post(new ClassParamOnly(MainActivity.class));
                    break;
                }
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
        }
        // The base handler still runs for every item, and its return value is what this method
        // returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Fragment createContentFragment() {
        // This fragment serves as its own content fragment.
        return this;
    }
    
    @Override
    public int getLayoutId() {
        return 2;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The action menu is set up again on every resume.
        initActionMenu();
    }
    
    @Override
    public void onAction(int actionId, String actionValue) {
        super.onAction(actionId, actionValue);
        Logger.forTag(tag).log("actionType: %s, actionValue: %s", actionId, actionValue);
    }

    @Override
    public ToolbarMenuHelper createToolbarMenu(Menu menu) {
        // Supplies no helper; the toolbar items come from onCreateOptionsMenu.
        return null;
    }
}
