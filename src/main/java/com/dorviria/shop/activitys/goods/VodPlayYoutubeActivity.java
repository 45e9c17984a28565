/*
 * Plays one YouTube video and returns the playback position to the caller. onCreate reads the
 * video id and start position from the intent, binds the views and initialises the player. On
 * success it loads the video, listens for state changes and seeks to the saved position one second
 * later. The back button finishes with the current time as the "youtube_seek_id" extra, and the
 * end of the video finishes without one. Landscape hides the back button.
 */
package com.dorviria.shop.activitys.goods;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.dorviria.shop.activitys.R;

import logging.Logger;

public final class VodPlayYoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener {

    public ImageView backButton;

    public YouTubePlayerView playerView;

    public String videoId;

    /**
     * Start position in milliseconds, passed to seekToMillis. The default of 0 means no seek.
     */
    public int seekId;
    public YouTubePlayer youTubePlayer;

    /**
     * Identifies the library's recovery dialog, so onActivityResult knows when to retry
     * initialisation.
     */
    public final int recoveryRequestCode = 1;

    public final void readIntentExtras() {
        videoId = getIntent().getStringExtra("youtube_video_id");
        seekId = getIntent().getIntExtra("youtube_seek_id", 0);
        Logger.tag("banner").d("Id:" + videoId + ", seek:" + seekId);
    }
    public final void initPlayer() {
        // Without a video id the player is never initialised and nothing plays.
        if (videoId == null) {
            return;
        }
        if (playerView != null){
            playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    public final void hideBackButton() {
        if (backButton != null){
            backButton.setVisibility(View.GONE);
        }
    }

    public final void showBackButton() {
        if (backButton != null){
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If no player was set, for example because initialisation failed or the player was restored,
     * position 0 is returned. The result code is RESULT_CANCELED, so the caller reads the position
     * from the extras.
     */
    public static final void finishWithSeekResult(VodPlayYoutubeActivity activity, View it) {
        Bundle extras = new Bundle();
        extras.putInt("youtube_seek_id", activity.youTubePlayer == null ? 0 : activity.youTubePlayer.getCurrentTimeMillis());
        Logger.tag("banner").d("VodPlay:" + (activity.youTubePlayer == null ? null : activity.youTubePlayer.getCurrentTimeMillis()));
        activity.setResult(Activity.RESULT_CANCELED, new Intent().putExtras(extras));
        activity.finish();
    }

    public static final void seekToSavedPosition(VodPlayYoutubeActivity activity, YouTubePlayer youTubePlayer) {
        // Only a positive position triggers a seek.
        if (activity.seekId > 0){
            youTubePlayer.seekToMillis(activity.seekId);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player skips loading, listener setup and the seek, and the youTubePlayer
        // field stays unset.
        if (!wasRestored) {
            this.youTubePlayer = youTubePlayer;
            if (youTubePlayer != null) {
                youTubePlayer.loadVideo(videoId);
                youTubePlayer.setPlayerStateChangeListener((YouTubePlayer.PlayerStateChangeListener)this);
                // Waits 1000 ms after loadVideo before seeking, and skips the seek if the activity
                // has been destroyed by then.
                new Handler().postDelayed(() -> {
                    // The player is released with the activity.
                    if (!isDestroyed()) seekToSavedPosition(this, youTubePlayer) ;
                }, (long)1000);
            }
        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors show the library's dialog, whose result comes back through
        // onActivityResult. Other errors only show a toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, recoveryRequestCode).show();
        } else {
            Toast.makeText(this,  R.string.program_play_youtube_error_initialize, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialisation whatever resultCode the dialog returned.
        if (requestCode == recoveryRequestCode &&  playerView != null) {
            playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String id) {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoEnded() {
        // Ends without setResult, so the caller gets no position extra.
        finish();
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape shows the back button again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideBackButton();
        } else {
            showBackButton();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int)R.layout.lay_vod_play_youtube);

        // Must run before initPlayer, which returns early while videoId is null.
        readIntentExtras();

        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.cl_youtube_main);
        playerView    = (YouTubePlayerView)   findViewById(R.id.v_youtube_player);
        backButton    = (ImageView)           findViewById(R.id.iv_youtube_back);
        initPlayer();
        if (backButton   != null){
            backButton.setOnClickListener((v) -> {
                finishWithSeekResult(this, v);
            });
        }
    }
}
