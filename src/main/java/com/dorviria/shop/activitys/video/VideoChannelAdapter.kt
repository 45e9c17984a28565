/*
 * Drives a RecyclerView of video rows in one of two modes fixed by channelType: mode 0 binds
 * "special video" rows that share a single embedded YouTube player view, and any other mode binds
 * VideoChannelViewHolder rows. setVideoData loads the list and sets the item count from the first
 * entry only, and onBindViewHolder reads rows from that same first entry. Special rows share the
 * player, whose view tag records the position that currently owns it. They also share seekMap,
 * which holds each video's last reported second, and playingIndex, which finishPlayback reports to
 * analytics. Rows coordinate through EventBus: attaching the player posts a ClassCarrier so the
 * current owner stops first, and a PlayerControlEvent from the full-screen screen hands a seek
 * position back to the owning row.
 */
package com.dorviria.shop.activitys.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppProperty
import com.facebook.drawee.view.SimpleDraweeView
import com.dorviria.mobile.domain.data.model.video.VideoListResult
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerAdapter
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerView
import com.dorviria.shop.activitys.main.HotVideoFullScreenActivity
import com.dorviria.shop.activitys.main.MainActivity
import com.dorviria.shop.activitys.video.viewholder.VideoChannelViewHolder
import navigation.NavigationRequest
import navigation.Navigator
import app.helpers.DisplayUtil
import app.helpers.FrescoLoader
import contract.VideoActionContract
import contract.VideoItemCallback
import com.afollestad.materialdialogs.MaterialDialog
import app.event.ClassCarrier
import app.event.PlayerControlEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The player is created only when channelType is 0, and the constructor uses context for nothing
 * else, so in any other mode player stays null and every player call below does nothing.
 */
