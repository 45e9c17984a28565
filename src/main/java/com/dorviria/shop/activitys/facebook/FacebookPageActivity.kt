/*
 * Plays a live stream described by a LiveItemResult from the launching intent, beside a one-column
 * list of that stream's goods. onCreate sets the player code to "1" when the link mentions youtube
 * and "2" otherwise, binds the views, and only when the goods list is non-null builds the list and
 * starts playback. That code sends playback, pause, resume and teardown either to an embedded
 * YouTube player adapter or to a VideoView. Player and MediaPlayer callbacks toggle a progress
 * bar, while a Handler-posted runnable hides a control mask after three seconds. The toolbar share
 * action fetches a short URL for a chooser, and the full-screen button opens
 * FullVideoWithProductActivity, whose result may trigger navigation through Navigator.
 */
package com.dorviria.shop.activitys.facebook

import android.app.PendingIntent
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.VideoView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorviria.mobile.domain.data.model.ShortShareUrlParams
import com.dorviria.mobile.domain.data.model.ShortShareUrlResult
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult
import com.dorviria.mobile.domain.data.model.homepage.LiveItemResult
import com.dorviria.mobile.domain.data.model.video.VideoActParameter
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerAdapter
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerView
import com.dorviria.shop.activitys.main.MainActivity
import com.dorviria.shop.activitys.main.appcompat.BaseActivity
import com.dorviria.shop.activitys.main.fullvideo.FullVideoWithProductActivity

import app.api.ApiFacade
import app.config.AppProperty
import contract.VideoActionContract
import com.afollestad.materialdialogs.MaterialDialog
import app.event.EmptyStringPair
import app.event.PlainHolder
import app.tellevex.TelleVexGoodsAdapter
import app.helpers.StringUtil
import logging.Logger
import navigation.NavigationRequest
import navigation.Navigator
import observer.ApiObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import util.CommonUtils

/**
 * Acts as the YouTube player's listener and as a VideoActionContract, whose trackVideo sends a
 * like-video request and reports the outcome through a callback.
 */
class FacebookPageActivity : BaseActivity(), YoutubePlayerView.YoutubePlayerListener, VideoActionContract {
    /**
     * Assigned in onCreate only when the intent has extras. Its player code decides which branch
     * playLive, onPause, onResume and onDestroy take.
     */
    private lateinit var mLiveInfo: LiveItemResult
    /**
     * Created only by initYoutubePlayer, so it stays null for VideoView streams; every use goes
     * through a safe call.
     */
    private var youtubePlayer: YoutubePlayerAdapter? = null

    private lateinit var contentView: FrameLayout
    private lateinit var videoView: VideoView
    private lateinit var progressBar: ProgressBar
    private lateinit var videoImage: ImageView
    private lateinit var maskLayer: Group
    private lateinit var closeBtn: ImageView
    private lateinit var fullScreenBtn: ImageView

