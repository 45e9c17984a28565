/*
 * Plays one video full screen in an embedded YouTube player, using the URL, start offset, title,
 * share link, caller class and video id read from the launching Intent. onCreate binds the views,
 * reads the extras, sets the labels, then builds and cues the player. Player callbacks update
 * seekPosition and playing, toggle the progress bar and show the control overlay, which the shared
 * handler hides three seconds later. Leaving through back or the expansion button posts a
 * PlayerControlEvent carrying the last position and play state on the default EventBus. The like
 * button sends an API request whose subscription is kept in disposables and disposed in onDestroy.
 */
package com.dorviria.shop.activitys.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.ApiFacade;
import app.event.PlayerControlEvent;

import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerAdapter;
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import observer.ApiObserver;

public class HotVideoFullScreenActivity extends FragmentActivity implements YoutubePlayerView.YoutubePlayerListener {

    /**
     * Last known playback second. It starts from the "bundle_seekto" extra, is overwritten on each
     * onCurrentSecond callback and is returned to the caller by finishWithResult.
     */
    public double seekPosition = 0.0;
    public String shareUrl;
    public String videoTitle;
    public String videoId;

    /**
     * Holds the like request's subscription so onDestroy can dispose it if the activity goes away
     * before the response arrives.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    // Youtube播放器
    public YoutubePlayerAdapter youtubePlayer;

    public String videoUrl;
    /**
     * Caller class taken from "bundle_from_class". It stays null when that extra is absent and is
     * passed unchanged into PlayerControlEvent.
     */
    public Class fromClass;