class VideoChannelAdapter(
        private val channelType: Int,
        context: Context,
        private val listener: VideoActionContract,
        val callback: VideoItemCallback
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Set only by setVideoData and zeroed by clearData; getItemCount returns this value, not the
     * size of videoList.
     */
    private var itemCount = 0
    /**
     * Keyed by videoId.toString(), with the last second reported for that video as the value. All
     * rows share it, so a row that rebinds to the same video resumes from that point. clearData
     * and stopPlayer empty it.
     */
    private val seekMap = hashMapOf<Any, Double>()

    private var player: YoutubePlayerAdapter? = null
    var videoList: MutableList<VideoListResult.VideoList>? = null
    /**
     * Holds the last tag read by getPlayerPosition, so it keeps its old value while the tag is
     * null.
     */
    private var playerPosition = -1
    /**
     * Position whose row last attached the player, or -1 after finishPlayback has reported it.
     */
    private var playingIndex = -1
    var channelId = ""

    init {
        if (channelType == 0) {
            initPlayer(context)
        }
    }

    fun clearData() {
        itemCount = 0
        videoList?.clear()
        seekMap.clear()
        notifyDataSetChanged()
    }

    /**
     * Keeps the last entry whose type equals "specialVideo" (entry 0 if none), then returns the
     * list index of the first special video with this id. When no element matches, indexOf gives
     * -1, which is clamped to 0, and an empty or null list also returns 0.
     */
    fun indexOfVideo(videoId: String): Int {
        var i = 0
        if (videoList?.isNotEmpty() == true) {
            var index = 0
            videoList?.forEachIndexed { _index, _ ->
                if (videoList?.get(_index)?.type.equals("specialVideo")) {
                    index = _index
                }
            }

            videoList?.get(index)?.specialVideo?.run {
                val video = filter { it.videoId.equals(videoId) }.firstOrNull()
                val indexOfVideo = videoList?.get(index)?.specialVideo?.indexOf(video ?: VideoListResult.SpecialVideo())

                i = indexOfVideo ?: 0

                if (i < 0) {
                    i = 0
                }
            }
        }

        return i
    }

    /**
     * Every row in one adapter has the same view type, so onCreateViewHolder picks its layout from
     * channelType alone.
     */
    override fun getItemViewType(position: Int): Int {
        return channelType
    }

    fun getChannelType(): Int {
        return channelType
    }

    /**
     * The cast throws if the tag is set to anything other than an Int; only attachPlayer and the
     * PlayerControlEvent handler set it, and both store a position.
     */
    fun getPlayerPosition(): Int {
        // the player view's tag holds the position it is attached to
        if (player?.getView()?.tag != null) {
            playerPosition = player?.getView()?.tag as Int
        }

        return playerPosition
    }

    fun initPlayer(context: Context) {
        player = YoutubePlayerAdapter(context, true)

        // Clears the player right after it is created, before any row attaches it.
        player?.clearVideo()
    }

    fun stopPlayer() {
        player?.stop()
        // Forgetting the seek positions makes the next attach of any video start at 0 seconds.
        seekMap.clear()
    }

    /**
     * Sends one analytics event with the 1-based position of the last attached row, then resets
     * playingIndex so a second call reports nothing. If the event throws, the exception is printed
     * and playingIndex keeps its value.
     */
    fun finishPlayback() {
        if (player != null) {
            player?.stopPlayback()

            if (playingIndex != -1) {
                try {
                    val context = player?.getView()?.context
                    App.getInstance().sendEvent(context?.getString(R.string.ga_event_category_hotvideo),
                            context?.getString(R.string.ga_event_action_send),
                            context?.getString(R.string.ga_event_label_hotvideo_finalitem, playingIndex + 1))

                    playingIndex = -1
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun resumePlayer() {
        player?.resume()
    }

    /**
     * Item count is the list size of entry 0 (the one bound): specialVideo in mode 0, video
     * otherwise.
     */
    fun setVideoData(data: VideoListResult) {
        // A null channelId becomes an empty string before it is passed to
        // VideoChannelViewHolder.bind.
        channelId = data.channelId ?: ""
        videoList = data.videoList?.toMutableList()
        itemCount = 0

        // take(1) means only the first entry counts. For example, entries holding 5 and 3 special
        // videos in mode 0 give itemCount 5, which matches onBindViewHolder reading only this[0].
        videoList?.take(1)?.forEachIndexed { index, _ ->
            val size = if (getChannelType() == 0) videoList?.get(index)?.specialVideo?.size
                    ?: 0 else videoList?.get(index)?.video?.size ?: 0

            itemCount += size
        }

        notifyDataSetChanged()
    }

    /**
     * Width becomes the screen width and height uses integer 16:9 math; a 1080 px screen gives
     * 1080 * 9 / 16 = 607. The passed params object is mutated and assigned to the view.
     */
    private fun sizeToAspectRatio(player: View, params: FrameLayout.LayoutParams) {
        params.width = DisplayUtil.getScreenWidth(player.context)
        params.height = (params.width) * 9 / 16

        player.layoutParams = params
    }

    /**
     * position indexes the first entry's list directly, so it relies on itemCount having been set
     * from that same list. Each holder cast matches the holder type onCreateViewHolder creates for
     * the same channelType.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        videoList?.run {
            when {
                isNotEmpty() -> {
                    when {
                        channelType == 0 -> {
                            this[0].specialVideo?.run {
                                if (isNotEmpty()) {
                                    (holder as SpecialVideoViewHolder).bindItem(position, this[position]
                                            ?: VideoListResult.SpecialVideo())
                                }
                            }
                        }
                        channelType == 1 -> {
                            this[0].video?.run {
                                if (isNotEmpty()) {
                                    (holder as VideoChannelViewHolder).bind(this[position], position, channelId)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mode 0 inflates the special layout; every other value uses the regular channel layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when {
            channelType == 0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.video_channel_special_item, parent, false)
                SpecialVideoViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.video_channel_item_v2, parent, false)
                VideoChannelViewHolder(view, listener, callback)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Every holder is registered on EventBus while its view is attached, and the single player view moves
     * between holders. The view's tag marks which position currently owns it.
     */
    inner class SpecialVideoViewHolder(v: View) : RecyclerView.ViewHolder(v),
            YoutubePlayerView.YoutubePlayerListener, View.OnClickListener {


        private var videoPath: String? = null
        /**
         * Latest playback second: restored from seekMap when the player is configured, updated by
         * onCurrentSecond, and sent to the full-screen activity.
         */
        private var seekSeconds: Double = 0.0
        /**
         * The no-argument Handler binds to the looper of the thread that creates the holder; only
         * the control-bar hide timer uses it.
         */
        private val handler: Handler = Handler()

        /**
         * Container that receives the shared player view while this row owns it.
         */
        private val playerContainer = itemView.findViewById<LinearLayout>(R.id.videoFrame)

        private val thumbnail = itemView.findViewById<SimpleDraweeView>(R.id.videoPic)
        private val titleView = itemView.findViewById<TextView>(R.id.video_title)
        private val priceView = itemView.findViewById<TextView>(R.id.product_price)
        private val buyButton = itemView.findViewById<View>(R.id.buyBtn)
        private val shareButton = itemView.findViewById<View>(R.id.share_btn)
        private val expandButton = itemView.findViewById<View>(R.id.expansionBtn)
        private val controlBar = itemView.findViewById<View>(R.id.video_control_top)
        private val productTitleView = itemView.findViewById<TextView>(R.id.video_product_title)
        private val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)

        private var video: VideoListResult.SpecialVideo? = null
        /**
         * Stays -1 until bindItem runs, and it is compared with the player view's tag to decide
         * ownership.
         */
        private var position: Int = -1
        private val context = v.context

        /**
         * Registration follows window attachment, so only visible rows receive events. The
         * isRegistered check is needed because EventBus throws when the same subscriber is
         * registered twice.
         */
        init {
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    if (!EventBus.getDefault().isRegistered(this@SpecialVideoViewHolder)) {
                        EventBus.getDefault().register(this@SpecialVideoViewHolder)
                    }
                }

                override fun onViewDetachedFromWindow(view: View) {
                    EventBus.getDefault().unregister(this@SpecialVideoViewHolder)
                }
            })
            buyButton.setOnClickListener(this)
            thumbnail.setOnClickListener(this)
            shareButton.setOnClickListener(this)
            expandButton.setOnClickListener(this)
        }

        override fun onClick(view: View?) {

            when (view?.id) {
                R.id.buyBtn -> {
                    App.getInstance().sendEvent(context.getString(R.string.ga_event_category_hotvideo),
                            context.getString(R.string.ga_event_action_click),
                            context.getString(R.string.ga_event_label_hotvideo_buy, video?.videoPath))
                    // The buy button is hidden when productUrl is empty, so the request opens base
                    // URL plus product path in MainActivity as request type 1.
                    Navigator.navigate(
                            NavigationRequest(1,
                                    AppProperty.baseUrl + video?.productUrl),
                            MainActivity::class.java
                    )
                }
                R.id.videoPic -> {
                    App.getInstance().sendEvent(context.getString(R.string.ga_event_category_hotvideo),
                            context.getString(R.string.ga_event_action_click),
                            context.getString(R.string.ga_event_label_hotvideo_play, position + 1))
                    // The thumbnail tap is what starts inline playback for a row.
                    attachPlayer()
                }
                R.id.share_btn -> {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, video?.shareLink)
                    // Wraps the plain-text share link in the system chooser.
                    val sendIntent = Intent.createChooser(shareIntent, "分享")
                    context.startActivity(sendIntent)
                }
                R.id.expansionBtn -> {
                    // Passes the current second so full screen resumes in place, and passes this
                    // holder's class so the PlayerControlEvent it sends back reaches rows of this
                    // type.
                    val intent = Intent(context, HotVideoFullScreenActivity::class.java)
                    intent.putExtra("bundle_url", videoPath)
                    intent.putExtra("bundle_title", video?.videoName)
                    intent.putExtra("bundle_share", video?.shareLink)
                    intent.putExtra("bundle_seekto", seekSeconds)
                    intent.putExtra("bundle_from_class", SpecialVideoViewHolder::class.java)
                    intent.putExtra("bundle_video_id", video?.videoId)
                    context.startActivity(intent)
                }
            }
        }

        fun attachPlayer() {
            // EventBus delivers MAIN-mode events at once when posted on the main thread, so the
            // row whose position equals the tag stops and empties its container before the tag is
            // changed below.
            EventBus.getDefault().post(ClassCarrier(VideoChannelFragment::class.java))

            playingIndex = position
            player?.getView()?.tag = position
            val parentView = player?.getView()?.parent

            // A view can have only one parent; addView throws if the player view is still inside
            // another row's container.
            if (parentView is ViewGroup) {
                parentView.removeView(player?.getView())
            }

            playerContainer.addView(player?.getView())

            configurePlayer()
        }


        /**
         * Only the row whose position equals the tag reacts. Clearing the listener stops the old
         * row from receiving callbacks, and the tag is left as it was.
         */
        fun stopIfPlaying() {
            if (player?.getView()?.tag != null) {
                if (player?.getView()?.tag as Int == position) {
                    player?.stopPlayback()
                    player?.setListener(null)
                    playerContainer.removeAllViews()
                    progressBar.visibility = View.GONE
                    controlBar.visibility = View.GONE
                }
            }
        }

        fun getPlayerContainer(): LinearLayout {
            return playerContainer
        }

        /**
         * Always shows the bar; the flag decides only whether the 3-second auto-hide is scheduled,
         * so ENDED and PAUSED leave it showing.
         */
        fun setControlsVisible(visible: Boolean) {
            controlBar.visibility = View.VISIBLE

            if (visible) {
                scheduleHideControls()
            }
        }

        private fun configurePlayer() {
            // The loading spinner is shown only on API 21 and above.
            progressBar.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) View.VISIBLE else View.GONE

            player?.updateAutoPlayerHeight(context)
            player?.setListener(this)
            val key = video?.videoId.toString()
            // A video seen earlier resumes from its stored second, and any other video starts at
            // 0.
            if (seekMap.containsKey(key)) {
                seekSeconds = seekMap[key] ?: 0.0
            } else {
                seekSeconds = 0.0
            }
            player?.cueVideo(videoPath, seekSeconds.toFloat())
            // Returning false leaves the touch to the player; a finger lift only shows the
            // controls.
            player?.getView()?.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    setControlsVisible(true)
                }
                false
            }

        }


        private fun scheduleHideControls() {
            // Removing the pending runnable first makes each tap restart the 3-second countdown
            // instead of stacking hides.
            handler.removeCallbacks(hideRunnable)
            handler.postDelayed(hideRunnable, 3000)
        }

        private val hideRunnable = Runnable {
            controlBar.visibility = View.GONE
        }


        override fun onCurrentSecond(seconds: Double) {
            seekSeconds = seconds
            // Saves progress into the shared map so a later rebind or configurePlayer can resume
            // this video.
            seekMap.put(video?.videoId.toString(), seconds)
        }

        override fun onVideoDuration(duration: Double) {

        }

        /**
         * The UI cleanup runs through runOnUiThread, so the holder's context must be an Activity
         * or the cast throws. The cleanup detaches the player and clears it, and the error dialog
         * is posted separately to the player view.
         */
        override fun onError(arg: String) {
            (context as Activity).runOnUiThread {
                progressBar.visibility = View.GONE
                controlBar.visibility = View.GONE
                player?.getView()?.setOnTouchListener(null)
                playerContainer.removeAllViews()
                player?.clearVideo()
            }

            player?.getView()?.post {
                MaterialDialog.Builder(context).title(R.string.video_error_title)
                        .content(R.string.video_error_content)
                        .positiveText(R.string.text_sure).show()
            }
        }

        override fun onPlaybackQualityChange(arg: String) {

        }

        /**
         * Every branch posts to the player view so visibility changes happen on its UI thread,
         * whatever thread the callback arrives on.
         */
        override fun onStateChange(playerState: YoutubePlayerView.PlayerState) {
            when (playerState) {
                YoutubePlayerView.PlayerState.BUFFERING -> player?.getView()?.post {
                    progressBar.visibility = View.VISIBLE
                }
                YoutubePlayerView.PlayerState.ENDED, YoutubePlayerView.PlayerState.PAUSED -> player?.getView()?.post {
                    setControlsVisible(false)
                    progressBar.visibility = View.GONE
                }
                YoutubePlayerView.PlayerState.UNSTARTED -> player?.getView()?.post {
                    progressBar.visibility = View.GONE
                }
                YoutubePlayerView.PlayerState.PLAYING -> player?.getView()?.post {
                    progressBar.visibility = View.GONE
                }
                YoutubePlayerView.PlayerState.CUED -> player?.getView()?.post {
                    progressBar.visibility = View.GONE
                }
                YoutubePlayerView.PlayerState.NONE -> player?.getView()?.post {
                    progressBar.visibility = View.GONE
                }
                else -> {
                }
            }
        }

        override fun onReady() {
            player?.getView()?.post {
                progressBar.visibility = View.GONE
                setControlsVisible(true)
            }
        }

        override fun onApiChange(log: String) {

        }

        override fun onPlaybackRateChange(arg: String) {

        }

        override fun onVideoId(arg: String) {

        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onMessageEvent(event: ClassCarrier) {
            // Any holder that owns the player stops when an attach is announced, including the
            // posting holder if it already owned the player.
            if (event.type.isAssignableFrom(VideoChannelFragment::class.java)) {
                stopIfPlaying()

            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onMessageEvent(event: PlayerControlEvent) {
            // Only events whose target is this holder class, or a subclass, are handled, and only
            // the row that owns the player acts on them. With attach set, the player is released
            // and its view moved back into this container. The parent cast fails if the view has
            // no parent at that point.
            if (SpecialVideoViewHolder::class.java.isAssignableFrom(event.target)) {
                if (player?.getView()?.tag != null) {
                    if (player?.getView()?.tag as Int == position) {
                        player?.seekTo(event.seekSeconds)

                        if (event.attach) {
                            player?.release()
                            player?.getView()?.tag = position
                            var parentView = player?.getView()?.parent as ViewGroup
                            parentView.removeView(player?.getView())
                            playerContainer.addView(player?.getView())

                        }
                    }
                }
            }

        }

        /**
         * Recycled rows reuse holders. If another position owns the player, this container is
         * emptied so the row does not show that player; if the tag is null, the container is left
         * as it was.
         */
        fun bindItem(position: Int, item: VideoListResult.SpecialVideo) {
            this.position = position//record current position
            this.video = item
            videoPath = item.videoPath

            if (player?.getView()?.tag != null) {
                if (player?.getView()?.tag as Int != this.position) {
                    playerContainer.removeAllViews()
                }
            }

            progressBar.visibility = View.GONE
            controlBar.visibility = View.GONE
            // The container's params must be FrameLayout params. The same params object is then
            // resized and assigned to the thumbnail, so the container and the thumbnail share one
            // LayoutParams instance.
            val params = getPlayerContainer().getLayoutParams() as FrameLayout.LayoutParams
            sizeToAspectRatio(thumbnail, params)
            // A null picture URL becomes an empty string, and the requested 640 by 360 size keeps
            // the 16:9 shape.
            thumbnail.controller = FrescoLoader.buildController(thumbnail, item.videoPic
                    ?: "", 640.0F, 360.0F)
            titleView.text = item.videoName ?: ""
            productTitleView.text = item.videoName ?: ""
            // A price shows with a leading "$"; a null or empty salePrice leaves the text blank.
            priceView.text = if (item.salePrice.isNullOrEmpty()) "" else "$" + item.salePrice
            buyButton.visibility = if (item.productUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            shareButton.visibility = if (item.shareLink.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
