/*
 * Hosts a single web fragment for a live pre-order URL taken from the launch intent, and routes
 * back presses, login results and cart returns to that fragment. onCreate reads the URL, sets up
 * the toolbar and registers for EventBus events. Only then does it call switchMenuFunction into
 * the container, so loadUrlFromIntent and initViews must run first. A ClassBox event closes the
 * activity. Request 102 results come from login and either reload the page or open the shopping
 * cart under request 106. Request 106 results refresh the fragment's badge.
 */
package com.dorviria.shop.activitys.preorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.config.AppProperty;
import app.event.ClassBox;
import app.event.ClassHolder;
import app.event.ClassNameHolder;
import app.event.EmptyBooleanString;
import app.helpers.UrlUtils;
import app.preorder.PreOrderWebFragment;
import app.webview.JsCallbackListener;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;
import com.dorviria.shop.activitys.shoppingcart.ShoppingCartActivity;
import com.dorviria.shop.activitys.web.MomoWebBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LivePreOrderFragmentActivity extends BaseActivity implements JsCallbackListener 
{
    /**
     * Set from the "intent_live_preorder_url" extra; stays null when that extra is absent.
     */
    public String liveUrl;
	public Context context;
	public FrameLayout container;
		
	@Override
	public void onAction(int type, String data) { }

	@Override
	public void onNotify(String type, String data) { }
	
	@Override
	public void onBackPressed() {

		// Back is handled only when the container holds a MomoWebBaseFragment; with any other
		// fragment, or none, the press does nothing and the activity stays open.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
		if (fragment != null && fragment instanceof MomoWebBaseFragment) {
			MomoWebBaseFragment webFragment = (MomoWebBaseFragment) fragment;
			// A payment page closes the activity instead of stepping back through web history.
			if (UrlUtils.isPaymentUrl(webFragment.getCurrentUrl())){
				finish();
			}else if (webFragment.canGoBack()) {
				webFragment.goBackIfPossible();
			}else{
				finish();
			}
		}

	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_preorder);		
		context = this;
		loadUrlFromIntent();
		initViews();
		EventBus.getDefault().register(this);

		// Mode 1 is chosen when liveUrl is a substring of the cart URL, so a cart link opens in
		// cart mode. A null URL or any other URL takes mode 2.
		if(liveUrl!=null && UrlUtils.CartUrls.getCartUrl().contains(liveUrl)) {
			switchMenuFunction(1, getIntent().getExtras(), false, container.getId());
		} else {
			switchMenuFunction(2, getIntent().getExtras(), false, container.getId());
		}
	}
		
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		try {
			// Any exception from unregistering is swallowed, so teardown always completes.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) { }
	}
	
	public final void loadUrlFromIntent() 
	{
		Intent intent;
		intent = getIntent();
		// getExtras() must be non-null here, so callers have to start this activity with a Bundle;
		// a missing URL key only leaves liveUrl null.
		liveUrl = intent.getExtras().getString("intent_live_preorder_url");
	}

	public final void initViews() 
	{
		container = (FrameLayout) findViewById(R.id.container);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
				
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}
	}

	@Subscribe
	public void onEventMainThread(ClassBox t) {
		finish();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			// 102 is the login flow; its data carries the success flag, the target URL and a
			// finish type.
			case 102:{
				Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);

				if(data==null) { return; }


				if(data.getBooleanExtra("intent_login_success", false)) {
					// Login success is broadcast before choosing between a reload and opening the
					// cart.
					EventBus.getDefault().post(new EmptyBooleanString(true, ""));

					// When the login target is not the cart, the current page is reloaded so it
					// reflects the logged-in state.
					if( !data.getStringExtra("intent_login_url").contains("shoppingCart.momo") ) {

						if(f instanceof MomoWebBaseFragment) {
							((MomoWebBaseFragment)f).reloadWebView();
						}

					} else {
						// open shopping cart

						if(f!=null && f instanceof MomoWebBaseFragment) {
							// The current fragment's class and tag are broadcast before the cart
							// opens.
							EventBus.getDefault().post(new ClassNameHolder(f.getClass(), f.getTag()));
						}
						Intent intent = new Intent(context, ShoppingCartActivity.class);
						Bundle b = new Bundle();
						b.putString("intent_live_preorder_url", "https://" + AppProperty.host + "/shoppingCart.momo?cart=normal10");
						intent.putExtras(b);
						startActivityForResult(intent, 106);

					}

					// the finish type is read but not acted on
					String type = data.getStringExtra("intent_login_finish_type");
					type.equals("2");

				} else {
					// A result without login success posts ClassHolder(MainActivity.class) instead
					// of touching the fragment.
					EventBus.getDefault().post(new ClassHolder(MainActivity.class));
				}

			}
			break;
			// 106 is the return from ShoppingCartActivity; only a PreOrderWebFragment has its
			// badge reloaded.
			case 106: {
				Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
				if (fragment!=null && fragment instanceof PreOrderWebFragment) {
					((PreOrderWebFragment)fragment).loadBadge();
				}
				break;
			}
		}
	}
}
