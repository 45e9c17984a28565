/*
 * Drives a RecyclerView that shows a promotional banner carousel at the top, a list of goods cards
 * below it and a status footer at the end. Callers push data with addCoupons, clearCoupons and
 * setPromoteBanners, and set the layout, footer and list mode with the setters; onCreateViewHolder
 * and onBindViewHolder read that shared state each time a row is created or bound. Item clicks go
 * out as EventBus UrlHolder posts, activity launches or Navigator requests. Favourite toggles go
 * to the VideoActionContract given in the constructor, with this adapter as the callback.
 * onCreateViewHolder must run before any click handler, since it stores the context they use.
 */
package app.sytenor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.listener.OnAdClickListener
import app.event.UrlHolder
import app.helpers.AppSession
import app.helpers.CenterImageLoader
import app.helpers.NetworkUtils
import app.banner.BannerTransformer
import listener.OnBottomReachedListener
import navigation.NavigationRequest
import navigation.Navigator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import contract.VideoActionContract
import logging.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.dorviria.mobile.domain.data.model.goods.GoodPromoteBanner
import com.dorviria.mobile.domain.data.model.syteNor.SyteNorInfoResult
import com.dorviria.mobile.domain.data.model.video.VideoActParameter
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.login.LogInActivity
import com.dorviria.shop.activitys.main.MainActivity
import com.dorviria.shop.activitys.main.MomoVideoFullscreenActivity
import com.zenrolor.sdk.TrackHelper
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import util.CommonUtils
import androidx.core.content.ContextCompat as ColorUtils
import java.util.ArrayList

/**
 * The adapter passes itself as the PreOrderCallback in trackGoods, so favourite requests report
 * back to onSuccess and onFailure.
 */
class SyteNorAdapter(private val trackClickListener: VideoActionContract) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    VideoActionContract.PreOrderCallback {

    /**
     * Goods rows index this list directly by adapter position, so the goods row at position p
     * shows coupons[p].
     */
    private var coupons = ArrayList<SyteNorInfoResult>()
    /**
     * Image URLs are built from this list in its own order, so a banner click index maps straight
     * back into it.
     */
    private var promoteBanners = ArrayList<GoodPromoteBanner>()
    private var refreshListener: OnRefreshListener? = null
    private var bottomReachedListener: OnBottomReachedListener? = null

    private var context: Context? = null

    /**
     * Holds TYPE_GENERAL or TYPE_CARD and picks the row layout in getItemViewType; any other value
     * falls back to the general layout.
     */
    private var listState = TYPE_GENERAL
    // hides the footer until a footer state is set
    private var footerState = 3
    /**
     * Compared against "top10" and "coupon" to choose the flag badge and which analytics events
     * fire; any other value sends no tracking.
     */
    private var listType = ""

    /**
     * Both callbacks are empty, so a favourite icon toggled in onClick stays as it is whatever the
     * request returns.
     */
    override fun onSuccess() {

    }

    override fun onFailure() {

    }

    /**
     * Serves both TYPE_GENERAL and TYPE_CARD rows, since both layouts use the same view ids.
     */
    inner class CouponItemHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private val cardView = view.findViewById<CardView>(R.id.card_view)
        private val productImage = view.findViewById<AppCompatImageView>(R.id.product_image)
        private val playImage = view.findViewById<ImageView>(R.id.play_image)
        private val noStockLayout = view.findViewById<View>(R.id.no_goods_in_stock_layout)
        private val noStockLayout2 = view.findViewById<View>(R.id.no_goods_in_stock_layout2)
        private val goodSubName = view.findViewById<TextView>(R.id.good_sub_name)
        private val goodName = view.findViewById<TextView>(R.id.good_name)
        private val ratingBar = view.findViewById<AppCompatRatingBar>(R.id.rating_bar)
        private val commentNum = view.findViewById<TextView>(R.id.comment_num)
        private val priceLabel = view.findViewById<TextView>(R.id.money)
        private val priceDiscount = view.findViewById<TextView>(R.id.good_price_discount)
        private val favoriteImage = view.findViewById<ImageView>(R.id.favorite_image)
        private val goodFlagLayout = view.findViewById<RelativeLayout>(R.id.good_flag_layout)
        private val goodFlagNum = view.findViewById<TextView>(R.id.good_flag_num)

