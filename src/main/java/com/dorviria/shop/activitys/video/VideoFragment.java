/*
 * Hosts a tab pager of video channels. Each view creation requests the channel list, builds one
 * VideoChannelFragment tab per channel and can scroll to a channel and video picked through a
 * ChannelSelectEvent. A selection that arrives before the tabs exist is parked in pendingChannelId
 * and pendingVideoId, and the channel-load callback consumes it after setupTabs. Scrolls are
 * posted to the shared handler as pendingScroll, which onPause removes, so hiding or pausing
 * cancels a scroll that has not run yet.
 */
package com.dorviria.shop.activitys.video;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import ui.pager.FragmentPagerItemAdapter;
import ui.pager.FragmentPagerItems;

import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.mobile.domain.data.model.video.VideoChannelsResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;
import java.util.Objects;

import navigation.Navigator;
import navigation.NavigationRequest;

import app.api.ApiFacade;

import event.ChannelSelectEvent;

import observer.ApiObserver;

import app.toolbar.BaseActionBarFragment;
import app.toolbar.ToolbarMenuHelper;

import org.greenrobot.eventbus.Subscribe;

public class VideoFragment extends BaseActionBarFragment {

    @BindView(R.id.viewpagertab)
    public SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    /**
     * Channels from the last non-empty response, in tab order, so an index here is also a pager
     * position.
     */
    public List<VideoChannelsResult.DetailParameter> channels;
    /**
     * Inflated and bound only on the first onCreateView and reused on later calls, so screen
     * tracking also runs once.
     */
    public View rootView;

