/*
 * Shows one channel's videos in a vertically scrolling list that grows by pages of ten: every
 * fetch widens the requested range 1..endIndex and the reply replaces the whole adapter data.
 * onCreateView inflates and wires the views once, reads the view type and channel ID from
 * arguments and starts the first fetch; the scroll listener asks for the next page near the end,
 * and pull-to-refresh starts over from ten. A scroll request for an item waits in
 * pendingScrollItemId until data exists, then scrollToItem jumps there and, a second later, opens
 * the detail screen or attaches the player.
 */
package com.dorviria.shop.activitys.video;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiFacade;
import app.event.ClassCarrier;
import app.toolbar.BaseActionBarFragment;
import app.toolbar.ToolbarMenuHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.mobile.domain.data.model.video.VideoListResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.activitys.ui.LinearLayoutManagerWithSmoothScroller;
import com.dorviria.shop.activitys.video.viewholder.VideoChannelViewHolder;

import navigation.NavigationRequest;
import navigation.Navigator;

import contract.VideoActionContract;
import contract.VideoItemCallback;

import observer.ApiObserver;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

public class VideoChannelFragment extends BaseActionBarFragment implements VideoActionContract, VideoItemCallback {
    /**
     * Null until initViews runs, which is why lifecycle and scroll methods check it first.
     */
    public VideoChannelAdapter adapter;
    public String channelId;
    /**
     * Upper bound of the last requested range: raised by 10 before a fetch, lowered by 10 when it
     * fails, reset to 0 on refresh.
     */
    public int endIndex = 0;
    @BindView(R.id.exception_layout)
    public LinearLayout exceptionView;
    public LinearLayoutManager layoutManager;
    /**
     * Only used to delay and cancel the scroll task from scrollToItem.
     */
    public Handler handler = new Handler();
    /**
     * Item ID waiting for the first non-empty data; consumed and cleared in the next successful
     * load.
     */
    public String pendingScrollItemId = null;
    /**
     * The single delayed task from scrollToItem, kept so it can be replaced or cancelled in
     * onPause.
     */
    public Runnable pendingScrollTask;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    /**
     * Kept after the first inflation so later onCreateView calls return the same views and loaded
     * list.
     */
    public View rootView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Item count reported by the server; while it is 0 the scroll listener never loads another
     * page.
     */
    public int totalCount = 0;
    /**
     * Read from arguments, defaulting to 0 when the key is absent; passed to the adapter.
     */
    public int viewType = -1;

    /**
     * 8 is View.GONE and 0 is Toast.LENGTH_SHORT; the toast needs an attached fragment, because
     * getString fails otherwise.
     */
    private void showApiError() {
        this.progressBar.setVisibility(8);
        if (isAdded()) {
            Toast.makeText(getContext(), getString(R.string.api_respons_error), 0).show();
        }
    }

    /**
     * An empty or missing adapter means no positions exist yet, so the ID is parked until
     * fetchVideoList delivers data.
     */
    public void scrollToItemWhenReady(String itemId) {
        VideoChannelAdapter videoChannelAdapter = this.adapter;
        if (videoChannelAdapter == null || videoChannelAdapter.getItemCount() <= 0) {
            this.pendingScrollItemId = itemId;
        } else {
            scrollToItem(itemId);
        }
    }

    @Override
    public void trackVideo(VideoActParameter videoActParameter, final VideoActionContract.PreOrderCallback preOrderCallback) {
        // The callback hears onSuccess for each result and onFailure after ApiObserver's own error
        // handling.
        addSubscription(ApiFacade.likeVideoV2(videoActParameter).subscribeWith(new ApiObserver<CommonBasicResult>() {
            @Override
            public void onNext(CommonBasicResult commonBasicResult) {
                preOrderCallback.onSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                preOrderCallback.onFailure();
            }
        }));
        // Wishlist tracking runs as soon as the request is sent, whatever its outcome; only an
        // isTrack value of exactly "false" skips it, so null still tracks.
        if (!"false".equals(videoActParameter.isTrack())) {
            App.getInstance().trackAddToWishlist(1, videoActParameter.getGoodsCode(), videoActParameter.getItemName(), videoActParameter.getItemCategory());
        }
    }

