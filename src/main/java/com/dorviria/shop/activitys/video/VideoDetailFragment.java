/*
 * Shows one video's detail screen. It reads a video id from its arguments, records a view and
 * fetches the detail through the API, then builds either a platform VideoView or a YouTube player
 * adapter inside the content frame and fills the list adapter below it. When a related video is
 * clicked in the list, the same fragment instance reloads in place and reuses the existing player
 * if it is of the right kind. Player callbacks, a shared Handler and scroll-direction callbacks
 * toggle the loading spinner, the top control bar and a slide-out of the video area, while
 * lifecycle and EventBus events drive the YouTube player.
 */
package com.dorviria.shop.activitys.video;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.mobile.domain.data.model.video.VideoDetailResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerAdapter;
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerView;
import com.dorviria.shop.activitys.main.HotVideoFullScreenActivity;
import com.dorviria.shop.activitys.main.appcompat.MomoBaseActivity;

import app.toolbar.BaseActionBarFragment;
import app.toolbar.ToolbarMenuHelper;

import navigation.NavigationRequest;

import app.helpers.DisplayUtil;
import app.helpers.FrescoLoader;

import contract.VideoActionContract;

import app.api.ApiFacade;

import com.afollestad.materialdialogs.MaterialDialog;

import app.event.PlayerControlEvent;

import observer.ApiObserver;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import logging.Logger;

import scroll.ScrollDirectionListener;

import app.config.AppProperty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the YouTube player view's listener and as the action contract that VideoDetailAdapter
 * calls back into, since setupRecyclerView passes this fragment to the adapter.
 */
