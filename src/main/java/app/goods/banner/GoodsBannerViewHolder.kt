/*
 * Shows a product's image carousel with its product code in a RecyclerView row and, when a video
 * player view with children is supplied, a video overlay above it. The constructor wires the close
 * and fullscreen buttons and runs initAutoPlay, which attaches the player view and may ask the
 * user about auto play. bindBanner then fills the carousel, the code text and the copy action for
 * each BannerInfo. Every playback start, whether from the play button, the dialog's positive
 * choice or the stored auto-play flag, goes through startYoutubePlayback, and state changes are
 * reported through EventBus events.
 */
package app.goods.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.event.GoodsHomeEvent
import app.event.MenuSideEvent
import app.event.PlayerControlEvent
import app.helpers.FitCenterImageLoader
import com.dorviria.mobile.domain.data.model.goodsv2.BannerInfo
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.goods.YouTubePlayerLayout
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import com.afollestad.materialdialogs.MaterialDialog
import org.greenrobot.eventbus.EventBus
import androidx.core.content.ContextCompat
import logging.Logger

/**
 * 商品輪播用ViewHolder
 */
class GoodsBannerViewHolder(
    itemView: View,
    private val youtubeLayout: YouTubePlayerLayout?
) : RecyclerView.ViewHolder(itemView),
    OnBannerListener,
    View.OnClickListener {

    /** 輪播 */
    private val banner: Banner = itemView.findViewById<Banner>(R.id.banner_guide_content)

    /** 輪播圖片 */
    private val imageUrls = ArrayList<String>()

    private val goodsNoText: TextView = itemView.findViewById(R.id.tv_goods_no)
    private val playImage: ImageView = itemView.findViewById(R.id.iv_goods_play)
    /**
     * Holds the copy confirmation, which a tap on the product code shows and a timer in bindBanner
     * hides again.
     */
    private val copyLayout: FrameLayout = itemView.findViewById(R.id.fl_goods_no_copy)
    private val copyText: TextView = itemView.findViewById(R.id.tv_goods_no_copy)

    /**
     * Overlay covering the carousel while a video plays; only startYoutubePlayback shows it and
     * only the close button hides it.
     */
    private val youtubePlayingLayout: ConstraintLayout =
        itemView.findViewById(R.id.cl_youtube_playing_main)
    private val youtubeContainer: FrameLayout = itemView.findViewById(R.id.fl_youtube_playing_view)
    private val youtubeCloseButton: ImageView = itemView.findViewById(R.id.iv_youtube_close_btn)
    private val youtubeFullscreenButton: ImageView =
        itemView.findViewById(R.id.iv_youtube_fullscreen_btn)

    /**
     * initAutoPlay runs before the youtubeInitialized initializer below, because Kotlin runs
     * initializers in declaration order; that flag is only set in an animation callback that fires
     * later, so its false value is not overwritten.
     */
    init {
        initAutoPlay()

        youtubeCloseButton.setOnClickListener(this)
        youtubeFullscreenButton.setOnClickListener(this)
    }

    /** 是否已初始化自動播放功能 */
    private var youtubeInitialized = false

    fun bindBanner(bannerInfo: BannerInfo) {
        Logger.tag("mBanner").d("bindView()")

        // Clearing first keeps a rebound holder from showing the previous product's images; a null
        // imgUrls leaves the list empty.
        imageUrls.clear()
        bannerInfo.imgUrls?.let { imageUrls.addAll(it) }

        //設置樣式
        banner.setBannerStyle(2)

        //設置圖片加載器
        banner.setImageLoader(FitCenterImageLoader())

        //設置圖片網址或地址的集合
        banner.setImages(imageUrls)

        //设置viewpager的動畫效果
        banner.setBannerAnimation(Transformer.Default)

        //設置是否自動輪播
        banner.isAutoPlay(false)
        banner.setDelayTime(3000)
        banner.setIndicatorGravity(7)

        goodsNoText.text = String.format(itemView.context.getString(R.string.goods_product_id_is),
            bannerInfo.goodsCode)

        // The number indicator lives inside the carousel's layout; its existing layout params are
        // changed in place to wrap its text, with the horizontal padding dimension on left and
        // right and the vertical one on top and bottom.
        val indicator = banner.findViewById<TextView>(R.id.numIndicator)
        indicator.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        indicator.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        indicator.setPadding(
            itemView.resources.getDimension(R.dimen.goods_banner_indicator_padding_lr).toInt(),
            itemView.resources.getDimension(R.dimen.goods_banner_indicator_padding_tb).toInt(),
            itemView.resources.getDimension(R.dimen.goods_banner_indicator_padding_lr).toInt(),
            itemView.resources.getDimension(R.dimen.goods_banner_indicator_padding_tb).toInt()
        )
        indicator.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_goods_banner_indicator)

        //設置監聽事件
        banner.setOnBannerListener(this)

        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The play button shows only on the first page and only when the player view has
            // children, e.g. swiping to page 1 hides it and swiping back to page 0 shows it again.
            override fun onPageSelected(position: Int) {
                // 第一頁且有影片時顯示播放按鈕
                if (position==0 && youtubeLayout!=null && youtubeLayout.childCount!=0) {
                    playImage.visibility = View.VISIBLE
                } else {
                    playImage.visibility = View.INVISIBLE
                }
            }
        })

        //輪播開始
        banner.start()

        // Each tap copies the code as plain text and shows the confirmation for 3000 ms, while the
        // 1000 ms ticks do nothing; a second tap starts another timer, so the first timer's finish
        // can hide the new confirmation early.
        goodsNoText.setOnClickListener {
            val clipboard =
                itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", bannerInfo.goodsCode)
            clipboard.setPrimaryClip(clip)
            copyText.text = String.format(
                itemView.context.getString(R.string.goods_product_id_copy_success),
                bannerInfo.goodsCode)
            copyLayout.visibility = View.VISIBLE
            object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    copyLayout.visibility = View.GONE
                }
            }.start()
        }

        // Playback starts on bind only when the stored flag is true and the player view has
        // children; the flag defaults to false and is written by the dialog in initAutoPlay.
        val autoPlay = App.getInstance().preferences.getBoolean("pref_goods_auto_play_flag",
            false)
        if (autoPlay) {
            if (youtubeLayout!=null && youtubeLayout.childCount!=0) {
                startYoutubePlayback()
            }
        }
    }

    /**
     * 點擊banner事件
     */
    override fun OnBannerClick(position: Int) {
    }

    /**
     * OnClick事件
     *
     * @param v View
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_goods_play -> startYoutubePlayback()

            // Close releases the player, hides the overlay and posts a refresh event with false,
            // the counterpart of the true posted when playback starts.
            R.id.iv_youtube_close_btn -> {
                youtubeLayout?.releasePlayer()
                youtubePlayingLayout.visibility = View.GONE
                EventBus.getDefault().post(GoodsHomeEvent(GoodsHomeEvent.Type.GOODS_VOD_REFRESH, false))
            }

            R.id.iv_youtube_fullscreen_btn -> {
                // releasePlayer's Int result, or 0 without a player, is divided by 1000.0 for the
                // event, so 45500 becomes 45.5; the overlay is left visible here.
                val position: Int = youtubeLayout?.releasePlayer() ?: 0
                EventBus.getDefault().post(PlayerControlEvent(position / 1000.0, true, null, youtubeLayout?.videoId))
            }
        }
    }

    /**
     * 初始化自動播放功能
     */
    private fun initAutoPlay() {
        // Without a player view, or with one that has no children, the play button stays hidden
        // and gets no click listener, so none of the setup below runs.
        if (youtubeLayout==null || youtubeLayout.childCount==0) {
            playImage.visibility = View.INVISIBLE
            return
        }
        // ViewGroup.addView throws IllegalStateException when the view already has a parent, which
        // the catch swallows; the childCount check keeps it from being added to this container
        // twice.
        try {
            if (youtubeContainer.childCount==0) {
                youtubeContainer.addView(youtubeLayout)
            }
            playImage.visibility = View.VISIBLE
            playImage.setOnClickListener(this)
            // The first-show flag is cleared before the dialog appears, so the question is asked
            // only once even if dismissed without a choice, and auto play stays off until the user
            // picks yes.
            val isShow = App.getInstance().preferences.getBoolean("pref_goods_auto_play_first_show",
                true)
            // 首次顯示時詢問是否開啟自動播放
            if (isShow) {
                App.getInstance().preferences.edit()
                    .putBoolean("pref_goods_auto_play_first_show", false).commit()
                Logger.tag("TVApp")
                    .d("onInitializationSuccess-AUTO_PLAY_FIRST_SHOW: true")
                App.getInstance().preferences.edit()
                    .putBoolean("pref_goods_auto_play_flag", false).commit()
                // MenuSideEvent is posted after each write of the auto-play flag in this method.
                EventBus.getDefault().post(MenuSideEvent())

                MaterialDialog.Builder(itemView.context)
                    .content(R.string.goods_auto_play_msg)
                    .negativeText(R.string.goods_auto_play_cancel)
                    .positiveText(R.string.goods_auto_play_submit)
                    .onNegative { _, _ ->
                        App.getInstance().preferences.edit()
                            .putBoolean("pref_goods_auto_play_flag", false).commit()
                        EventBus.getDefault().post(MenuSideEvent())
                    }
                    .onPositive { _, _ ->
                        App.getInstance().preferences.edit()
                            .putBoolean("pref_goods_auto_play_flag", true).commit()
                        EventBus.getDefault().post(MenuSideEvent())

                        startYoutubePlayback()
                    }.show()
            }
        } catch (e: IllegalStateException) {
            // 加入 View 失敗時略過
        }
    }

    /**
     * Runs in two timed stages: after 1000 ms the player is set up with its thumbnail shown and
     * the container made visible, and when the 2000 ms fade-in ends the thumbnail is hidden and
     * the video plays, so setup comes first.
     */
    private fun startYoutubePlayback() {
        val animationEnd: () -> Unit = {
            if (!youtubeInitialized) {
                youtubeLayout?.showAutoPlayMessage()
                youtubeInitialized = true
            }
            youtubeCloseButton.visibility = View.VISIBLE
            youtubeFullscreenButton.visibility = View.VISIBLE

            // 隐藏视频封面图
            youtubeLayout?.setYouTubeThumbnailView(false)

            youtubeLayout?.play()
            EventBus.getDefault().post(GoodsHomeEvent(GoodsHomeEvent.Type.GOODS_VOD_REFRESH, true))
        }

        // Buttons and container stay hidden during the fade so they are not tapped before the
        // player is set up.
        youtubeCloseButton.visibility = View.INVISIBLE
        youtubeFullscreenButton.visibility = View.INVISIBLE
        youtubeContainer.visibility = View.INVISIBLE
        youtubePlayingLayout.visibility = View.VISIBLE

        // Alpha is reset to 0 so each start fades in again, even when the overlay is already
        // visible.
        youtubePlayingLayout.alpha = 0f
        youtubePlayingLayout.animate()
                .alpha(1f)
                .setDuration(2000)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animationEnd()
                    }
                })

        // 延迟初始化视频
        Handler().postDelayed({
            // 显示视频封面图
            youtubeLayout?.setYouTubeThumbnailView(true)
            // Handler() posts to the looper of the thread that calls this method.
            youtubeLayout?.initVideo(false)
            youtubeContainer.visibility = View.VISIBLE
        }, 1000)
    }
}
