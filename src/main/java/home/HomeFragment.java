/*
 * Home screen fragment that shows shop tabs in a ViewPager with a tab strip and a drop-down grid
 * menu listing the same tabs. onCreateView binds the views, then rebuilds the tabs from JSON
 * cached in preferences and always fetches fresh tabs. A fetched result rebuilds the pager only
 * when it differs from the cache or no adapter exists yet, and it then replaces the cache. A
 * default search keyword is fetched the same way and stored only when it changes. Page swipes,
 * menu picks and EventBus events keep pager and menu selection in step, while lifecycle calls
 * drive a 20-second view timer.
 */
package home;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.toolbar.BaseActionBarFragment;
import app.toolbar.ToolbarMenuHelper;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.dorviria.mobile.domain.data.model.MomoBasicApiRequest;
import com.dorviria.mobile.domain.data.model.homepagev2.TabsResult;
import com.dorviria.mobile.domain.data.model.searchv2.DefaultKeywordParameter;
import com.dorviria.mobile.domain.data.model.searchv2.DefaultKeywordResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.zenrolor.sdk.TrackHelper;

import app.device.DeviceInfoCache;
import app.helpers.NotificationHelper;
import app.helpers.StringUtil;

import app.api.ApiFacade;

import app.event.IntValueHolder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import observer.ApiObserver;

import org.greenrobot.eventbus.Subscribe;

import kotlin.text.StringsKt;

import util.CommonUtils;

import androidx.viewpager.widget.PagerAdapter;

import kotlin.collections.CollectionsKt;

public final class HomeFragment extends BaseActionBarFragment implements ViewPager.OnPageChangeListener {
   /**
    * Built through the marker constructor with null, which simply delegates to the no-argument
    * constructor.
    */
   public static final HomeFragment.Factory factory = new HomeFragment.Factory(null);
   /**
    * Cleared in onDestroyView, so no cached view outlives the view hierarchy.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   /**
    * The view fields are assigned in bindViews; each read below checks for null and throws
    * UninitializedPropertyAccessException if bindViews has not run yet.
    */
   public TabLayout tabLayout;
   public ViewPager viewPager;
   public RecyclerView menuRecyclerView;
   public RelativeLayout menu;
   public ConstraintLayout menuList;
   public ImageView arrow;
   public View mask;
   /**
    * Stays null until setupTabs runs; loadTabs relies on that null to rebuild even when the
    * fetched tabs equal the cache.
    */
   public TabPagerAdapter viewPagerAdapter;
   public MenuAdapter menuAdapter;
   public GridLayoutManager layoutManager;
   /**
    * Whether the drop-down menu is showing; toggleMenu reads it to pick the open or close
    * animations and then flips it.
    */
   public boolean isOpen;
   /**
    * Gate for tab-selection tracking: it goes false once a selection is reported, so selections
    * within the next second are not reported.
    */
   public boolean isTrackingHomeTab = true;
   // Reports once the home page has stayed open for 20 seconds
   public final CountDownTimer countDownTimer = new CountDownTimer(20000L, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
      }