public class VideoDetailFragment extends BaseActionBarFragment implements YoutubePlayerView.YoutubePlayerListener,
        VideoActionContract {

    @BindView(R.id.videoPic)
    public SimpleDraweeView videoPic;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.progressBar2)
    public ProgressBar listProgressBar;
    /**
     * Not bound from the layout: setupVideoViewPlayer creates it, and bindVideoDetail resets it to
     * null before building a player, so it is non-null only while the VideoView kind is in use.
     */
    public VideoView videoView;
    @BindView(R.id.content)
    public FrameLayout contentView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.share_btn)
    public View shareBtn;
    @BindView(R.id.videoLayout)
    public View videoLayout;
    @BindView(R.id.video_control_top)
    public View controlView;
    @BindView(R.id.video_product_title)
    public TextView mVideoDetailTitle;
    /**
     * Last position in seconds reported by the YouTube player; clickButton passes it to the
     * full-screen activity.
     */
    public double seekPosition;
    /**
     * Comes from the arguments at first, then is replaced each time a related video is clicked in
     * the list.
     */
    public String videoId;
    public VideoDetailAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Lets hideVideoLayout and showVideoLayout each run only once per direction, so repeated
     * scroll callbacks do not restart the slide.
     */
    public boolean videoLayoutHidden;
    /**
     * Kept so that a slide still running can be cancelled before the opposite slide starts.
     */
    public ObjectAnimator videoLayoutAnimator;
    /**
     * Bound to the looper of the thread that constructs the fragment; it posts and cancels
     * hideControlsRunnable.
     */
    public Handler handler = new Handler();
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            controlView.setVisibility(View.GONE);
        }
    };

    /**
     * Copies only the video id into the arguments, under the key that readVideoIdArgument requires
     * to be non-null.
     */
    public static VideoDetailFragment newInstance(NavigationRequest request) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putString("bundle_video_id", request.getVideoId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null while the VideoView kind is in use; bindVideoDetail clears both player fields before
     * building one, so at most one kind exists at a time.
     */
    public YoutubePlayerAdapter youtubePlayer;
    /**
     * Set by bindVideoDetail, and null if the response carried no video; clickButton reads its
     * path, name and share link.
     */
    public VideoDetailResult.Video video;
    /**
     * Cached across view recreation, so that onCreateView inflates, binds and starts loading only
     * once per fragment instance.
     */
    public View rootView;

    @Override
    public void onPlaybackRateChange(String title) {
    }

    @Override
    public void onApiChange(String shareText) {
    }

    @Override
    public void onVideoId(String url) {

    }

    @Override
    public void onPlaybackQualityChange(String quality) {
    }

    @Override
    public ToolbarMenuHelper createToolbarMenu(Menu menu) {
        return null;
    }

    @Override
    public void onReady() {
        // Waits 3000 ms after the player reports ready, then hides the spinner and taps the
        // player's centre so that playback starts.
        youtubePlayer.getView().postDelayed(() -> {
            hideLoadingAndTapPlayer();
        }, 3000);
    }

    @Override
    public void onStateChange(YoutubePlayerView.PlayerState state) {
        // Each branch posts its view changes to the player view's message queue instead of
        // touching the views directly in the callback.
        switch (state) {
            case ENDED:
            // For ended or paused playback, the controls are shown without auto-hide, so they stay
            // up until the next touch or load.
            case PAUSED:

                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        showControls(false);
                        progressBar.setVisibility(View.GONE);
                    }
                });
                break;
            case PLAYING:
                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        videoPic.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
                break;
            case BUFFERING:
                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case UNSTARTED:
            case CUED:
            case NONE:
                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        videoPic.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String message) {
        // Tears down the player on the UI thread: it drops the touch listener, empties the content
        // frame and clears the video. Because the frame is then empty, the next bindVideoDetail
        // rebuilds a player even though the youtubePlayer field is still set.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                controlView.setVisibility(View.GONE);
                youtubePlayer.getView().setOnTouchListener(null);
                contentView.removeAllViews();
                youtubePlayer.clearVideo();
            }
        });
        // The error dialog is posted separately to the player view's queue.
        youtubePlayer.getView().post(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.video_error_title)
                        .content(R.string.video_error_content)
                        .positiveText(R.string.text_sure).show();
            }
        });
    }

    @Override
    public void onCurrentSecond(double seconds) {
        seekPosition = seconds;
    }

    @Override
    public void onVideoDuration(double progress) {

    }

    @Override
    public int getLayoutId() {
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs only on the first call. readVideoIdArgument must run before loadData, which sends
        // videoId, and setupRecyclerView must run before it too, because bindVideoDetail uses the
        // adapter and layout manager it creates.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_hotvideo_detail, container, false);
            ButterKnife.bind(this, rootView);

            readVideoIdArgument();
            setupRecyclerView();
            loadData();
        }

        // A cached root view can still be attached to the container from an earlier view creation.
        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        setSearchKeyword(getString(R.string.top_bar_title_video_detail));

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment whose view was never created; removing the views takes
        // the player views out of the frame.
        if (contentView != null) {
            contentView.removeAllViews();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerControlEvent event) {
        // Acts only when event.target is this fragment's class or a subclass of it; clickButton
        // sends this same class to the full-screen activity. The player seeks to the given second
        // and is also released when attach is set.
        if (getClass().isAssignableFrom(event.target)) {
            if (youtubePlayer != null) {
                youtubePlayer.seekTo(event.seekSeconds);
                if (event.attach) {
                    youtubePlayer.release();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The host activity must be a MomoBaseActivity, or the cast below throws
        // ClassCastException.
        if (youtubePlayer != null) {
            youtubePlayer.pause();
            youtubePlayer.stopPlayback();
        }
        ((MomoBaseActivity) getActivity()).initBottomNavigation();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mirrors onPause: the YouTube player is resumed and released, and the host's bottom
        // navigation is attached, with the same MomoBaseActivity cast requirement.
        if (youtubePlayer != null) {
            youtubePlayer.resume();
            youtubePlayer.release();
        }

        ((MomoBaseActivity) getActivity()).attachBottomNavigation();
    }

    public final void loadData() {
        // Shows the list spinner and hides the list and controls until bindVideoDetail restores
        // them; on failure, showError hides the spinners but leaves the list hidden.
        listProgressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        controlView.setVisibility(View.GONE);

        // Two independent requests use the current videoId. The view record's result is only
        // logged, while the detail result drives the whole screen.
        VideoActParameter recordParam = new VideoActParameter();
        recordParam.setAction("postVideoView");
        recordParam.setVideoId(videoId);
        postVideoView(recordParam);

        VideoActParameter parameter = new VideoActParameter();
        parameter.setAction("getVideoDetail");
        parameter.setVideoId(videoId);
        requestVideoDetail(parameter);
    }

    public final void requestVideoDetail(VideoActParameter parameter) {
        addSubscription(ApiFacade.getVideoDetail3(parameter).subscribeWith(new ApiObserver<VideoDetailResult>() {
            @Override
            public void onNext(VideoDetailResult videoDetailResult) {
                bindVideoDetail(videoDetailResult);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The observer can fire after the fragment is detached, so the toast is shown only
                // while the fragment is still added, and it is posted to the spinner's queue.
                if (progressBar != null && isAdded()) {
                    progressBar.post(this::showError);
                }
            }

            private void showError() {
                progressBar.setVisibility(View.GONE);
                listProgressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), getString(R.string.api_respons_error),
                        Toast.LENGTH_SHORT).show();
            }
        }));
    }

    public final void postVideoView(final VideoActParameter parameter) {
        // Errors here get only ApiObserver's default handling; a failed view record does not
        // affect the screen.
        addSubscription(ApiFacade.recordVideoView(parameter).subscribeWith(new ApiObserver<CommonBasicResult>() {
            @Override
            public void onNext(CommonBasicResult result) {
                Logger.tag(getClass().getName()).debug("post VideoView result: %s", result.isSuccess());
            }
        }));
    }

    /**
     * Runs for the first load and for every related-video reload. It updates the title, poster and
     * player only when the response has a video, but it always refreshes the list and the
     * visibility state.
     */
    public final void bindVideoDetail(VideoDetailResult videoDetailResult) {

        video = videoDetailResult.getVideo();

        if (video != null) {
            mVideoDetailTitle.setText(video.getVideoName());

            // Gives the poster a 16:9 size, for example 1080 px of screen width giving 1080 * 9 /
            // 16 = 607 px of height after integer division.
            fitTo16x9(videoPic, (FrameLayout.LayoutParams) videoPic.getLayoutParams());

            // A null poster path is passed as an empty string, with a 640 by 360 size handed to
            // the loader.
            videoPic.setController(FrescoLoader.buildController(videoPic,
                    video.getVideoPic() == null ? "" : video.getVideoPic(),
                    640f, 360f));

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                videoPic.setVisibility(View.GONE);
            }

            // Picks the player kind from the player string: for example, "vod" selects the
            // VideoView and a string with neither "2" nor "vod" selects the YouTube adapter. The
            // string must be non-null.
            boolean vod = video.getPlayer().contains("2") || video.getPlayer().contains("vod");
            // A new player is built when the frame is empty (first load, or after onError emptied
            // it) or when the existing player is of the other kind, for example a YouTube player
            // that is followed by a vod video.
            if (contentView.getChildCount() == 0 || (vod ? videoView == null : youtubePlayer == null)) {
                contentView.removeAllViews();
                videoView = null;
                youtubePlayer = null;
                if (vod) {
                    setupVideoViewPlayer();
                } else {
                    setupYoutubePlayer();
                    // The YouTube video is cued at second 0, with a null path sent as an empty
                    // string.
                    youtubePlayer.cueVideo(video.getVideoPath() != null ? video.getVideoPath() : "", 0);
                }
            } else {
                // Reuses the existing player of the matching kind by loading the new path into it.
                if (video.getPlayer().contains("2") || video.getPlayer().contains("vod")) {
                    videoView.setVideoPath(video.getVideoPath());
                    videoView.requestFocus();
                } else {
                    youtubePlayer.cueVideo(video.getVideoPath() != null ? video.getVideoPath() : "", 0);
                }
            }

            // The share button becomes visible only for a non-empty link; setupRecyclerView starts
            // it hidden.
            if (video.getShareLink() != null && video.getShareLink().length() > 0) {
                shareBtn.setVisibility(View.VISIBLE);
            }
        }

        adapter.setResult(videoDetailResult);
        adapter.notifyDataSetChanged();
        layoutManager.scrollToPosition(0);
        listProgressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);
        // The controls auto-hide after 3 s, and the video area slides back in if scrolling had
        // hidden it. Goods are expanded only when there is at least one and the adapter is not
        // already expanded.
        showControls(true);
        showVideoLayout();
        if (!adapter.isExpanded() && adapter.getGoodsCount() > 0) {
            adapter.expand();
        }
    }

    private void hideLoadingAndTapPlayer() {
        progressBar.setVisibility(View.GONE);
        // Copied into a local so that the null check and the tap use the same instance.
        YoutubePlayerAdapter youtubePlayer = this.youtubePlayer;
        if (youtubePlayer != null) {
            // 模擬點擊 撥放按鈕, 同時關閉loading
            dispatchTapAt(youtubePlayer.getPlayerView(), contentView.getWidth() / 2, contentView.getHeight() / 2);
        }
    }

    /**
     * Builds a synthetic tap: a down event at the current uptime and an up event 1000 ms later in
     * event time. Both go straight to onTouchEvent, which skips any OnTouchListener on the view.
     * The events come from a pool via obtain, so they are recycled afterwards.
     */
    public final void dispatchTapAt(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        long upTime = downTime + 1000L;
        MotionEvent upEvent = MotionEvent.obtain(upTime, upTime, MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }

    public final void showControls(boolean autoHide) {
        controlView.setVisibility(View.VISIBLE);
        if (autoHide) {
            scheduleHideControls();
        }
    }

    public final void scheduleHideControls() {
        // Removing the pending runnable first makes repeated calls restart the 3 s countdown
        // instead of stacking several hides.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 3000);
    }

    public final void fitTo16x9(View view, FrameLayout.LayoutParams params) {
        // Changes the given params in place. For example, a screen width of 720 px gives 720 * 9 /
        // 16 = 405 px.
        params.width = DisplayUtil.getScreenWidth(view.getContext());
        params.height = params.width * 9 / 16;
        view.setLayoutParams(params);
    }

    public final void readVideoIdArgument() {
        // A missing id fails fast with IllegalStateException; arguments that are null would
        // instead throw NullPointerException.
        if (getArguments().getString("bundle_video_id") == null) {
            throw new IllegalStateException("VideoDetailFragment parameter error.");
        }
        videoId = getArguments().getString("bundle_video_id");
    }

    public final void setupVideoViewPlayer() {
        videoView = new VideoView(getContext());
        // The view is added before it is resized because addView gives it the FrameLayout's
        // default layout params, which is what makes the FrameLayout.LayoutParams cast below work.
        contentView.addView(videoView);

        fitTo16x9(videoView, (FrameLayout.LayoutParams) videoView.getLayoutParams());

        videoView.setVideoPath(video.getVideoPath());
        videoView.requestFocus();
        videoPic.setVisibility(View.GONE);

        // Once prepared, the video starts at once, and an info listener is installed on that
        // MediaPlayer to track buffering.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                progressBar.setVisibility(View.GONE);

                videoView.start();
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {

                        // Returns true for the three codes it handles and false for every other
                        // code.
                        switch (what) {

                            // The first video frame is shown, so hide the buffer progressbar
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                progressBar.setVisibility(View.GONE);
                                return true;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                progressBar.setVisibility(View.VISIBLE);
                                return true;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                progressBar.setVisibility(View.GONE);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
            }
        });

        // Hides the spinner and returns false, so the error is not reported as handled by this
        // listener.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
    }

    public final void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new VideoDetailAdapter(layoutManager, getActivity(), this);
        // Clicking a related video swaps videoId and reloads within this same fragment instead of
        // opening a new screen.
        adapter.setOnClickItem(new VideoDetailAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(String videoId) {
                VideoDetailFragment.this.videoId = videoId;
                loadData();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1.0f));
        recyclerView.setItemAnimator(animator);
        recyclerView.getItemAnimator().setAddDuration(150);
        recyclerView.getItemAnimator().setRemoveDuration(150);
        // The scroll listener asks for the hide or show; the boolean returned reports whether a
        // slide actually started.
        recyclerView.setOnScrollListener(new ScrollDirectionListener() {
            @Override
            public boolean canHide() {
                return hideVideoLayout();
            }

            @Override
            public boolean canShow() {
                return showVideoLayout();
            }
        });

        // Hidden until a detail that has a share link arrives.
        shareBtn.setVisibility(View.GONE);
    }

    public final boolean hideVideoLayout() {
        if (videoLayoutHidden) {
            return false;
        }
        // Hides only when the first visible item is at index 1 or later and the list has at least
        // 10 items. For example, 12 items with item 2 at the top hides the area, while 8 items
        // never hide it.
        if (this.layoutManager.findFirstVisibleItemPosition() >= 1 && this.layoutManager.getItemCount() >= 10) {
            videoLayoutHidden = true;

            if (videoLayoutAnimator != null && videoLayoutAnimator.isRunning()) {
                videoLayoutAnimator.cancel();
            }

            // Slides the area up by its measured height; the update listener also writes the
            // animated value into bottomMargin, so the layout below moves up along with it.
            videoLayoutAnimator = ObjectAnimator.ofFloat(videoLayout, "translationY", 0, -videoLayout.getMeasuredHeight());
            videoLayoutAnimator.setDuration(500);
            videoLayoutAnimator.start();
            videoLayoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
                    lp.bottomMargin = (int) value;
                    videoLayout.setLayoutParams(lp);
                }
            });

            // The YouTube player is paused and stopped while it is off screen.
            if (youtubePlayer != null) {
                youtubePlayer.pause();
                youtubePlayer.stopPlayback();
            }

            return true;
        }

        return false;
    }

    /**
     * Reverses hideVideoLayout. bindVideoDetail also calls it, so loading a new video brings a
     * hidden area back.
     */
    public final boolean showVideoLayout() {
        if (!videoLayoutHidden) {
            return false;
        }

        videoLayoutHidden = false;

        if (videoLayoutAnimator != null && videoLayoutAnimator.isRunning()) {
            videoLayoutAnimator.cancel();
        }

        videoLayoutAnimator = ObjectAnimator.ofFloat(videoLayout, "translationY", -videoLayout.getMeasuredHeight(), 0);
        videoLayoutAnimator.setDuration(500);
        videoLayoutAnimator.start();
        videoLayoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
                lp.bottomMargin = (int) value;
                videoLayout.setLayoutParams(lp);
            }
        });

        // The same resume and release pair that onResume uses.
        if (youtubePlayer != null) {
            youtubePlayer.resume();
            youtubePlayer.release();
        }

        return true;
    }

    public final void setupYoutubePlayer() {
        youtubePlayer = new YoutubePlayerAdapter(getActivity(), true);
        youtubePlayer.clearVideo();
        // The adapter is cleared before its view is added and sized; setting this fragment as the
        // listener routes all player callbacks into it.
        contentView.addView(youtubePlayer.getView());
        youtubePlayer.updateAutoPlayerHeight(getContext());
        youtubePlayer.setListener(this);

        youtubePlayer.getView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the player itself, while each finger lift
                // shows the controls with auto-hide.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showControls(true);
                }
                return false;
            }
        });

    }

    @Override
    public void trackVideo(VideoActParameter parameter, final VideoActionContract.PreOrderCallback callback) {
        // The global reload flag is set before the request is sent, whatever its result.
        AppProperty.trackListNeedsReload = true;
        addSubscription(ApiFacade.likeVideo(parameter).subscribeWith(new ApiObserver<CommonBasicResult>() {
            @Override
            public void onNext(CommonBasicResult result) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                callback.onFailure();
            }
        }));

        // The wishlist event is skipped only when isTrack is exactly the string "false". Otherwise
        // it is reported with a count of 1 right away, without waiting for the like request.
        if ("false".equals(parameter.isTrack())) {
            return;
        }
        App.getInstance().trackAddToWishlist(1, parameter.getGoodsCode(), parameter.getItemName(),
                parameter.getItemCategory());

    }

    @OnClick({R.id.expansionBtn, R.id.share_btn})
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.expansionBtn:
                // Opens full screen with the current path, name, share link, last reported second,
                // this class and the video id.
                Intent intent = new Intent(getContext(), HotVideoFullScreenActivity.class);
                intent.putExtra("bundle_url", video.getVideoPath());
                intent.putExtra("bundle_title", video.getVideoName());
                intent.putExtra("bundle_share", video.getShareLink());
                intent.putExtra("bundle_seekto", seekPosition);
                intent.putExtra("bundle_from_class", this.getClass());
                intent.putExtra("bundle_video_id", videoId);
                getContext().startActivity(intent);
                break;
            case R.id.share_btn:
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, video.getShareLink());
                // Wraps the plain-text share in a system chooser.
                share = Intent.createChooser(share, "分享");
                getContext().startActivity(share);
                break;
            default:
                break;
        }
    }
}