    @Override
    public void loadVideoList(VideoActParameter videoActParameter, final VideoItemCallback.ListCallback listCallback) {
        // Relays the list request for the adapter without touching this fragment's paging state.
        addSubscription(ApiFacade.getVideoList3(videoActParameter).subscribeWith(new ApiObserver<VideoListResult>() {
            @Override
            public void onNext(VideoListResult videoListResult) {
                listCallback.onLoaded(videoListResult);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                listCallback.onFailed();
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return 1;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Views, binding, arguments and the first fetch happen only once per fragment instance.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.frag_hotvideo_channel, viewGroup, false);
            ButterKnife.bind(this, this.rootView);
            try {
                // If arguments are absent this throws before initViews, the exception is printed,
                // and adapter stays null.
                this.viewType = getArguments().getInt("bundle_view_tyoe", 0);
                this.channelId = getArguments().getString("bundle_channel_id");
                initViews();
                fetchVideoPage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A cached rootView may still sit in the old container; detaching it avoids the exception
        // a view raises when added to a second parent.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }
        // Runs on every call, including when the cached view is reused.
        initActionMenu();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoChannelAdapter videoChannelAdapter = this.adapter;
        if (videoChannelAdapter != null) {
            // onPause calls finishPlayback and onResume calls resumePlayer; stopPlayer is called
            // only here at destroy.
            videoChannelAdapter.stopPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the pending scroll stops it from navigating or attaching a player while
        // paused.
        Runnable runnable = this.pendingScrollTask;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        VideoChannelAdapter videoChannelAdapter = this.adapter;
        if (videoChannelAdapter != null) {
            videoChannelAdapter.finishPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoChannelAdapter videoChannelAdapter = this.adapter;
        if (videoChannelAdapter != null) {
            videoChannelAdapter.resumePlayer();
        }
    }

    @Override
    public ToolbarMenuHelper createToolbarMenu(Menu menu) {
        return null;
    }

    /**
     * The range always starts at 1, so the first call asks 1..10, the next 1..20, and so on; 0 is
     * View.VISIBLE.
     */
    public final void fetchVideoPage() {
        this.endIndex += 10;
        this.progressBar.setVisibility(0);
        VideoActParameter videoActParameter = new VideoActParameter();
        videoActParameter.setAction("getVideoList");
        videoActParameter.setChannelId(this.channelId);
        videoActParameter.setStartIndex(String.valueOf(1));
        videoActParameter.setEndIndex(String.valueOf(this.endIndex));
        fetchVideoList(videoActParameter);
    }

    public final void fetchVideoList(VideoActParameter videoActParameter) {
        addSubscription(ApiFacade.getVideoList3(videoActParameter).subscribeWith(new ApiObserver<VideoListResult>() {
            @Override
            public void onNext(VideoListResult videoListResult) {
                // Each reply covers the whole range 1..endIndex, so the old data is cleared rather
                // than appended to.
                VideoChannelFragment.this.adapter.clearData();
                Logger.tag("VideoChannelFragment").d("result total count = %s", videoListResult.getCountTotal());
                // Parsed from the reply's string; this value caps paging in the scroll listener.
                VideoChannelFragment.this.totalCount = Integer.valueOf(videoListResult.getCountTotal());
                VideoChannelFragment.this.adapter.setVideoData(videoListResult);
                VideoChannelFragment.this.progressBar.setVisibility(8);
                // Handled after setVideoData so indexOfVideo can find the parked ID among the new
                // items.
                if (VideoChannelFragment.this.pendingScrollItemId != null) {
                    VideoChannelFragment videoChannelFragment = VideoChannelFragment.this;
                    videoChannelFragment.scrollToItem(videoChannelFragment.pendingScrollItemId);
                    VideoChannelFragment.this.pendingScrollItemId = null;
                }
                VideoChannelFragment.this.exceptionView.setVisibility(8);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                VideoChannelFragment.this.onLoadFailed();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the refresh spinner on success; the error path does the same in
                // onLoadFailed.
                VideoChannelFragment.this.swipeRefreshLayout.setRefreshing(false);
            }
        }));
    }

    public final void onLoadFailed() {
        // Undoes the increase from fetchVideoPage so a retry asks the same range, e.g. 20 back to
        // 10.
        this.endIndex -= 10;
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            // Posted to the progress bar's queue so the toast and hiding run on the UI thread.
            progressBar.post(() -> showApiError());
        }
        VideoChannelAdapter videoChannelAdapter = this.adapter;
        // The error layout appears only when nothing is loaded; a failed later page keeps the list
        // on screen.
        if (videoChannelAdapter == null || videoChannelAdapter.getItemCount() <= 0) {
            this.exceptionView.setVisibility(0);
        }
        this.swipeRefreshLayout.setRefreshing(false);
    }

    public final void initViews() {
        this.exceptionView.setVisibility(8);
        this.layoutManager = new LinearLayoutManagerWithSmoothScroller(getContext());
        // 1 is RecyclerView.VERTICAL.
        this.layoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The fragment itself fills the last two arguments; it implements VideoActionContract and
        // VideoItemCallback, whose methods relay to ApiFacade.
        this.adapter = new VideoChannelAdapter(this.viewType, getActivity(), this, this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisible = VideoChannelFragment.this.layoutManager.findFirstVisibleItemPosition();
                int childCount = VideoChannelFragment.this.layoutManager.getChildCount();
                int lastVisible = VideoChannelFragment.this.layoutManager.findLastVisibleItemPosition();
                // Example: player at 2, first visible item 6 and 4 children laid out give |2 - 6|
                // = 4, so the ClassCarrier event is posted.
                if (Math.abs(VideoChannelFragment.this.adapter.getPlayerPosition() - firstVisible) == childCount) {
                    EventBus.getDefault().post(new ClassCarrier(VideoChannelFragment.class));
                    Logger.tag("VideoChannelFragment").d("EvenBus post remove youtube view.");
                }
                // Load the next page when close to the end of the loaded items.
                if (VideoChannelFragment.this.endIndex < VideoChannelFragment.this.totalCount && lastVisible > VideoChannelFragment.this.endIndex - 3 && VideoChannelFragment.this.adapter.getItemCount() >= VideoChannelFragment.this.endIndex) {
                    // fetchVideoPage raises endIndex before the request, e.g. 20 to 30, so the
                    // item count stays below endIndex until the reply lands and further scroll
                    // events start no duplicate fetch. With total 35 and endIndex 20, the fetch
                    // fires once the last visible position passes 17.
                    VideoChannelFragment.this.fetchVideoPage();
                }
            }
        });
        this.swipeRefreshLayout.setColorSchemeResources(R.color.momo_color);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Zeroing both counters makes the next fetch ask 1..10 and holds paging until the
                // new total arrives.
                EventBus.getDefault().post(new ClassCarrier(VideoChannelFragment.class));
                VideoChannelFragment.this.endIndex = 0;
                VideoChannelFragment.this.totalCount = 0;
                VideoChannelFragment.this.fetchVideoPage();
            }
        });
    }

