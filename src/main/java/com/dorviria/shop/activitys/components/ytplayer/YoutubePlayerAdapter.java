/*
 * Wraps two YouTube player views and picks one by Android API level: version 21 and above uses
 * YoutubePlayerView, and older versions use YoutubeHtmlPlayerView. The constructor creates only
 * the matching view. Every method repeats the same version check so that each call goes to the
 * view that was created. videoId keeps the id most recently passed to loadVideo or cueVideo, and
 * the older path's seekTo reloads that id.
 */
package com.dorviria.shop.activitys.components.ytplayer;

import android.content.Context;
import android.os.Build;
import android.view.View;

import player.PlayerParameters;

public class YoutubePlayerAdapter {
    public YoutubeHtmlPlayerView htmlPlayerView;
    public boolean autoPlay;
    public Context context;
    public YoutubePlayerView playerView;
    public String videoId;

    /**
     * Only one of the two view fields is set here and the other stays null, so reaching past this
     * class to the other field returns null.
     */
    public YoutubePlayerAdapter(Context context, boolean autoPlay) {
        this.context = context;
        this.autoPlay = autoPlay;
        if (Build.VERSION.SDK_INT >= 21)
            createPlayerView();
        else {
            createHtmlPlayerView();
        }
    }

    public View getView() {
        if (Build.VERSION.SDK_INT >= 21) {
            return playerView;
        } else {
            return htmlPlayerView;
        }
    }

    /**
     * Below API 21 this returns null, since only htmlPlayerView is created there.
     */
    public YoutubePlayerView getPlayerView() {
        return playerView;
    }

    public final void createPlayerView() {
        playerView = new YoutubePlayerView(context);
    }

    public final void createHtmlPlayerView() {
        htmlPlayerView = new YoutubeHtmlPlayerView(context);
    }

    /**
     * On API 21 and above, the listener and a PlayerParameters with autoPlay mapped to 1 or 0 are
     * passed to initialize. Below 21 the listener is ignored and the HTML view loads the video
     * from second 0.
     */
    public void loadVideo(String remoteId, YoutubePlayerView.YoutubePlayerListener listener) {
        if (Build.VERSION.SDK_INT >= 21) {
            this.videoId = remoteId;
            PlayerParameters playerParameters = new PlayerParameters();
            playerParameters.setControls(2);
            playerParameters.setShowInfo(0);
            playerParameters.setAutoplay(autoPlay ? 1 : 0);
            playerView.initialize(remoteId, playerParameters, listener);
        } else {
            this.videoId = remoteId;
            htmlPlayerView.loadVideo(autoPlay, remoteId, 0);
        }
    }

    /**
     * Below API 21, stop releases the HTML view instead of calling a stop method on it.
     */
    public void stop() {
        if (Build.VERSION.SDK_INT >= 21) {
            playerView.stop();
        } else {
            htmlPlayerView.release();
        }
    }

    public void cueVideo(String remoteId, float startSeconds) {
        this.videoId = remoteId;
        if (Build.VERSION.SDK_INT >= 21)
            playerView.cueVideo(remoteId, startSeconds);
        else {
            htmlPlayerView.loadVideo(autoPlay, remoteId, startSeconds);
        }
    }

    public void pause() {
        if (Build.VERSION.SDK_INT >= 21)
            playerView.onPause();
        else
            htmlPlayerView.onPause();
    }

    public void resume() {
        if (Build.VERSION.SDK_INT >= 21)
            playerView.onResume();
        else
            htmlPlayerView.onResume();
    }

    /**
     * Below API 21 this only pauses the HTML view.
     */
    public void stopPlayback() {
        if (Build.VERSION.SDK_INT >= 21)
            playerView.stopPlayback();
        else
            htmlPlayerView.onPause();
    }

    /**
     * Does nothing below API 21.
     */
    public void release() {
        if (Build.VERSION.SDK_INT >= 21)
            playerView.release();
    }

    /**
     * Re-initializes the player with an empty id, no listener and the same parameters as
     * loadVideo. This happens only on API 21 and above.
     */
    public void clearVideo() {
        if (Build.VERSION.SDK_INT >= 21) {
            PlayerParameters playerParameters = new PlayerParameters();
            playerParameters.setControls(2);
            playerParameters.setShowInfo(0);
            playerParameters.setAutoplay(autoPlay ? 1 : 0);
            playerView.initialize("", playerParameters, null);
        }
    }

    /**
     * Below API 21 there is no seek call here; the video is reloaded from sec, using the id last
     * stored in videoId by loadVideo or cueVideo.
     */
    public void seekTo(double sec) {
        if (Build.VERSION.SDK_INT >= 21)
            playerView.seekTo(sec);
        else
            htmlPlayerView.loadVideo(autoPlay, videoId, (float) sec);
    }

    public void updateAutoPlayerHeight(Context context) {
        if (Build.VERSION.SDK_INT >= 21)
            playerView.setAutoPlayerHeight(context);
        else
            htmlPlayerView.setAutoPlayerHeight(context);
    }

    /**
     * Below API 21 the listener is dropped, so callers get no callbacks there.
     */
    public void setListener(YoutubePlayerView.YoutubePlayerListener listener){
        if (Build.VERSION.SDK_INT >= 21) {
            playerView.setYouTubeListener(listener);
        }
    }
}
