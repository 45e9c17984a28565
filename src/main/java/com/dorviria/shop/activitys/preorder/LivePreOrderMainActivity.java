/*
 * Shows live pre-order program lists as three tabs under a banner, with a cart badge in the
 * toolbar. Each onResume fetches page titles and then chains three program-list requests, one per
 * title time. These fill preOrderLists in tab order, and only after the third does bindContent
 * push the data into PreOrderPagerAdapter, which builds one PreOrderListFragment per list. A
 * generation counter discards responses from a chain that a newer one has replaced. EventBus
 * ClassBox events close the activity, and ClassOnlyRef events rerun the chain with the stored
 * titles. Cart and banner navigation return through request 106, which refreshes the badge.
 */
package com.dorviria.shop.activitys.preorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiFacade;
import app.event.ClassBox;
import app.event.ClassOnlyRef;
import app.event.UrlHolder;
import app.helpers.AppSession;
import app.helpers.UrlUtils;
import app.preorder.PreOrderListFragment;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dorviria.mobile.domain.data.model.BadgeRootResult;
import com.dorviria.mobile.domain.data.model.livepreorder.GetLivePreOrderParams;
import com.dorviria.mobile.domain.data.model.livepreorder.LivePreOrderResult;
import com.dorviria.mobile.domain.data.model.livepreorder.PreOrderList;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;
import com.dorviria.shop.activitys.shoppingcart.ShoppingCartActivity;

import java.util.ArrayList;