    /**
     * The handler is bound to the thread that builds the activity, so hideControlsTask runs on the
     * UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Only hideControlsDelayed schedules this task, and it removes any pending copy first, so at
     * most one hide is queued at a time.
     */
    public Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            controlView.setVisibility(View.GONE);
        }
    };

    @BindView(R.id.content)
    public FrameLayout contentView;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.video_control_content)
    public View controlView;

    @BindView(R.id.expansionBtn)
    public LinearLayout expasionBtn;

    @BindView(R.id.pressgoodBtn)
    public LinearLayout pressgoodBtn;

    @BindView(R.id.share_btn)
    public LinearLayout shareBtn;

    @BindView(R.id.video_product_title)
    public TextView videoProductTitle;

    @BindView(R.id.expansionBtn_txt)
    public TextView expansionBtnTxt;

    @BindView(R.id.expansion_img)
    public AppCompatImageView expansionImg;

    /**
     * Becomes true on PLAYING and false on PAUSED or ENDED. The other player states leave it
     * unchanged.
     */
    public boolean playing = false;

    /**
     * Sends a video action through ApiFacade.likeVideo. A successful result is ignored, and a
     * failure shows a short error toast.
     */
    public final void postVideoAction(VideoActParameter param) {
        ApiObserver<CommonBasicResult> apiObserver = new ApiObserver<CommonBasicResult>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Toast.makeText(HotVideoFullScreenActivity.this, getString(R.string.api_respons_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CommonBasicResult result) {
            }
        };

        // subscribeWith returns the observer itself, which lets it be added to disposables for
        // disposal in onDestroy.
        disposables.add(ApiFacade.likeVideo(param).subscribeWith(apiObserver));
    }

    @Override
    public void onCurrentSecond(double second) {
        // The player reports this repeatedly, and only the latest value is kept.
        seekPosition = second;
    }

    /**
     * This static helper and the two below let the anonymous runnables and listeners reach the
     * instance methods.
     */
    public static void setControlVisibility(HotVideoFullScreenActivity mainActivity, boolean autoHide) {
        mainActivity.updateControlVisibility(autoHide);
    }

    public final void hideControlsDelayed() {
        // Removing the pending task first restarts the countdown. For example, touches at 0 s and
        // 2 s hide the controls at 5 s, not at 3 s.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 3000); // 3 秒後自動隱藏
    }

    public static void restartHideTimer(HotVideoFullScreenActivity mainActivity) {
        mainActivity.hideControlsDelayed();
    }

    public final void finishWithResult() {
        // The event is posted before finish so a subscriber receives the final position. Its last
        // argument is always an empty string.
        EventBus.getDefault().post(new PlayerControlEvent(seekPosition, playing, fromClass, ""));
        finish();
    }

    public static YoutubePlayerAdapter getYoutubePlayer(HotVideoFullScreenActivity mainActivity) {
        return mainActivity.youtubePlayer;
    }


    /**
     * Throws IllegalStateException when "bundle_url" is missing, which aborts onCreate before
     * initViews and initPlayer run. The title defaults to "" and the seek position to 0. The share
     * URL and video id stay null when their extras are absent.
     */
    public final void readIntentExtras() {
        if (getIntent().getStringExtra("bundle_url") == null) {
            throw new IllegalStateException("HotVideoFullScreenActivity field parameter null.");
        }
        videoUrl = getIntent().getStringExtra("bundle_url");
        seekPosition = getIntent().getDoubleExtra("bundle_seekto", 0);
        if (getIntent().getStringExtra("bundle_title") != null) {
            videoTitle = getIntent().getStringExtra("bundle_title");
        } else {
            videoTitle = "";
        }
        if (getIntent().getStringExtra("bundle_share") != null) {
            shareUrl = getIntent().getStringExtra("bundle_share");
        }
        if (getIntent().getSerializableExtra("bundle_from_class") != null) {
            fromClass = (Class) getIntent().getSerializableExtra("bundle_from_class"); // ClassCastException
        }
        if (getIntent().getStringExtra("bundle_video_id") != null) {
            videoId = getIntent().getStringExtra("bundle_video_id");
        }
    }

    public final void initViews() {
        // Relies on ButterKnife.bind having run, which onCreate does before this call.
        videoProductTitle.setText(videoTitle);
        expansionImg.setImageResource(R.drawable.ic_screen_zoomin);
        expansionBtnTxt.setText("縮小");

        // These padding values are raw pixels, not density-scaled.
        expasionBtn.setPadding(0, 20, 20, 0);

        // A null or empty link hides the share button, so the share action can't be triggered
        // without a link.
        if (shareUrl != null && !shareUrl.isEmpty()){
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after readIntentExtras, because cueVideo reads videoUrl and seekPosition.
     */
    public final void initPlayer() {
        youtubePlayer = new YoutubePlayerAdapter(this, true);
        youtubePlayer.clearVideo();

        // 檢查 youtubePlayer 是否已經附加到某個父容器中，並將其移除
        ViewGroup parent = (ViewGroup) youtubePlayer.getView().getParent();
        if (parent != null) {
            parent.removeView(youtubePlayer.getView());
        }

        contentView.addView(youtubePlayer.getView());
        youtubePlayer.updateAutoPlayerHeight(this);
        youtubePlayer.setListener(this);
        // Cues the video at the saved offset. The double is narrowed to float.
        youtubePlayer.cueVideo(videoUrl, (float) seekPosition);

        youtubePlayer.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // Only a finger lift shows the controls and restarts the 3 s timer. Returning
                // false leaves the touch to the player view as well.
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    setControlVisibility(HotVideoFullScreenActivity.this, true);
                    restartHideTimer(HotVideoFullScreenActivity.this);
                }
                return false;
            }
        });
    }

    @Override
    public void onStateChange(YoutubePlayerView.PlayerState state) {
        // Each UI change is posted to the player view's message queue so that it runs on the UI
        // thread.
        switch (state) {
            case NONE:
            case CUED:
            // NONE, CUED and UNSTARTED fall through to the same branch, which hides the spinner.
            case UNSTARTED: {
                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                break;
            }
            case BUFFERING: {
                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                break;
            }
            case PLAYING:
                playing = true;
                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                break;
            case PAUSED: {
                playing = false;
                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the controls without auto-hide, so they stay up until the next
                        // touch. A hide that was already scheduled still fires, because nothing
                        // cancels it here.
                        setControlVisibility(HotVideoFullScreenActivity.this, false);
                    }
                });
                break;
            }
            case ENDED: {
                playing = false;
                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        // At the end of the video the spinner is hidden and the controls are shown
                        // without a timer.
                        setControlVisibility(HotVideoFullScreenActivity.this, false);
                    }
                });
                break;
            }
        }
    }

    @Override
    public void onVideoDuration(double duration) {

    }

    /**
     * Shows the overlay. When autoHide is true a hide is scheduled 3 s later. When it is false,
     * any hide already queued is left in place.
     */
    public final void updateControlVisibility(boolean autoHide) {
        controlView.setVisibility(View.VISIBLE);
        if (autoHide) {
            hideControlsDelayed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the expansion button: it returns the position through the event
        // instead of closing the activity silently.
        finishWithResult();
    }

    @OnClick({R.id.pressgoodBtn, R.id.share_btn, R.id.expansionBtn})
    public void onClickBuy(View v) {
        switch (v.getId()) {
            case R.id.pressgoodBtn:
                VideoActParameter videoActParameter = new VideoActParameter();
                videoActParameter.setAction("postVideoLike");
                // videoId is null when the "bundle_video_id" extra was absent.
                videoActParameter.setVideoId(videoId);
                videoActParameter.setVideoLike("true");
                postVideoAction(videoActParameter);
                break;

            case R.id.share_btn:
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                // shareUrl is non-empty here, because the button is hidden otherwise.
                share.putExtra(Intent.EXTRA_TEXT, shareUrl);
                startActivity(Intent.createChooser(share, "分享"));
                break;

            case R.id.expansionBtn:
                finishWithResult();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must precede initViews, because the bound fields are null until then.
        setContentView(R.layout.activity_video_fullscreen);
        ButterKnife.bind(this);

        readIntentExtras();
        initViews();
        initPlayer();
    }

    @Override
    public void onDestroy() {
        // Disposing cancels any like request still in flight, so its toast can't appear after the
        // activity is destroyed.
        disposables.dispose();
        if (contentView != null) {
            // Detaches the player view from this layout.
            contentView.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // youtubePlayer is null if readIntentExtras threw before initPlayer could run.
        if (youtubePlayer != null) {
            youtubePlayer.pause();
            youtubePlayer.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (youtubePlayer != null) {
            youtubePlayer.resume();
            youtubePlayer.release();
        }
    }

    @Override
    public void onReady() {
        // When the player becomes ready, the controls are shown and will hide after 3 s.
        youtubePlayer.getView().post(new Runnable() {
            @Override
            public void run() {
                HotVideoFullScreenActivity.setControlVisibility(HotVideoFullScreenActivity.this, true);
                HotVideoFullScreenActivity.restartHideTimer(HotVideoFullScreenActivity.this);
            }
        });
    }

    @Override
    public void onError(String errorString) {
        // Detaches the touch listener, removes the player from the layout and clears the video,
        // all on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HotVideoFullScreenActivity.getYoutubePlayer(HotVideoFullScreenActivity.this).getView().setOnTouchListener(null);
                contentView.removeAllViews();
                HotVideoFullScreenActivity.getYoutubePlayer(HotVideoFullScreenActivity.this).clearVideo();
            }
        });

        // The error dialog's OK button finishes the activity without posting a PlayerControlEvent,
        // so the caller receives no position.
        youtubePlayer.getView().post(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(HotVideoFullScreenActivity.this)
                        .title(R.string.video_error_title)
                        .content(R.string.video_error_content)
                        .positiveText(R.string.text_sure)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * The player callbacks from here down are left empty.
     */
    @Override
    public void onPlaybackQualityChange(String playbackQuality) {

    }

    @Override
    public void onPlaybackRateChange(String playbackRate) {

    }

    @Override
    public void onApiChange(String string) {

    }

    @Override
    public void onVideoId(String videoId) {

    }
}