    public FragmentPagerItemAdapter pagerAdapter;
    /**
     * Set by onEventMainThread when no tabs exist yet, and cleared by the channel-load callback
     * once it has scrolled.
     */
    public String pendingVideoId = null;
    public String pendingChannelId = null;
    public Handler handler = new Handler();
    /**
     * Only the most recently posted scroll is referenced, so onPause can cancel just that
     * runnable.
     */
    public Runnable pendingScroll;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public ToolbarMenuHelper createToolbarMenu(Menu menu) {
        return new ToolbarMenuHelper(getHostActivity(), menu, false, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_hotvideo, container, false);
            ButterKnife.bind(this, rootView);
            App.getInstance().trackScreen(getString(R.string.ma_screen_name_video));
        }
        // A reused rootView may still be attached to its old container, and returning it without
        // detaching would fail when it is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Channels are re-requested on every view creation, and onNext skips rebuilding when the
        // tab count already matches.
        loadChannels();
        applyDefaultSearchKeyword();
        loadBadge();
        return rootView;
    }

    @Subscribe
    public void onEventMainThread(ChannelSelectEvent event) throws InterruptedException {
        pendingChannelId = event.getChannelId();

        // scroll now if the tabs exist, otherwise keep the video id until the channels are loaded
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            // Falls back to tab 0 when no id matches, and since the loop never breaks the last
            // match wins: ids [a, b, a] and event id a give position 2.
            int position = 0;
            for (int i = 0; i < channels.size(); i++) {
                if (Objects.equals(pendingChannelId, channels.get(i).getChannelId())) {
                    position = i;
                }
            }
            scrollToChannel(position, event.getVideoId());
            pendingChannelId = null;
        } else {
            pendingVideoId = event.getVideoId();
        }

        // Detail navigation runs whether the tab scroll happened now or was deferred.
        if (event.isOpenDetail()) {
            NavigationRequest request = new NavigationRequest(VideoDetailFragment.class);
            request.setParameter(event.getVideoId());
            Navigator.navigate(request, MainActivity.class);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hide and show fire no lifecycle callbacks, so they are driven by hand here, and the
        // onPause call also cancels any pending scroll.
        if (hidden) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                fragment.onPause();
                fragment.onStop();
            }
            onPause();
            onStop();
        } else {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                fragment.onStart();
                fragment.onResume();
            }
            onStart();
            onResume();
            applyDefaultSearchKeyword();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //stop the pending runnable
        if (pendingScroll != null) {
            handler.removeCallbacks(pendingScroll);
            pendingScroll = null;
        }
    }

    public final void loadChannels() {
        VideoActParameter parameter = new VideoActParameter();
        parameter.setAction("getChannels");
        addSubscription(ApiFacade.getVideoChannels3(parameter).subscribeWith(new ApiObserver<VideoChannelsResult>() {
            @Override
            public void onNext(VideoChannelsResult result) {
                List<VideoChannelsResult.DetailParameter> loaded = result.getChannel();
                if (loaded != null && loaded.size() > 0) {
                    channels = loaded;
                    // Returns when pagerAdapter.getCount() equals the channel count, so pending ids also
                    // stay unconsumed.
                    if (pagerAdapter != null && pagerAdapter.getCount() == channels.size()) {
                        return;
                    }
                    setupTabs();
                    // If only a video id is pending, pendingChannelId is null and matches only a
                    // channel whose id is null; otherwise pos stays 0.
                    if (pendingVideoId != null || pendingChannelId != null) {
                        int pos = 0;
                        for (int i = 0; i < channels.size(); i++) {
                            if (Objects.equals(pendingChannelId, channels.get(i).getChannelId())) {
                                pos = i;
                            }
                        }
                        scrollToChannel(pos, pendingVideoId);
                        pendingVideoId = null;
                        pendingChannelId = null;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(getContext(), getString(R.string.api_respons_error),
                        Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Needs channels to be non-null. Tab 0 gets view type 0 and every later tab type 1, and a null
     * channel id is passed as "".
     */
    public final void setupTabs() {
        FragmentPagerItems.Builder builder = FragmentPagerItems.with(getContext());

        for (final int[] i = {0}; i[0] < channels.size(); i[0]++) {
            Bundle args = new Bundle();
            if (i[0] < 1) {
                args.putInt("bundle_view_tyoe", 0);
            } else {
                args.putInt("bundle_view_tyoe", 1);
            }
            args.putString("bundle_channel_id", channels.get(i[0]).getChannelId() == null ? "" : channels.get(i[0]).getChannelId());

            String name = channels.get(i[0]).getChannelName() != null ? channels.get(i[0]).getChannelName() : "";
            byte[] tabName = new byte[100];

            // shorten long channel names for the tab title
            if (name.getBytes().length > 18) {
                // Lengths count bytes in the default charset, not characters: a 20-byte name keeps
                // the whole characters that fit in 15 bytes plus "...", an 18-byte name stays whole.
                System.arraycopy(name.getBytes(), 0, tabName, 0, 15);
                // Trims from the end until the prefix fits in 15 bytes. Example in UTF-8: seven
                // 3-byte characters are 21 bytes, and the loop stops at five (15 bytes), so the
                // title is five characters plus "...".
                int end = name.length();
                while (name.substring(0, end).getBytes().length > 15) {
                    end--;
                }
                // Also drops a trailing high surrogate, so the title never ends in half of a pair.
                if (end > 0 && Character.isHighSurrogate(name.charAt(end - 1))) {
                    end--;
                }
                name = name.substring(0, end) + "...";
            }


            builder.add(name, VideoChannelFragment.class, args);
        }
        // Replacing the adapter discards the old tabs; its getCount is what onNext compares with
        // the channel count.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), builder.create());
        viewPager.setAdapter(pagerAdapter);
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Only positions 1 and 2 send a screen view from here.
                switch (i) {
                    case 1:
                        App.getInstance().trackScreen(getString(R.string.ma_screen_name_hot_video_1));
                        break;
                    case 2:
                        App.getInstance().trackScreen(getString(R.string.ma_screen_name_hot_video_2));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Calls onPause on pagerAdapter.getCachedFragment(0) whenever the reported position is not 0.
                if (i != 0 && pagerAdapter.getCachedFragment(0) != null) {
                    pagerAdapter.getCachedFragment(0).onPause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Waits 150 ms if the pager is already on the target tab and 1000 ms if it must change page,
     * then jumps without animation. An empty video id skips the item scroll, and a tab with no
     * cached fragment gets only the page change.
     */
    public final void scrollToChannel(final int position, final String videoId) {
        int delay = 150;
        if (viewPager.getCurrentItem() != position) {
            delay = 1000;
        }
        // Assigning pendingScroll inside the call lets onPause remove this runnable before it
        // runs.
        handler.postDelayed(pendingScroll = new Runnable() {
            @Override
            public void run() {
                VideoFragment.this.viewPager.setCurrentItem(position, false);
                if (!"".equals(videoId)) {
                    Fragment fragment = VideoFragment.this.pagerAdapter.getCachedFragment(position);
                    if (fragment != null) {
                        ((VideoChannelFragment) fragment).scrollToItemWhenReady(videoId);
                    }
                }
            }
        }, delay);
    }

    @Override
    public int getLayoutId() {
        return 1;
    }
}