import observer.ApiObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LivePreOrderMainActivity extends BaseActivity 
{
	public ViewPager viewPager;
	public TabLayout tabLayout;
	public AppBarLayout appBarLayout;
	public PreOrderPagerAdapter pagerAdapter;
    public TextView cartCountView;
	public ImageView bannerView;
	/**
	 * Outer index is the tab. This same list instance is handed to the adapter, and it is cleared
	 * and refilled on each load chain.
	 */
	public ArrayList<ArrayList<PreOrderList>> preOrderLists = new ArrayList<ArrayList<PreOrderList>>();
	public Context context;
	public View emptyView;
	/**
	 * Tells bindContent whether to restore currentTab; the first bind leaves the pager on its
	 * default page.
	 */
	public boolean firstLoadDone = false;
	/**
	 * Updated by the page-change listener so the selected tab survives the adapter recreating its
	 * pages.
	 */
	public int currentTab = 0;
	public LivePreOrderResult preOrderResult;
	/**
	 * Incremented once at the start of each load chain; responses carrying an older value are
	 * ignored.
	 */
	private int loadGeneration = 0;
	
	public View getEmptyView() { return emptyView; }
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_preorder_main);

		context = this;
		viewPager = findViewById(R.id.view_pager);
	    tabLayout = findViewById(R.id.tablayout);
	    appBarLayout = findViewById(R.id.app_bar);
	    bannerView = findViewById(R.id.preorder_banner);
	    
	    toolbar = (Toolbar) findViewById(R.id.toolbar);

		// At this point preOrderResult is null and preOrderLists is empty, so the pager has zero
		// pages and blank titles until the first bindContent.
		pagerAdapter = new PreOrderPagerAdapter(getSupportFragmentManager(), preOrderResult, preOrderLists);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
		
		EventBus.getDefault().register(this);

		setToolbarTitle(R.string.toolbar_live_preorder);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				currentTab = position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { }
			
			@Override
			public void onPageScrollStateChanged(int arg0) { }
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater;
		inflater = getMenuInflater();
		inflater.inflate(R.menu.shopping_cart, menu);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) { }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// 101 returns a product URL. Goods pages are posted as UrlHolder with -1; anything else,
		// including a null URL, opens LivePreOrderFragmentActivity without expecting a result.
		if (requestCode == 101) {
			if (data == null) {
				return;
			}
			Intent intent;
			String url = data.getStringExtra("producturl_bundle");
			if (url != null && url.contains("goods.momo")) {
				EventBus.getDefault().post(new UrlHolder(url, -1));
			} else {
				intent = new Intent(context, LivePreOrderFragmentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("intent_live_preorder_url", url);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		}else if(requestCode == 106) {
			loadCartBadge();
			if(resultCode == Activity.RESULT_OK){
				finish();
			}
		}else if(requestCode == 102) {
			loadCartBadge();
		}
		
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		final MenuItem item = menu.findItem(R.id.cart);
        // Clicks on a custom action view do not trigger onOptionsItemSelected by themselves, so
        // both action views forward their clicks explicitly.
        FrameLayout rootView = (FrameLayout) item.getActionView();

        cartCountView = rootView.findViewById(R.id.txtCount);
        // The badge is re-requested every time the menu is prepared, after cartCountView has been
        // bound.
        loadCartBadge();
        
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onOptionsItemSelected(item);
            }
        });
        
        final MenuItem goHomeItem = menu.findItem(R.id.go_home);
        FrameLayout goHome = (FrameLayout) goHomeItem.getActionView();
        goHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onOptionsItemSelected(goHomeItem);
			}
		});
        return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.cart:
			Intent intent = new Intent(context, ShoppingCartActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("intent_live_preorder_url", UrlUtils.CartUrls.getCartUrl());
			intent.putExtras(bundle);
			startActivityForResult(intent, 106);
			break;
		case R.id.go_home:
			// RESULT_OK is set before leaving so the calling activity can tell that a "go home"
			// ended this screen.
			setResult(Activity.RESULT_OK);
			onBackPressed();
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Every resume restarts the full titles-then-lists chain, so data is refreshed after
		// returning from another screen.
		loadPageTitles();
	}

	@Subscribe public void onEventMainThread(ClassBox input) {
		finish();
	}
	
	@Subscribe
	public void onEventMainThread(ClassOnlyRef input) {
		GetLivePreOrderParams params;
		params = new GetLivePreOrderParams();
		params.setAction("getProgramList");
		// Needs preOrderResult from an earlier successful loadPageTitles, and uses the first
		// title's time to restart at tab 0.
		params.setPageTitleTime(preOrderResult.getTitleInfo().getPageTitle().get(0).getPageTitleTime());
		params.setCustNo(AppSession.getToken());
		
		loadProgramList(params, 0);
	}
	
	public final void showApiError() 
	{
		hideProgress();
		Toast.makeText(context, getString(R.string.api_respons_error), Toast.LENGTH_SHORT).show();
	}

	public final void loadPageTitles() 
	{
		// This progress indicator is hidden by bindContent, or by showApiError when any request in
		// the chain fails.
		showProgress();
		GetLivePreOrderParams params;
		params = new GetLivePreOrderParams();
		params.setAction("getPageTitle");
		
		addDisposable(ApiFacade.getLivePreOrder(params).subscribeWith(new ApiObserver<LivePreOrderResult>() {
			@Override
			public void onNext(LivePreOrderResult entity) 
			{
				preOrderResult = entity;
				
				GetLivePreOrderParams params;
				params = new GetLivePreOrderParams();
				params.setAction("getProgramList");
				params.setPageTitleTime(preOrderResult.getTitleInfo().getPageTitle().get(0).getPageTitleTime());
				params.setCustNo(AppSession.getToken());
				
				loadProgramList(params, 0);
			}
			
			@Override
			public void onError(Throwable th) 
			{
				super.onError(th);
				showApiError();
			}
		}));
	}
	
	public final void loadProgramList(GetLivePreOrderParams params, final int tabIndex) 
	{
		// Only a tab 0 call starts a new generation, while tabs 1 and 2 inherit the current one.
		// Example: resuming twice makes chains 1 and 2. A late tab 1 reply from chain 1 then sees
		// 1 != 2, is dropped, and no further requests follow from it.
		final int generation = tabIndex == 0 ? ++loadGeneration : loadGeneration;
		addDisposable(ApiFacade.getLivePreOrder(params).subscribeWith(new ApiObserver<LivePreOrderResult>() {
			@Override
			public void onNext(LivePreOrderResult entity) 
			{
				if (generation != loadGeneration) {
					return;
				}
				switch (tabIndex) {
				case 0:
					// Clearing on the tab 0 reply keeps lists from a previous load from piling up.
					// Because of the fixed order, lists land at indexes 0, 1 and 2.
					preOrderLists.clear();
					preOrderLists.add(entity.getPreOrderList());
					GetLivePreOrderParams params;
					params = new GetLivePreOrderParams();
					params.setAction("getProgramList");
					// Each step reads the next page title's time, so the title list must hold at
					// least three entries.
					params.setPageTitleTime(preOrderResult.getTitleInfo().getPageTitle().get(1).getPageTitleTime());
					params.setCustNo(AppSession.getToken());
					
					loadProgramList(params, 1);
					break;
				case 1:
					preOrderLists.add(entity.getPreOrderList());
					params = new GetLivePreOrderParams();
					params.setAction("getProgramList");
					params.setPageTitleTime(preOrderResult.getTitleInfo().getPageTitle().get(2).getPageTitleTime());
					params.setCustNo(AppSession.getToken());
					
					loadProgramList(params, 2);
					break;
				case 2:
					preOrderLists.add(entity.getPreOrderList());
					loadCartBadge();
					// The UI is bound only after all three lists arrive, so the pager never shows
					// a partial set of tabs.
					bindContent();
					break;
				}
			}
			
			@Override
			public void onError(Throwable th) 
			{
				super.onError(th);
				showApiError();
			}
		}));
	}
	
	public final void bindContent() 
	{
		

		Glide.with(context).load(preOrderResult.getTitleInfo().getBannerImage()).into(bannerView);
		bannerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = preOrderResult.getTitleInfo().getBannerUrl();
				if (url!=null && url.contains("goods.momo")) {
					// Goods banners are posted with request code 106; other banner URLs open
					// LivePreOrderFragmentActivity under 106, whose return refreshes the badge.
					EventBus.getDefault().post(new UrlHolder(preOrderResult.getTitleInfo().getBannerUrl(), 106));
				}else{
					Intent intent = new Intent(context, LivePreOrderFragmentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("intent_live_preorder_url", url);
					intent.putExtras(bundle);
					startActivityForResult(intent, 106);
				}
				
			}
		});
		// update rebuilds every fragment from the refilled lists.
		pagerAdapter.update(preOrderResult, preOrderLists);
		pagerAdapter.notifyDataSetChanged();
		if (!firstLoadDone) {
			firstLoadDone = true;
		}else{
			// Because getItemPosition returns POSITION_NONE, every page is recreated, so the tab
			// the user had selected is restored explicitly.
			viewPager.setCurrentItem(currentTab);
		}
		
		// onSale becomes 2 when any item in the first tab's list has type "2". For example, types
		// "1", "2" collapse the app bar, while "1", "3" leave it as it is.
		int onSale = -1;
		if (preOrderLists.get(0)!=null) {
			for( PreOrderList l : preOrderLists.get(0)) {

				if("2".equals(l.getType())) {
					onSale = 2;
					break;
				}
			}
			
		}
		
		
		if(onSale == 2) {
			appBarLayout.setExpanded(false);
		}
		
		hideProgress();
	}
	
	public final void loadCartBadge() 
	{
		addDisposable(ApiFacade.getBadge3()
                .subscribeWith(new ApiObserver<BadgeRootResult>() {
			@Override
			public void onNext(BadgeRootResult result) {
				if(result.getBadgeItemResult() == null) { return; }
				// The badge is hidden for a null, "0" or empty count; a count such as "3" is shown
				// as "3".
				if(result.getBadgeItemResult().getCart() != null 
						&& !"0".equals(result.getBadgeItemResult().getCart())
						&& ! result.getBadgeItemResult().getCart().isEmpty()) {
					
					cartCountView.setVisibility(View.VISIBLE);
					cartCountView.setText(result.getBadgeItemResult().getCart());
				} else {
					cartCountView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onError(Throwable throwable) 
			{
				super.onError(throwable);
				// On failure only the progress indicator is hidden, and the badge keeps its last
				// state.
				hideProgress();
			}
		}));
	}

	public class PreOrderPagerAdapter extends FragmentStatePagerAdapter 
	{
		public ArrayList<Fragment> fragments;
		public LivePreOrderResult preOrderResult;
		
		public PreOrderPagerAdapter(FragmentManager fm, LivePreOrderResult preOrderResult, ArrayList<ArrayList<PreOrderList>> preOrderLists) 
		{
			super(fm);
			this.preOrderResult = preOrderResult;
			buildFragments(preOrderLists);
		}
		
		@Override
		public int getItemPosition(Object object) 
		{
			// Returning POSITION_NONE makes FragmentStatePagerAdapter destroy and recreate every
			// page on notifyDataSetChanged, so rebuilt fragments replace the old ones.
			return POSITION_NONE;
		}
		
		@Override
		public int getCount() 
		{
			return fragments.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) 
		{
			// Falls back to an empty title when the result, the title info or that entry's name is
			// missing, which covers the period before the first load.
			return preOrderResult == null || preOrderResult.getTitleInfo() == null || preOrderResult.getTitleInfo().getPageTitle().get(position) == null || preOrderResult.getTitleInfo().getPageTitle().get(position).getPageTitleName() == null ? "" : preOrderResult.getTitleInfo().getPageTitle().get(position).getPageTitleName();
		}
		
		@Override
		public Fragment getItem(int position) 
		{
			return fragments.get(position);
		}
		
		public void update(LivePreOrderResult preOrderResult, ArrayList<ArrayList<PreOrderList>> preOrderLists) 
		{
			this.preOrderResult = preOrderResult;
			buildFragments(preOrderLists);
		}
		
		public final void setFragments(ArrayList<Fragment> fragments) 
		{
			// The old list is cleared before the swap; buildFragments always passes a newly
			// created list, so the new fragments are not affected.
			if(this.fragments != null) {
				this.fragments.clear();
			}
			this.fragments = fragments;
			notifyDataSetChanged();
		}
		
		public void buildFragments(ArrayList<ArrayList<PreOrderList>> preOrderLists) 
		{
			ArrayList<Fragment> buildedFragments;
			buildedFragments = new ArrayList<Fragment>();
			
			int size;
			size = preOrderLists.size();
			// Builds one fragment per inner list, with i as its tab position, so the page count
			// equals preOrderLists.size().
			for (int i = 0; i < size; i++) {
				Fragment fragment;
				fragment = PreOrderListFragment.newInstance(i, preOrderLists.get(i));
				buildedFragments.add(fragment);
			}

			setFragments(buildedFragments);
		}
	}

}
