/*
 * A ConstraintLayout shows a thumbnail with a play button for one YouTube video and swaps it for a
 * player fragment found in its inflated layout. Construction inflates the layout, looks up the
 * fragment and views, and starts loading the thumbnail. Tapping play calls initVideo(true), which
 * hides the overlay, posts a refresh event and initializes the player. releasePlayer stores the
 * playback position in curTime so the next initVideo seeks back to it, and leaving fullscreen
 * triggers that release.
 */
package com.dorviria.shop.activitys.goods

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.event.GoodsHomeEvent
import app.helpers.NetworkUtils
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView
import com.dorviria.shop.activitys.R
import logging.Logger
import org.greenrobot.eventbus.EventBus

/**
 * context is force-unwrapped, so a null context throws here; a null fragmentManager makes the
 * fragment cast in init throw as well.
 */
class YouTubePlayerLayout(context: Context?, fragmentManager: FragmentManager?,
                          val videoId: String) : ConstraintLayout(context!!) {
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Position in milliseconds saved by releasePlayer; 0 means the resume seek is skipped.
     */
    var curTime = 0
    private var playerFragment: YouTubePlayerSupportFragment
    private var playButton: ImageView
    private var thumbnailView: YouTubeThumbnailView
    /**
     * The init block sits after this initializer, so it reads true there and the thumbnail loads
     * once.
     */
    private var thumbnailLoadPending = true
    private var thumbnailLoader: YouTubeThumbnailLoader? = null

    fun setYouTubeThumbnailView(show: Boolean) {
        if (show) {
            thumbnailView.visibility = View.VISIBLE
        } else thumbnailView.visibility = View.GONE
    }

    fun showAutoPlayMessage() {
        if (NetworkUtils.isMobileNetwork(context)) {
            Toast.makeText(context, context.resources.getString(R.string.goods_auto_play_mobile_msg),
                    Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * With no live player this returns 0 and leaves curTime alone; otherwise a player at 42000 ms
     * sets curTime to 42000, returns it and shows the thumbnail and play button again.
     */
    fun releasePlayer(): Int {
        val player = youTubePlayer ?: return 0
        curTime = player.currentTimeMillis
        Logger.tag("TVApp").d("playVideo-release: $curTime")
        player.release()
        youTubePlayer = null
        playButton!!.visibility = VISIBLE
        thumbnailView.visibility = VISIBLE
        return curTime
    }

    fun initVideo(autoPlay: Boolean) {
        playButton!!.visibility = GONE
        thumbnailView.visibility = GONE
        // Other listeners learn that the video block is refreshing before the player exists.
        EventBus.getDefault().post(GoodsHomeEvent(GoodsHomeEvent.Type.GOODS_VOD_REFRESH, true))
        Logger.tag("TVApp").d("initVideo-in: $videoId / $curTime")
        // Initialize the player view.
        playerFragment.initialize("YOUR_YOUTUBE_API_KEY", object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(
                    provider: YouTubePlayer.Provider?, player: YouTubePlayer?,
                    wasRestored: Boolean,
            ) {
                Logger.tag("TVApp").d("onInitializationSuccess")
                // A restored player is not stored, so youTubePlayer stays null and isInitSuccess
                // stays false.
                if (wasRestored) {
                    Logger.tag("TVApp").d("onInitializationSuccess【wasRestored】-> $wasRestored")
                    return
                }
                youTubePlayer = player

                youTubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
                // With an empty videoId the player is kept but nothing is loaded and no seek is
                // scheduled.
                if (videoId.isNotEmpty()) {
                    youTubePlayer?.setShowFullscreenButton(false)
                    // autoPlay loads and starts the video and warns on a mobile network; otherwise
                    // cueVideo only prepares it.
                    if (autoPlay) {
                        Logger.tag("banner").d("onInitializationSuccess-AutoPlay")
                        youTubePlayer?.loadVideo(videoId)
                        this@YouTubePlayerLayout.showAutoPlayMessage()
                    } else {
                        youTubePlayer?.cueVideo(videoId)
                    }
                    // Resume from the last saved position once the video is set.
                    Handler().postDelayed({
                        if (curTime > 0) youTubePlayer?.seekToMillis(curTime)
                    }, 1000L)
                }
                Logger.tag("TVApp").d("onInitializationSuccess: "
                        + videoId + " - " + curTime)
                youTubePlayer?.setOnFullscreenListener { fullscreen: Boolean ->
                    Logger.tag("TVApp").d("onFullscreen: $fullscreen")
                    if (!fullscreen) {
                        // Leaving fullscreen saves the position and restores the overlay, so the
                        // next play tap resumes where it stopped.
                        releasePlayer() // reset vod player when leaving full screen
                    }
                }
            }

            override fun onInitializationFailure(
                    provider: YouTubePlayer.Provider?,
                    error: YouTubeInitializationResult?,
            ) {
                Logger.tag("TVApp").d("onInitializationFailure---> : $error")
            }
        })
    }

    /**
     * True only between a successful, non-restored initialization and the next release.
     */
    val isInitSuccess: Boolean
        get() {
            return youTubePlayer != null
        }

    /**
     * Does nothing without a player, with an empty videoId or while already playing; an
     * IllegalStateException from the player is swallowed.
     */
    fun play() {
        youTubePlayer?.let {
            try {
                if (videoId.length > 0) {
                    if (it.isPlaying)
                        return
                    Logger.tag("TVApp").d("playVideo-play")
                    it.play()
                }
            } catch (ignored: IllegalStateException) {
            }
        }
    }

    /**
     * Unlike releasePlayer, this also frees the thumbnail loader but neither saves curTime nor
     * shows the overlay.
     */
    fun release() {
        thumbnailLoader?.release()
        youTubePlayer?.release()
        youTubePlayer = null
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.goods_banner_playing_block, this, true)
        playerFragment = fragmentManager?.findFragmentById(R.id.youtube_fragment) as YouTubePlayerSupportFragment
        thumbnailView = findViewById(R.id.youtube_thumbnail)
        playButton = findViewById(R.id.iv_youtube_play)
        Logger.tag("TVApp").d("YouTubePlayerLayout-init-id:$videoId")
        // Each tap initializes a fresh player with autoPlay on.
        playButton!!.setOnClickListener { initVideo(true) }
        if (thumbnailLoadPending) {
            thumbnailLoadPending = false
            thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", object : YouTubeThumbnailView.OnInitializedListener {
                override fun onInitializationSuccess(
                        youTubeThumbnailView: YouTubeThumbnailView,
                        youTubeThumbnailLoader: YouTubeThumbnailLoader,
                ) {
                    // The loader is kept so release can free it later.
                    youTubeThumbnailLoader.setVideo(videoId)
                    thumbnailLoader = youTubeThumbnailLoader
                }

                override fun onInitializationFailure(
                        youTubeThumbnailView: YouTubeThumbnailView,
                        youTubeInitializationResult: YouTubeInitializationResult,
                ) {
                }
            })
        }
    }
}
