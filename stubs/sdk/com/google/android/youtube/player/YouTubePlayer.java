// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry
// serves: the player interface with the members the app calls, and a player that keeps the video, the
// position and the playing state and calls its listeners as the real player would (no video is shown).
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

public interface YouTubePlayer {

    void release();

    void cueVideo(String videoId);

    void loadVideo(String videoId);

    void play();

    boolean isPlaying();

    int getCurrentTimeMillis();

    void seekToMillis(int millis);

    void setShowFullscreenButton(boolean show);

    void setPlayerStyle(PlayerStyle style);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum PlayerStyle { DEFAULT, MINIMAL, CHROMELESS }

    enum ErrorReason { NOT_PLAYABLE, NETWORK_ERROR, UNKNOWN }
}

/** The player handed to OnInitializedListener by every Provider of this package. */
final class StandInPlayer implements YouTubePlayer {
    private static final PlayerStateChangeListener NONE = new PlayerStateChangeListener() {
        public void onLoading() {}
        public void onLoaded(String videoId) {}
        public void onAdStarted() {}
        public void onVideoStarted() {}
        public void onVideoEnded() {}
        public void onError(ErrorReason reason) {}
    };
    private PlayerStateChangeListener stateListener = NONE;
    private String videoId;
    private boolean playing;
    private boolean released;
    /**
     * Moves only by seekToMillis and cueVideo, not while playing as the real position does, so
     * onVideoEnded is never reached.
     */
    private int position;

    /** Calls the listener on the main thread, as the service connection does. */
    static void initialize(Provider provider, OnInitializedListener listener) {
        // Always reports success and never calls onInitializationFailure; the real API binds to
        // the YouTube app's service and fails when that app is missing, outdated or disabled.
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationSuccess(provider, new StandInPlayer(), false));
    }

    private void check() {
        if (released) throw new IllegalStateException("This YouTubePlayer has been released");
    }

    public void release() {
        released = true;
        playing = false;
    }

    public void cueVideo(String id) {
        check();
        videoId = id;
        playing = false;
        position = 0;
        stateListener.onLoading();
        stateListener.onLoaded(id);
    }

    public void loadVideo(String id) {
        cueVideo(id);
        play();
    }

    public void play() {
        check();
        if (videoId == null || playing) return;
        playing = true;
        stateListener.onVideoStarted();
    }

    public boolean isPlaying() {
        check();
        return playing;
    }

    public int getCurrentTimeMillis() {
        check();
        return position;
    }

    public void seekToMillis(int millis) {
        check();
        position = Math.max(0, millis);
    }

    /**
     * Ignored here; the real player shows or hides its fullscreen button.
     */
    public void setShowFullscreenButton(boolean show) {
        check();
    }

    public void setPlayerStyle(PlayerStyle style) {
        check();
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        check();
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        check();
        stateListener = listener == null ? NONE : listener;
    }
}