        /**
         * Set in bind and read by onClick, so a click is handled for the item most recently bound
         * to this recycled holder.
         */
        private lateinit var mData: SyteNorInfoResult

        init {
            cardView.setOnClickListener(this)
            productImage.setOnClickListener(this)
            favoriteImage.setOnClickListener(this)

            // Runs once per holder and compares ignoring case, so only holders created while
            // listType is top10 reveal the rank badge; nothing here hides it again.
            if (listType.equals("top10", ignoreCase = true)) {
                goodFlagLayout.visibility = View.VISIBLE
            }
        }

        /**
         * Rebuilds every view from data, setting each visibility both ways, so a recycled holder
         * does not keep the previous item's state.
         */
        fun bind(data: SyteNorInfoResult, position: Int) {
            this.mData = data

            val view = itemView
            val requestManager = Glide.with(view)

            // The placeholder and the error image are the same drawable, so a failed load looks
            // the same as one still in progress.
            var loadImage = requestManager.load(data.imgUrl)
                .apply(RequestOptions().placeholder(R.drawable.preload_img).error(R.drawable.preload_img))

            loadImage.into(productImage)

            // isTracked is a string flag; only the exact value "true" shows the filled heart.
            if (data.isTracked == "true") {
                favoriteImage.setImageResource(R.drawable.ic_favorite)
            } else {
                favoriteImage.setImageResource(R.drawable.ic_favorite_border)
            }

            // The play icon's visibility also decides what a tap on the product image does in
            // onClick.
            if (!data.liveLink.isBlank()) {
                playImage.visibility = View.VISIBLE
            } else {
                playImage.visibility = View.GONE
            }

            // A blank stock value and "1" both hide the two no-stock overlays; any other non-blank
            // value, such as "0", shows them.
            if (!data.goodsStock.isBlank()) {
                if (data.goodsStock == "1") {
                    noStockLayout.visibility = View.GONE
                    noStockLayout2.visibility = View.GONE
                } else {
                    noStockLayout.visibility = View.VISIBLE
                    noStockLayout2.visibility = View.VISIBLE
                }
            } else {
                noStockLayout.visibility = View.GONE
                noStockLayout2.visibility = View.GONE
            }

            // The "$" label is shown only next to a discount price, so a blank discount leaves
            // both texts empty.
            if (!data.goodsPriceDiscount.isBlank()) {
                priceLabel.text = "$"
                priceDiscount.text = data.goodsPriceDiscount
            } else {
                priceLabel.text = ""
                priceDiscount.text = ""
            }

            goodFlagNum.text = data.seq

            // The rating is parsed as an integer by CommonUtils and then turned into a float for
            // the bar.
            if (!data.rating.isBlank()) {
                ratingBar.rating = CommonUtils.parseIntOrDefault(data.rating).toFloat()
            } else {
                ratingBar.rating = 0f
            }

            // INVISIBLE rather than GONE keeps the row height steady; for example "12" shows
            // "(12)", while "0" or blank hides both the count and the stars.
            if (!data.commentNumber.isBlank()) {
                if (data.commentNumber != "0") {
                    commentNum.visibility = View.VISIBLE
                    commentNum.text = "(${data.commentNumber})"
                    ratingBar.visibility = View.VISIBLE
                } else {
                    ratingBar.visibility = View.INVISIBLE
                    commentNum.visibility = View.INVISIBLE
                }
            } else {
                ratingBar.visibility = View.INVISIBLE
                commentNum.visibility = View.INVISIBLE
            }

            goodSubName.text = data.goodsSubName
            goodName.text = data.goodsName
        }


        /**
         * Tracking is sent before the navigation event, and only for the top10 and coupon list
         * types.
         */
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.card_view -> {
                    val action = mData.action
                    if (listType == "top10") {
                        App.getInstance().trackEvent(
                            itemView.context.getString(R.string.ga_event_category_top10),
                            itemView.context.getString(R.string.ga4f_event_label_top10_goods, mData.seq, mData.goodsCode)
                        )

                        TrackHelper.track()
                            .event(itemView.context.getString(R.string.ga_event_category_homepage), itemView.context.getString(R.string.ma_event_action_click))
                            .name(itemView.context.getString(R.string.ga_event_label_home_top10_goods, mData.seq, mData.goodsCode))
                            .with(App.getInstance().tracker)
                    } else if (listType == "coupon") {
                        App.getInstance().trackEvent(
                            itemView.context.getString(R.string.ga_event_category_coupon),
                            itemView.context.getString(R.string.ga4f_event_label_coupon_goods, mData.seq, mData.goodsCode)
                        )

                        TrackHelper.track()
                            .event(itemView.context.getString(R.string.ga_event_category_homepage), itemView.context.getString(R.string.ma_event_action_click))
                            .name(itemView.context.getString(R.string.ga_event_label_home_coupon_goods, mData.seq, mData.goodsCode))
                            .with(App.getInstance().tracker)
                    }
                    // Every card tap posts the item's action value with -1, whatever the list
                    // type.
                    EventBus.getDefault().post(UrlHolder(action.actionValue, -1))
                }