      @Override
      public void onFinish() {
         // The label carries the device id from DeviceInfoCache, so the event can be tied to one
         // device.
         App.getInstance().trackContentEvent(
            HomeFragment.this.getString(R.string.ga4f_event_home_page_20_sec),
            HomeFragment.this.getString(R.string.ga_event_category_homepage),
            HomeFragment.this.getString(R.string.ga4f_event_label_device_id, DeviceInfoCache.getDeviceId())
         );
      }
   };

   @Override
   public int getLayoutId() {
      return 1;
   }

   @Override
   public ToolbarMenuHelper createToolbarMenu(Menu menu) {
      // The toolbar is built against the host activity, with this fragment passed in as the
      // helper's last argument.
      return new ToolbarMenuHelper(this.getHostActivity(), menu, false, this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      View view = inflater.inflate(R.layout.frag_main_v2, container, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      // bindViews must run first, since restoreTabs calls setupTabs, which reads the pager, tab
      // strip and menu views.
      this.bindViews(view);
      // Shows the stored keyword at once, before the network request below answers.
      this.applyDefaultSearchKeyword();
      this.restoreTabs();
      this.requestDefaultKeyword();
      this.loadBadge();
      return view;
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // After a hide or show transaction the fragment's own lifecycle state does not change, so
      // pause/stop and start/resume are forwarded by hand to every child fragment and to this
      // fragment; that is what stops and restarts the countdown timer.
      if (hidden) {
         for (Fragment fragment : this.getChildFragmentManager().getFragments()) {
            fragment.onPause();
            fragment.onStop();
         }

         this.onPause();
         this.onStop();
      } else {
         for (Fragment fragment : this.getChildFragmentManager().getFragments()) {
            fragment.onStart();
            fragment.onResume();
         }

         // Children are started before this fragment, and they are stopped before it on the hiding
         // path.
         this.onStart();
         this.onResume();
         // On becoming visible again, the keyword and badge are refreshed just as in onCreateView.
         this.applyDefaultSearchKeyword();
         this.requestDefaultKeyword();
         this.loadBadge();
      }

   }

   @Override
   public void onStart() {
      super.onStart();
      // Each start restarts the countdown from 20 seconds.
      this.countDownTimer.start();
   }

   @Override
   public void onStop() {
      super.onStop();
      this.countDownTimer.cancel();
   }

   /**
    * The event value is used directly as the page index for an animated pager jump; it is not
    * range-checked here.
    */
   @Subscribe
   public final void onEventMainThread(IntValueHolder event) {
      Intrinsics.checkNotNullParameter(event, "event");
      ViewPager pager = this.viewPager;
      if (pager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewPager");
         pager = null;
      }

      pager.setCurrentItem(event.getValue(), true);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      this.initActionMenu();
      new NotificationHelper(this.requireContext());
   }

   public final void loadDefaultKeyword(final DefaultKeywordParameter params) {
      this.addSubscription(ApiFacade.Companion.getDefaultKeywords(params).subscribeWith(new ApiObserver<DefaultKeywordResult>() {
         @Override
         public void onNext(DefaultKeywordResult result) {
            Intrinsics.checkNotNullParameter(result, "result");
            DefaultKeywordResult.DataResult dataResult = result.component1();
            String keyword = null;
            // Acts only when the response has a non-empty keyword list; the first entry's keyword
            // is used, and null becomes "".
            if (CommonUtils.hasItems(dataResult == null ? null : dataResult.getKeywordArray())) {
               if (dataResult != null) {
                  List<DefaultKeywordResult.KeyWordResult> keywordArray = dataResult.getKeywordArray();
                  if (keywordArray != null) {
                     DefaultKeywordResult.KeyWordResult firstKeyword = CollectionsKt.getOrNull(keywordArray, 0);
                     if (firstKeyword != null) {
                        keyword = firstKeyword.getKeyword();
                     }
                  }
               }

               if (keyword == null) {
                  keyword = "";
               }

               // Stores the keyword only when it is non-blank and differs, ignoring case, from the
               // stored one, which defaults to the toolbar_bar_main string; e.g. stored "Shoes"
               // with response "shoes" writes nothing.
               if (!StringsKt.isBlank(keyword) && !StringsKt.equals(keyword,
                     App.getInstance().getPreferences()
                        .getString("pref_default_search_keyword", HomeFragment.this.getString(R.string.toolbar_bar_main)),
                     true)) {
                  App.getInstance()
                     .getPreferences()
                     .edit()
                     .putString("pref_default_search_keyword", keyword)
                     .apply();
                  // Reapplies after saving so the search box shows the new keyword without waiting
                  // for the next show.
                  HomeFragment.this.applyDefaultSearchKeyword();
               }
            }

         }
      }));
   }

   public final void loadTabs() {
      this.addSubscription(ApiFacade.Companion.getHomeTabs2(new MomoBasicApiRequest())
         .subscribeWith(new ApiObserver<TabsResult>() {
            @Override
            public void onNext(TabsResult result) {
               Intrinsics.checkNotNullParameter(result, "result");

               String tabJson;
               try {
                  // The result is turned back into JSON so it can be compared as a string with the
                  // copy cached by restoreTabs and earlier fetches.
                  tabJson = (new Gson()).toJson(result);
                  Intrinsics.checkNotNullExpressionValue(tabJson, "Gson().toJson(result)");
                  if (StringUtil.isNotEmpty(tabJson)) {
                     String savedJson = App.getInstance().getPreferences().getString("pref_home_tab", "");
                     if (savedJson == null) {
                        savedJson = "";
                     }

                     // Rebuilds when the JSON differs from the cache, or when it matches but no
                     // adapter exists because restoring from the cache failed.
                     if (!Intrinsics.areEqual(savedJson, tabJson)) {
                        HomeFragment.this.setupTabs(result);
                     } else if (HomeFragment.this.viewPagerAdapter == null) {
                        HomeFragment.this.setupTabs(result);
                     }

                     // The cache is overwritten after every non-empty result, changed or not.
                     App.getInstance().getPreferences().edit().putString("pref_home_tab", tabJson).apply();
                  }
               } catch (JsonIOException e) {
               }

            }

            @Override
            public void onError(Throwable throwable) {
               Intrinsics.checkNotNullParameter(throwable, "throwable");
               // Error handling is left to ApiObserver's default.
               super.onError(throwable);
            }
         }));
   }

   public final void requestDefaultKeyword() {
      // The keyword request sends empty customer and category codes and the host value "tvapp".
      DefaultKeywordParameter params = new DefaultKeywordParameter();
      DefaultKeywordParameter.AskKeyword askKeyword = new DefaultKeywordParameter.AskKeyword();
      askKeyword.setCustNo("");
      askKeyword.setCatgoryCode("");
      params.setHost("tvapp");
      params.setData(askKeyword);
      this.loadDefaultKeyword(params);
   }

   /**
    * Every call builds new pager and menu adapters, so a later call replaces the tabs shown by an
    * earlier one; restoreTabs followed by loadTabs can call this twice.
    */
   public final void setupTabs(TabsResult tabsResult) {
      FragmentManager childFragmentManager = this.getChildFragmentManager();
      Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
      this.viewPagerAdapter = new TabPagerAdapter(childFragmentManager);
      ViewPager pager = this.viewPager;
      if (pager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewPager");
         pager = null;
      }

      pager.addOnPageChangeListener(this);
      pager = this.viewPager;
      if (pager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewPager");
         pager = null;
      }

      TabPagerAdapter pagerAdapter = this.viewPagerAdapter;
      if (pagerAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewPagerAdapter");
         pagerAdapter = null;
      }

      pager.setAdapter(pagerAdapter);
      TabLayout tabs = this.tabLayout;
      if (tabs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
         tabs = null;
      }

      // 0 is TabLayout.MODE_SCROLLABLE, so the tabs scroll rather than squeezing into the strip's
      // width.
      tabs.setTabMode(0);
      FragmentActivity activity = this.getActivity();
      // The drop-down menu lays the tab entries out in a grid of 3 columns.
      this.layoutManager = new GridLayoutManager(activity, 3);
      RecyclerView recyclerView = this.menuRecyclerView;
      if (recyclerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("menuRecyclerView");
         recyclerView = null;
      }

      GridLayoutManager gridLayoutManager = this.layoutManager;
      if (gridLayoutManager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
         gridLayoutManager = null;
      }

      recyclerView.setLayoutManager(gridLayoutManager);
      pagerAdapter = this.viewPagerAdapter;
      if (pagerAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewPagerAdapter");
         pagerAdapter = null;
      }

      // The tabs go into the adapter before setupWithViewPager, which builds the strip's tabs from
      // the adapter's pages.
      pagerAdapter.setTabs(tabsResult.getTabs());
      tabs = this.tabLayout;
      if (tabs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
         tabs = null;
      }

      pager = this.viewPager;
      if (pager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewPager");
         pager = null;
      }

      tabs.setupWithViewPager(pager);
      PagerAdapter adapterBase = this.viewPagerAdapter;
      if (adapterBase == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewPagerAdapter");
         adapterBase = null;
      }

      // Tells the pager its page set has changed now that the tabs are filled in.
      adapterBase.notifyDataSetChanged();
      List tabList = tabsResult.getTabs();
      // The menu gets the same tab list as the pager, so a menu position matches a page index.
      this.menuAdapter = new MenuAdapter(tabList);
      // Reaching the end of the menu closes it and jumps to the chosen tab
      this.menuAdapter.setOnBottomReachedListener(position -> {
         this.toggleMenu();
         ViewPager targetPager = this.viewPager;
         if (targetPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            targetPager = null;
         }

         targetPager.setCurrentItem(position, true);
      });
      MenuAdapter adapter = this.menuAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMenuAdapter");
         adapter = null;
      }

      // Highlights the first entry to match the first page of the new adapter.
      adapter.setSelectedPosition(0);
      recyclerView = this.menuRecyclerView;
      if (recyclerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("menuRecyclerView");
         recyclerView = null;
      }

      adapter = this.menuAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMenuAdapter");
         adapter = null;
      }

      recyclerView.setAdapter(adapter);
   }

   /**
    * Cached tabs, if any, are shown at once, and loadTabs runs on every path: when the cache is
    * empty, when it cannot be parsed, and after any other exception.
    */
   public final void restoreTabs() {
      try {
         String tabJson = App.getInstance().getPreferences().getString("pref_home_tab", "");
         if (tabJson == null) {
            tabJson = "";
         }

         if (StringUtil.isNotEmpty(tabJson)) {
            try {
               TabsResult tabsResult = (TabsResult)(new Gson()).fromJson(tabJson, TabsResult.class);
               Intrinsics.checkNotNullExpressionValue(tabsResult, "Gson().fromJson(tabJson, TabsResult::class.java)");
               this.setupTabs(tabsResult);
            } catch (JsonSyntaxException e) {
            }

            this.loadTabs();
         } else {
            this.loadTabs();
         }

      } catch (Exception e) {
         // Any other failure while restoring still leads to a fresh fetch.
         this.loadTabs();
      }
   }

   public final void toggleMenu() {
      if (!this.isOpen) {
         this.isOpen = true;
         Animation rotateClockWiseAnim = AnimationUtils.loadAnimation(this.getActivity(), R.anim.rotate_clockwise);
         // fillAfter keeps the arrow at its rotated end position once the animation finishes.
         rotateClockWiseAnim.setFillAfter(true);
         ImageView arrowView = this.arrow;
         if (arrowView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arrow");
            arrowView = null;
         }

         arrowView.startAnimation(rotateClockWiseAnim);
         Animation slideDownAnim = AnimationUtils.loadAnimation(this.getActivity(), R.anim.slide_down);
         slideDownAnim.setFillAfter(true);
         ViewGroup menuListView = this.menuList;
         if (menuListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuList");
            menuListView = null;
         }

         // 0 is View.VISIBLE; the list is shown before the slide-down starts so the animation can
         // be seen.
         menuListView.setVisibility(0);
         menuListView = this.menuList;
         if (menuListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuList");
            menuListView = null;
         }

         menuListView.startAnimation(slideDownAnim);
         Animation fadeInAnim = AnimationUtils.loadAnimation(this.getActivity(), R.anim.fade_in);
         fadeInAnim.setFillAfter(true);
         View maskView = this.mask;
         if (maskView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mask");
            maskView = null;
         }

         maskView.startAnimation(fadeInAnim);
         maskView = this.mask;
         if (maskView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mask");
            maskView = null;
         }

         // The mask is shown after its fade-in starts; mask taps call toggleMenu, which closes the
         // open menu.
         maskView.setVisibility(0);
      } else {
         this.isOpen = false;
         Animation rotateAntiClockWiseAnim = AnimationUtils.loadAnimation(this.getActivity(), R.anim.rotate_anticlockwise);
         rotateAntiClockWiseAnim.setFillAfter(true);
         ImageView arrowView = this.arrow;
         if (arrowView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arrow");
            arrowView = null;
         }

         arrowView.startAnimation(rotateAntiClockWiseAnim);
         Animation slideUpAnim = AnimationUtils.loadAnimation(this.getActivity(), R.anim.slide_up);
         slideUpAnim.setFillAfter(true);
         ViewGroup menuListView = this.menuList;
         if (menuListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuList");
            menuListView = null;
         }

         // The slide-up is started and then the view is set to 8 (View.GONE) and its animation
         // cleared straight away, so no fill-after transform stays on it for the next opening.
         menuListView.startAnimation(slideUpAnim);
         menuListView = this.menuList;
         if (menuListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuList");
            menuListView = null;
         }

         menuListView.setVisibility(8);
         menuListView = this.menuList;
         if (menuListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuList");
            menuListView = null;
         }

         menuListView.clearAnimation();
         Animation fadeOutAnim = AnimationUtils.loadAnimation(this.getActivity(), R.anim.fade_out);
         fadeOutAnim.setFillAfter(true);
         View maskView = this.mask;
         if (maskView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mask");
            maskView = null;
         }

         maskView.startAnimation(fadeOutAnim);
         maskView = this.mask;
         if (maskView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mask");
            maskView = null;
         }

         maskView.setVisibility(8);
         maskView = this.mask;
         if (maskView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mask");
            maskView = null;
         }

         // Clearing the mask's animation drops its fade-out fill state, so the next fade-in starts
         // clean.
         maskView.clearAnimation();
      }

   }

   public final void bindViews(View view) {
      View found = view.findViewById(R.id.main_viewpager_tab);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.main_viewpager_tab)");
      this.tabLayout = (TabLayout)found;
      found = view.findViewById(R.id.viewpager);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.viewpager)");
      this.viewPager = (ViewPager)found;
      found = view.findViewById(R.id.menu);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.menu)");
      this.setMenu((RelativeLayout)found);
      found = view.findViewById(R.id.menu_arrow);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.menu_arrow)");
      this.arrow = (ImageView)found;
      found = view.findViewById(R.id.tag_select);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tag_select)");
      this.menuList = (ConstraintLayout)found;
      found = view.findViewById(R.id.mask);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.mask)");
      this.mask = found;
      if (found == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mask");
         found = null;
      }

      // Tapping the mask or the menu bar toggles the drop-down.
      found.setOnClickListener(clicked -> this.toggleMenu());
      found = view.findViewById(R.id.menu_recycler);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.menu_recycler)");
      this.menuRecyclerView = (RecyclerView)found;
      this.getMenu().setOnClickListener(clicked -> this.toggleMenu());
      TabLayout tabs = this.tabLayout;
      if (tabs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
         tabs = null;
      }

      tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
         @Override
         public void onTabSelected(TabLayout.Tab tab) {
            // Positions are reported 1-based, so the tab at index 0 is labelled 1.
            if (HomeFragment.this.isTrackingHomeTab) {
               // The same selection is sent to two trackers, each with its own label string.
               TrackHelper.track()
                  .event(HomeFragment.this.getString(R.string.ga_event_category_homepage),
                     HomeFragment.this.getString(R.string.ma_event_action_click))
                  .name(HomeFragment.this.getString(R.string.ga_event_label_home_tab,
                     tab == null ? null : Integer.valueOf(tab.getPosition() + 1), tab == null ? null : tab.getText()));
               App.getInstance().trackEvent(HomeFragment.this.getString(R.string.ga_event_category_homepage),
                  HomeFragment.this.getString(R.string.ga4f_event_label_home_tab,
                     tab == null ? null : Integer.valueOf(tab.getPosition() + 1), tab != null ? tab.getText() : null));
               HomeFragment.this.isTrackingHomeTab = false;
            }

            // Tracking is switched back on a second later
            Handler handler = new Handler();
            handler.postDelayed(() -> HomeFragment.this.isTrackingHomeTab = true, 1000L);
         }

         @Override
         public void onTabUnselected(TabLayout.Tab tab) {
         }

         @Override
         public void onTabReselected(TabLayout.Tab tab) {
         }
      });
   }

   /**
    * Throws if bindViews has not yet assigned the menu.
    */
   public final RelativeLayout getMenu() {
      RelativeLayout layout = this.menu;
      if (layout != null) {
         return layout;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("menu");
         return null;
      }
   }

   public final void setMenu(RelativeLayout layout) {
      // Rejects null, so a bound menu is never cleared back to null.
      Intrinsics.checkNotNullParameter(layout, "<set-?>");
      this.menu = layout;
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   /**
    * Keeps the menu highlight in step with the page that was swiped to; this needs the menu
    * adapter that setupTabs creates.
    */
   @Override
   public void onPageSelected(int position) {
      MenuAdapter adapter = this.menuAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMenuAdapter");
         adapter = null;
      }

      adapter.setSelectedPosition(position);
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   public void clearViewCache() {
      this.viewCache.clear();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops the cached views once the fragment's view is destroyed.
      this.clearViewCache();
   }

   /**
    * Creates new HomeFragment instances through the shared factory field.
    */
   public static final class Factory {
      public final HomeFragment newInstance() {
         return new HomeFragment();
      }

      public Factory() {
      }

      public Factory(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