    /**
     * Holds the same Runnable instance that gets posted, so removeCallbacks in resetHideTimer can
     * cancel a pending hide.
     */
    private val handler = Handler()
    private val hideMaskTask = Runnable {
        maskLayer.visibility = View.GONE
    }

    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var videoGoodsAdapter: TelleVexGoodsAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Set by the EmptyStringPair event and read in onDestroy to decide whether PlainHolder is
     * posted.
     */
    private var liveEnded = false

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.facebook_page)
        EventBus.getDefault().register(this)
        setupToolbar(getString(R.string.toolbar_facebook_live))
        if (intent.extras != null) {
            // A missing parcelable falls back to an empty LiveItemResult, so the property reads
            // that follow never touch an uninitialized lateinit.
            mLiveInfo = intent.extras?.getParcelable("intent_facebook_page")
                    ?: LiveItemResult()
            // The match ignores case, and a null liveLink yields false, which selects "2". For
            // example, a link containing "YouTube" gets "1".
            val isYoutubeLink = mLiveInfo.liveLink?.contains("youtube", true) == true
            // "1" plays through the YouTube player, "2" through the native VideoView
            if (isYoutubeLink) {
                mLiveInfo.player = "1"
            } else {
                mLiveInfo.player = "2"
            }
            // Must run before setupGoodsList and loadThumbnail, because both use the lateinit
            // views assigned here.
            bindViews()

            // The block runs only when videoGoods is non-null. With null goods, neither the list
            // nor playback is set up.
            mLiveInfo.videoGoods?.apply {
                setupGoodsList(mLiveInfo)
                loadThumbnail(mLiveInfo)
            }
        }
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.recyclerView)
        videoImage = findViewById(R.id.videoImage)
        contentView = findViewById(R.id.content)
        videoView = findViewById(R.id.video_fb)
        // A tap on the player area shows the mask layer, and the close button hides it again.
        contentView.setOnClickListener { onContentClicked(it) }
        maskLayer = findViewById(R.id.mask_layer)
        closeBtn = findViewById(R.id.close_btn)
        closeBtn.setOnClickListener { onCloseClicked(it) }
        fullScreenBtn = findViewById(R.id.fullscreen_btn)
        fullScreenBtn.setOnClickListener { onFullScreenClicked(it) }
        progressBar = findViewById(R.id.progressBar)
    }

    /**
     * Loading the thumbnail also starts playback. Glide fills videoImage, which stays below the
     * player views added to contentView.
     */
    private fun loadThumbnail(liveInfo: LiveItemResult) {
        Glide.with(this).load(liveInfo.thumbnailPic).into(videoImage)
        playLive(liveInfo)
    }

    private fun onContentClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        maskLayer.visibility = View.VISIBLE
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        maskLayer.visibility = View.GONE
    }

    private fun onFullScreenClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        val bundle = Bundle()
        bundle.putParcelable("live_item", mLiveInfo)
        val intent = Intent(this, FullVideoWithProductActivity::class.java)
        intent.putExtras(bundle)
        // Request code 115 is the only one onActivityResult acts on.
        startActivityForResult(intent, 115)
    }

    private fun setupGoodsList(liveInfo: LiveItemResult) {
        // A span count of 1 makes the grid a single vertical column.
        gridLayoutManager = GridLayoutManager(this, 1)
        recyclerView.setLayoutManager(gridLayoutManager)
        videoGoodsAdapter = TelleVexGoodsAdapter(liveInfo.videoGoods, this)
        recyclerView.setAdapter(videoGoodsAdapter)
    }

    /**
     * A contentView with exactly one child counts as having no player yet. In that case the
     * YouTube adapter is created or the VideoView listeners are wired. Otherwise only the link is
     * loaded again. The mask hide timer restarts even when the player code is empty.
     */
    private fun playLive(liveInfo: LiveItemResult) {
        if (StringUtil.isNotEmpty(this.mLiveInfo.player)) {
            // Below Lollipop the thumbnail is hidden before playback starts.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                videoImage.visibility = View.GONE
            }
            if (contentView.childCount == 1) {
                if (isYoutubePlayer(this.mLiveInfo.player!!)) {
                    initYoutubePlayer()
                    // Cues the link from 0 seconds; a null link is passed as an empty string.
                    youtubePlayer?.cueVideo(this.mLiveInfo.liveLink ?: "", 0f)
                } else {
                    setVideoUrl(liveInfo.liveLink)
                }
            } else {
                if (isYoutubePlayer(this.mLiveInfo.player!!)) {
                    youtubePlayer?.cueVideo(this.mLiveInfo.liveLink ?: "", 0f)
                } else {
                    videoView.setVideoPath(this.mLiveInfo.liveLink)
                    videoView.requestFocus()
                }
            }
        }
        resetHideTimer()
    }

    /**
     * Prepared and error listeners are registered only here, on the first-setup path; the reuse
     * path in playLive only resets the path.
     */
    private fun setVideoUrl(url: String?) {
        videoView.setVideoPath(url)
        videoView.requestFocus()
        videoView.setOnPreparedListener { onVideoPrepared(it) }
        videoView.setOnErrorListener { mp, what, extra -> onVideoError(mp, what, extra) }
    }

    /**
     * Playback starts only once preparation completes. The info listener is installed then, so
     * buffering events can show and hide the spinner.
     */
    private fun onVideoPrepared(mp: MediaPlayer) {
        progressBar.visibility = View.GONE
        videoView.start()
        mp.setOnInfoListener { mp, what, extra -> onVideoInfo(mp, what, extra) }
    }

    /**
     * Returns true for the three info codes it handles and false for all others.
     */
    private fun onVideoInfo(@Suppress("UNUSED_PARAMETER") mp: MediaPlayer?,
                            what: Int, @Suppress("UNUSED_PARAMETER") extra: Int) = when (what) {
        MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
            progressBar.visibility = View.VISIBLE
            true
        }
        MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
            progressBar.visibility = View.GONE
            true
        }
        MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
            progressBar.visibility = View.GONE
            true
        }
        else -> false
    }

    /**
     * Hides the spinner and returns false, which leaves VideoView's own error handling to run.
     */
    private fun onVideoError(@Suppress("UNUSED_PARAMETER") mp: MediaPlayer?,
                             @Suppress("UNUSED_PARAMETER") what: Int,
                             @Suppress("UNUSED_PARAMETER") extra: Int): Boolean {
        progressBar.visibility = View.GONE
        return false
    }

    /**
     * Adding the adapter's view to contentView raises its child count above one, so later playLive
     * calls reuse this player.
     */
    private fun initYoutubePlayer() {
        youtubePlayer = YoutubePlayerAdapter(this, true)
        youtubePlayer?.clearVideo()
        contentView.addView(youtubePlayer?.view)
        youtubePlayer?.setListener(this)
        // Each finger lift restarts the mask hide timer. Returning false lets the touch still
        // reach the player view.
        youtubePlayer?.view?.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                resetHideTimer()
            }
            false
        }
    }

    // Hides the mask layer three seconds after the last interaction
    private fun resetHideTimer() {
        // Removing the pending task first keeps at most one hide scheduled. With taps at 0 s and 2
        // s, the mask hides at 5 s instead of 3 s.
        handler.removeCallbacks(hideMaskTask)
        handler.postDelayed(hideMaskTask, 3000)
    }

    /**
     * Any code not starting with "2" or "vod" counts as YouTube, so "1" gives true and "2" gives
     * false. Callers check for an empty code before calling.
     */
    private fun isYoutubePlayer(code: String): Boolean {
        return !(code.startsWith("2") || code.startsWith("vod"))
    }

    /**
     * Each branch posts through the player view, so the progress bar changes run on the main
     * thread whatever thread delivers the callback.
     */
    override fun onStateChange(state: YoutubePlayerView.PlayerState?) {
        when (state) {
            YoutubePlayerView.PlayerState.BUFFERING -> youtubePlayer?.view?.post { showProgress() }
            YoutubePlayerView.PlayerState.ENDED,
            YoutubePlayerView.PlayerState.PAUSED    -> youtubePlayer?.view?.post { onPlayerIdle() }
            YoutubePlayerView.PlayerState.UNSTARTED,
            YoutubePlayerView.PlayerState.CUED,
            YoutubePlayerView.PlayerState.NONE,
            YoutubePlayerView.PlayerState.PLAYING   -> youtubePlayer?.view?.post { hideProgress() }
            else -> {}
        }
    }

    override fun onCurrentSecond(seconds: Double) {
    }

    /**
     * Tears the player down on the UI thread, then posts the error dialog through the player view.
     */
    override fun onError(error: String?) {
        runOnUiThread { onPlayerFailed() }
        youtubePlayer?.view?.post { showErrorDialog() }
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    /**
     * Runs from onReady: hides the spinner, restarts the mask timer and calls release on the
     * adapter.
     */
    private fun onPlayerStarted() {
        progressBar.visibility = View.GONE
        resetHideTimer()
        youtubePlayer?.release()
    }

    private fun onPlayerIdle() {
        resetHideTimer()
        progressBar.visibility = View.GONE
    }

    /**
     * Removes every child of contentView, detaching the YouTube view, and clears the video without
     * releasing the adapter reference.
     */
    private fun onPlayerFailed() {
        progressBar.visibility = View.GONE
        maskLayer.visibility = View.GONE
        youtubePlayer?.view?.setOnTouchListener(null)
        contentView.removeAllViews()
        youtubePlayer?.clearVideo()
    }

    private fun showErrorDialog() {
        MaterialDialog.Builder(this)
                .title(R.string.video_error_title)
                .content(R.string.video_error_content)
                .positiveText(R.string.text_sure)
                .show()
    }

    override fun onPlaybackQualityChange(id: String?) {
    }

    override fun onPlaybackRateChange(id: String?) {
    }

    override fun onVideoId(id: String?) {
    }

    override fun onVideoDuration(duration: Double) {
    }

    override fun onApiChange(error: String?) {
    }

    override fun onReady() {
        youtubePlayer?.view?.post { onPlayerStarted() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both branches still return the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.share -> {
                val sendIntent = Intent()
                sendIntent.setClass(this, SenderReceiver::class.java)
                // The broadcast to SenderReceiver is passed to the chooser as its IntentSender.
                // FLAG_MUTABLE lets the chooser add the chosen app (EXTRA_CHOSEN_COMPONENT).
                val pendingIntent = PendingIntent.getBroadcast(this, 0, sendIntent, PendingIntent.FLAG_MUTABLE)
                shareLive(pendingIntent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The share item has a FrameLayout action view, which takes taps itself. Clicks on it are
     * forwarded to onOptionsItemSelected so they reach the share branch.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val shareMenuItem = menu.findItem(R.id.share)
        val layout = shareMenuItem.actionView as FrameLayout
        layout.setOnClickListener { onShareMenuClicked(shareMenuItem, it) }
        return super.onPrepareOptionsMenu(menu)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onShareMenuClicked(shareItem: MenuItem, view: View) {
        onOptionsItemSelected(shareItem)
    }

    /**
     * Asks for a short URL with source "tvapp" and isFBLive "1". Sharing goes ahead only when the
     * URL isn't blank and some activity handles ACTION_SEND.
     */
    private fun shareLive(pendingIntent: PendingIntent) {
        val data = ShortShareUrlParams.ShortShareData()
        data.isFBLive = "1"
        addDisposable(ApiFacade.Companion.getShortShareUrl2(ShortShareUrlParams("tvapp", data))
                .subscribeWith(object : ApiObserver<ShortShareUrlResult>() {
                    override fun onNext(result: ShortShareUrlResult) {
                        if (!result.shareUrl.isNullOrBlank()) {
                            val shareIntent = Intent()
                            shareIntent.action = Intent.ACTION_SEND
                            shareIntent.type = "text/plain"
                            shareIntent.putExtra(Intent.EXTRA_TEXT, result.shareUrl)
                            if (null != shareIntent.resolveActivity(packageManager)) {
                                // The chooser overload taking an IntentSender exists from API 22.
                                // Older devices start the send intent directly with code 114,
                                // which onActivityResult ignores.
                                if (Build.VERSION.SDK_INT >= 22) {
                                    startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.home_fb_share_title),
                                            pendingIntent.intentSender))
                                } else {
                                    startActivityForResult(shareIntent, 114)
                                }
                            }
                        }
                    }
                }))
    }

    /**
     * Sets the reload flag and sends the like request whatever isTrack holds. The wishlist
     * analytics event is skipped only when isTrack is exactly "false".
     */
    override fun trackVideo(parameter: VideoActParameter, isTrackSuccessListener: VideoActionContract.PreOrderCallback) {
        AppProperty.trackListNeedsReload = true
        addDisposable(ApiFacade.likeVideo(parameter)
                .subscribeWith(TrackResultSubscriber(isTrackSuccessListener)))
        if ("false" == parameter.isTrack) {
            return
        }
        App.getInstance().trackAddToWishlist(1, parameter.goodsCode, parameter.itemName, parameter.itemCategory)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Navigation happens only when the result has a non-empty action type and product URL. The
        // action type is turned into an int through parseIntOrDefault.
        if (requestCode == 115 && data != null) {
            val actionTypeBundle: String? = data.getStringExtra("product_action_type_bundle")
            val proUrlBundle: String? = data.getStringExtra("producturl_bundle")
            if (actionTypeBundle != null && actionTypeBundle.isNotEmpty() && StringUtil.isNotEmpty(proUrlBundle)) {
                val request = NavigationRequest(CommonUtils.parseIntOrDefault(actionTypeBundle), proUrlBundle)
                Navigator.navigate(request, MainActivity::class.java)
            }
        }
    }

    /**
     * A YouTube stream is stopped outright, while a VideoView is paused only if it is enabled and
     * playing.
     */
    override fun onPause() {
        super.onPause()
        if (StringUtil.isNotEmpty(mLiveInfo.player)) {
            if (isYoutubePlayer(mLiveInfo.player!!)) {
                youtubePlayer?.stopPlayback()
            } else if (videoView.isEnabled && videoView.isPlaying) {
                videoView.pause()
            }
        }
    }

    /**
     * The YouTube adapter gets release here, while a VideoView resumes only when it is enabled and
     * not already playing.
     */
    override fun onResume() {
        super.onResume()
        if (StringUtil.isNotEmpty(mLiveInfo.player)) {
            if (isYoutubePlayer(mLiveInfo.player!!)) {
                youtubePlayer?.release()
            } else if (videoView.isEnabled && !videoView.isPlaying) {
                videoView.start()
            }
        }
    }

    /**
     * Posts PlainHolder only if the ended event arrived, unregisters from EventBus, then stops
     * whichever player is active and empties contentView.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (liveEnded) {
            EventBus.getDefault().post(PlainHolder())
        }
        EventBus.getDefault().unregister(this)
        if (StringUtil.isNotEmpty(mLiveInfo.player)) {
            if (isYoutubePlayer(mLiveInfo.player!!)) {
                youtubePlayer?.stop()
            } else {
                if (videoView.isEnabled) {
                    if (videoView.isPlaying) {
                        videoView.stopPlayback()
                    }
                }
            }
            contentView.removeAllViews()
        }
    }

    /**
     * Without a threadMode, EventBus delivers this on the posting thread; it only sets the flag.
     */
    @Subscribe
    fun onEventMainThread(event: EmptyStringPair) {
        liveEnded = true
    }

    /**
     * Declared as a nested class, not an inner one, so it holds no reference to the activity.
     */
    class TrackResultSubscriber(private val successListener: VideoActionContract.PreOrderCallback) : ApiObserver<CommonBasicResult>() {
        /**
         * Logs isSuccess but calls onSuccess whatever that value is. Only a stream error reaches
         * onFailure.
         */
        override fun onNext(t: CommonBasicResult) {
            Logger.tag("FacebookPageActivity").debug("post track result: %s", t.isSuccess)
            successListener.onSuccess()
        }

        override fun onError(throwable: Throwable) {
            // Runs ApiObserver's own error handling before notifying the callback.
            super.onError(throwable)
            successListener.onFailure()
        }
    }
}