                // The choice between video and link rests on the play icon that bind set from
                // liveLink.
                R.id.product_image -> {
                    val action = mData.action
                    val ctx = context
                    if (playImage.visibility == View.VISIBLE) {
                        val it = Intent(ctx, MomoVideoFullscreenActivity::class.java)
                        it.putExtra("urlcode_bundle", mData.liveLink)
                        it.putExtra("player_bundle", mData.player)
                        it.putExtra("producturl_bundle", action.actionValue)
                        it.putExtra("buyable_bundle", "1")
                        // Casts the adapter's stored context to Activity with request code 101, so
                        // this row needs an Activity-backed parent.
                        NetworkUtils.startActivityForResult(ctx as Activity, it, 101)
                    } else {
                        EventBus.getDefault().post(UrlHolder(action.actionValue, 109))
                    }
                }

                // Logged-out users are sent to login with request code 102 and no favourite change
                // is made.
                R.id.favorite_image -> {
                    if (!AppSession.isLoggedIn()) {
                        context?.let {
                            val intent = LogInActivity.createLoginIntent(it)
                            (it as Activity).startActivityForResult(intent, 102)
                        }
                    } else {
                        // The icon and mData are flipped before the request is sent, so the UI
                        // changes at once without waiting for the result.
                        if (mData.isTracked == "true") {
                            favoriteImage.setImageResource(R.drawable.ic_favorite_border)
                            mData.isTracked = "false"
                            val string = itemView.context.getString(R.string.live_preorder_delete_favorite)
                            showSnackbar(favoriteImage, string)
                        } else {
                            favoriteImage.setImageResource(R.drawable.ic_favorite)
                            mData.isTracked = "true"
                            val string = itemView.context.getString(R.string.live_preorder_add_favorite)
                            showSnackbar(favoriteImage, string)
                        }
                        // Runs after isTracked is flipped, so the request carries the new state;
                        // the item category is always sent empty.
                        trackGoods(mData.goodsCode, mData.isTracked, mData.goodsName, "")
                    }
                }
            }
        }
    }

    /**
     * Bound only at position 0, and reads the adapter's promoteBanners each time it binds or
     * handles a click.
     */
    inner class BannerHolder(view: View) : RecyclerView.ViewHolder(view), OnAdClickListener {

        private val banner = itemView.findViewById<Banner>(R.id.banner_content)

        /**
         * position is the carousel index, which matches promoteBanners because bindBanners adds
         * one image per banner in order.
         */
        override fun onAdClick(position: Int) {
            if (listType == "top10") {
                Logger.tag("GA").log(itemView.context.getString(R.string.ga_event_label_home_top10_banner))
                App.getInstance().trackCustomEvent(itemView.context.getString(R.string.ga_event_category_homepage), itemView.context.getString(R.string.ga_event_action_click),
                    itemView.context.getString(R.string.ga_event_label_home_top10_banner))

                TrackHelper.track()
                    .event(itemView.context.getString(R.string.ga_event_category_homepage), itemView.context.getString(R.string.ma_event_action_click))
                    .name(itemView.context.getString(R.string.ga_event_label_home_top10_banner))
                    .with(App.getInstance().tracker)
            } else if (listType == "coupon") {
                Logger.tag("GA").log(itemView.context.getString(R.string.ga_event_label_home_coupon_banner))
                App.getInstance().trackCustomEvent(itemView.context.getString(R.string.ga_event_category_homepage), itemView.context.getString(R.string.ga_event_action_click),
                    itemView.context.getString(R.string.ga_event_label_home_coupon_banner))

                TrackHelper.track()
                    .event(itemView.context.getString(R.string.ga_event_category_homepage), itemView.context.getString(R.string.ma_event_action_click))
                    .name(itemView.context.getString(R.string.ga_event_label_home_coupon_banner))
                    .with(App.getInstance().tracker)
            }

            // Looks up the action at click time, so a setPromoteBanners call after binding can
            // change the target or leave the index out of range.
            Navigator.navigate(
                NavigationRequest(promoteBanners[position].action.actionType, promoteBanners[position].action.actionValue),
                MainActivity::class.java
            )
        }

        /**
         * Reconfigures and restarts the carousel on every bind of position 0.
         */
        fun bindBanners() {
            val img = ArrayList<String>()

            for (i in 0 until promoteBanners.size) {
                // A missing image becomes an empty string instead of being skipped, so carousel
                // indexes stay in line with promoteBanners.
                val promote = promoteBanners[i].promoteImg ?: ""
                img.add(promote)
            }

            // An empty banner list hides the carousel entirely.
            if (img.isNotEmpty()) {
                banner.visibility = View.VISIBLE
                banner.setBannerStyle(1)
                banner.setImageLoader(CenterImageLoader())
                banner.setImages(img)
                banner.setBannerAnimation(BannerTransformer.ANIMATION)
                banner.isAutoPlay(true)
                banner.setDelayTime(3000)
                banner.setIndicatorGravity(6)
                banner.setOnBannerListener(this)
                banner.start()
            } else {
                banner.visibility = View.GONE
            }
        }
    }

    companion object Companion {

        /**
         * View types returned by getItemViewType and switched on in onCreateViewHolder.
         */
        const val TYPE_GENERAL = 1
        const val TYPE_CARD = 2
        const val TYPE_BANNER = 4
        const val TYPE_FOOTER = 33

        /**
         * These footer states are private, so callers of setFooterState pass the raw numbers; any
         * other value hides the footer.
         */
        private const val STATE_FOOTER_LIST_LOADING = 44
        private const val STATE_FOOTER_LIST_END = 55
        private const val STATE_FOOTER_LIST_ERROR = 66
    }

    /**
     * Nothing is notified for an empty list.
     */
    fun addCoupons(contents: List<SyteNorInfoResult>) {
        if (contents.isNotEmpty()) {
            coupons.addAll(contents)
            // The start index is the old size; for example, 10 existing items plus 5 new ones give
            // an insert at 10 of 5 items.
            notifyItemRangeInserted(coupons.size - contents.size, contents.size)
        }
    }

    /**
     * The count is read before clear, so the removed range covers the old items.
     */
    fun clearCoupons() {
        notifyItemRangeRemoved(0, coupons.size)
        coupons.clear()
    }

    /**
     * Null arguments become empty strings, and the request is handed to the contract with this
     * adapter as its callback.
     */
    private fun trackGoods(goodsCode: String?, track: String?, itemName: String?, itemCategory: String?) {
        val param = VideoActParameter()
        param.action = "postGoodsTrack"
        param.goodsCode = goodsCode ?: ""
        param.isTrack = track ?: ""
        param.itemName = itemName ?: ""
        param.itemCategory = itemCategory ?: ""
        trackClickListener.trackVideo(param, this)
    }

    /**
     * True for the footer position, which equals coupons.size, and for anything past it.
     */
    fun isEndPosition(position: Int): Boolean {
        return position >= coupons.size
    }

    /**
     * Sends no change notification, so new banners appear only when position 0 is next bound.
     */
    fun setPromoteBanners(list: ArrayList<GoodPromoteBanner>) {
        promoteBanners.clear()
        promoteBanners.addAll(list)
    }

    fun setRefreshListener(onRefreshListener: OnRefreshListener) {
        refreshListener = onRefreshListener
    }

    fun setListState(state: Int) {
        listState = state
    }

    /**
     * Like the other setters here, this sends no change notification; the footer changes only when
     * it is next bound.
     */
    fun setFooterState(state: Int) {
        footerState = state
    }

    /**
     * Read by holder init, so holders that already exist keep their badge visibility.
     */
    fun setListType(type: String) {
        listType = type
    }

    fun setOnBottomReachedListener(listener: OnBottomReachedListener?) {
        bottomReachedListener = listener
    }

    /**
     * Goods rows bind through getOrNull, so a position past the list binds nothing; other holders
     * are dispatched by view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CouponItemHolder -> {
                coupons.getOrNull(position)?.let {
                    holder.bind(it, position)
                }
            }

            else -> {
                if (getItemViewType(position) == TYPE_FOOTER) {
                    (holder as FooterHolder).bind()
                } else if (getItemViewType(position) == TYPE_BANNER) {
                    (holder as BannerHolder).bindBanners()
                }
            }
        }

        // Fires while binding the row five from the end, whatever its view type, and again
        // whenever it is rebound; with 20 items that is position 15, and with fewer than 5 items
        // it never fires.
        if (position == coupons.size - 5) {
            bottomReachedListener?.onBottomReached(position)
        }
    }

    /**
     * Unknown view types fall back to a footer row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stored for the click handlers and the snackbar, which need an Activity and colour
        // lookups.
        context = parent.context

        return when (viewType) {
            TYPE_GENERAL -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.category_item_general, parent, false)
                CouponItemHolder(view)
            }

            TYPE_CARD -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.category_item_card, parent, false)
                CouponItemHolder(view)
            }

            TYPE_BANNER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.top_discount_type_view, parent, false)
                BannerHolder(view)
            }

            TYPE_FOOTER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.category_list_end_footer, parent, false)
                FooterHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.category_list_end_footer, parent, false)
                FooterHolder(view)
            }
        }
    }

    /**
     * Checks run in order, so position 0 is the banner even when it is also the last position.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                TYPE_BANNER
            }

            position == itemCount - 1 -> {
                TYPE_FOOTER
            }

            listState == TYPE_GENERAL -> {
                TYPE_GENERAL
            }

            listState == TYPE_CARD -> {
                TYPE_CARD
            }

            else -> {
                TYPE_GENERAL
            }
        }
    }

    /**
     * One extra row is added for the footer, so with 10 coupons the footer is at position 10.
     */
    override fun getItemCount(): Int {
        return coupons.size + 1 // +1 is for TYPE_FOOTER
    }

    /**
     * The snackbar is styled and shown only once onCreateViewHolder has stored a context;
     * otherwise nothing appears.
     */
    private fun showSnackbar(view: View, text: String) {
        val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG).setAction("Action", null)
        context?.let {
            val sbView = snackbar.view
            val textView = sbView.findViewById(R.id.snackbar_text) as TextView
            sbView.setBackgroundColor(ColorUtils.getColor(it, R.color.momo_color))
            textView.setTextColor(ColorUtils.getColor(it, R.color.white))
            snackbar.show()
        }
    }

    /**
     * Shows loading, end or error text from footerState at bind time.
     */
    private inner class FooterHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private val frame = view.findViewById<View>(R.id.frame)
        private val footerText = view.findViewById<TextView>(R.id.footer_text)
        private val footerIcon = view.findViewById<ImageView>(R.id.footer_icon)
        private val footerIcon2 = view.findViewById<ImageView>(R.id.footer_icon2)

        init {
            frame.setOnClickListener(this)
        }

        /**
         * Only the error state responds to taps, by asking the refresh listener to reload.
         */
        override fun onClick(view: View?) {
            if (view?.id == R.id.frame) {
                if (footerState == STATE_FOOTER_LIST_ERROR) {
                    refreshListener?.onRefresh()
                }
            }
        }

        /**
         * Loading shows the second icon, while end and error show the first with different text.
         */
        fun bind() {
            when (footerState) {
                STATE_FOOTER_LIST_LOADING -> {
                    frame.visibility = View.VISIBLE
                    footerIcon2.visibility = View.VISIBLE
                    footerIcon.visibility = View.GONE
                    footerText.setText(R.string.product_list_loading)
                }

                STATE_FOOTER_LIST_END -> {
                    frame.visibility = View.VISIBLE
                    footerIcon2.visibility = View.GONE
                    footerIcon.visibility = View.VISIBLE
                    footerText.setText(R.string.product_list_end)
                }

                STATE_FOOTER_LIST_ERROR -> {
                    frame.visibility = View.VISIBLE
                    footerIcon2.visibility = View.GONE
                    footerIcon.visibility = View.VISIBLE
                    footerText.setText(R.string.product_list_loading_error)
                }

                else -> {
                    footerText.text = ""
                    frame.visibility = View.GONE
                }
            }
        }
    }
}
