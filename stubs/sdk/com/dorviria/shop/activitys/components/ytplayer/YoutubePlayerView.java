// Stand-in: replaces the app's YouTube IFrame player view (a renamed copy of com.jaedongchicken:ytplayer's
// YoutubePlayerView, not served by any registry; the real one plays through YouTube's JS API in a WebView).
// No page is loaded: the listener is called as the player would (ready, cued/playing/paused/ended, seconds).
package com.dorviria.shop.activitys.components.ytplayer;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebView;

import player.PlayerParameters;

public class YoutubePlayerView extends WebView {

    public enum PlayerState { UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE }

    public interface YoutubePlayerListener {
        void onReady();
        void onStateChange(PlayerState state);
        void onPlaybackQualityChange(String quality);
        void onPlaybackRateChange(String rate);
        void onError(String error);
        void onApiChange(String api);
        void onCurrentSecond(double second);
        void onVideoDuration(double duration);
        void onVideoId(String videoId);
    }

    private YoutubePlayerListener listener;
    private String videoId = "";
    /**
     * Nothing moves this while the state is PLAYING, unlike a playing video, whose position keeps
     * moving; onCurrentSecond fires only from cueVideo and seekTo, and no state ever reaches ENDED
     * or BUFFERING.
     */
    private double second;
    private PlayerState state = PlayerState.NONE;

    public YoutubePlayerView(Context context) {
        super(context);
    }

    public void initialize(String videoId, PlayerParameters parameters, YoutubePlayerListener listener) {
        this.listener = listener;
        this.videoId = videoId;
        this.second = 0;
        post(() -> {
            if (this.listener == null) return;
            this.listener.onReady();
            this.listener.onVideoId(this.videoId);
            setState(parameters.getAutoplay() == 1 ? PlayerState.PLAYING : PlayerState.CUED);
        });
    }

    public void setYouTubeListener(YoutubePlayerListener listener) { this.listener = listener; }

    public void cueVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        this.second = startSeconds;
        if (listener != null) {
            listener.onVideoId(videoId);
            listener.onCurrentSecond(second);
        }
        setState(PlayerState.CUED);
    }

    public void seekTo(double seconds) {
        second = seconds;
        if (listener != null) listener.onCurrentSecond(second);
    }

    /** Plays (the name the app's player gives its play call). */
    public void release() { setState(PlayerState.PLAYING); }

    /** Pauses. */
    public void stopPlayback() { setState(PlayerState.PAUSED); }

    public void stop() { setState(PlayerState.UNSTARTED); }

    public PlayerState getState() { return state; }

    public void setAutoPlayerHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = getLayoutParams();
        int height = (int) (dm.widthPixels * 9f / 16f);
        if (lp == null) setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        else { lp.height = height; setLayoutParams(lp); }
    }

    private void setState(PlayerState newState) {
        state = newState;
        if (listener != null) listener.onStateChange(newState);
    }
}