    public final void scrollToItem(final String itemId) {
        // Jumps straight to the position first, so the delayed task can look up its holder.
        final int position = this.adapter.indexOfVideo(itemId);
        this.recyclerView.scrollToPosition(position);
        Handler scrollHandler = this.handler;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder viewHolder = VideoChannelFragment.this.recyclerView.findViewHolderForAdapterPosition(position);
                // A null holder means the position is not laid out after the delay, and the task
                // does nothing.
                if (viewHolder == null) {
                    return;
                }
                // A regular channel item opens the detail screen with the item ID; a special item
                // instead attaches the player in place.
                if (viewHolder instanceof VideoChannelViewHolder) {
                    EventBus.getDefault().post(new ClassCarrier(VideoChannelFragment.class));
                    NavigationRequest navigationRequest = new NavigationRequest(VideoDetailFragment.class);
                    navigationRequest.setParameter(itemId);
                    Navigator.navigate(navigationRequest, MainActivity.class);
                } else if (viewHolder instanceof VideoChannelAdapter.SpecialVideoViewHolder) {
                    ((VideoChannelAdapter.SpecialVideoViewHolder) viewHolder).attachPlayer();
                }
            }
        };
        // Only the latest task is kept. An earlier task still waiting is cancelled here, so onPause
        // has only the latest one to cancel.
        if (this.pendingScrollTask != null) {
            scrollHandler.removeCallbacks(this.pendingScrollTask);
        }
        this.pendingScrollTask = runnable;
        // The one-second delay lets the layout pass after scrollToPosition bind the target holder
        // before the lookup.
        scrollHandler.postDelayed(runnable, 1000);
    }
}
