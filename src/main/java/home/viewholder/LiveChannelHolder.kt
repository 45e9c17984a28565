/*
 * Binds a home-page row of two live channel cards, filling each card from a LiveItemResult and
 * wiring its buttons. bindChannels is the entry point: it chooses bindChannel or bindEmptyChannel
 * for channel1 and channel2 from the list size, passing a 1-based index that later goes into
 * tracking labels. Card clicks reach the private handlers. These post EventBus events (phone
 * number, product URL, play request) for a subscriber to act on, and report the click both through
 * TrackHelper and through App.trackEvent. The holder keeps no state beyond the two card views, and
 * each bind replaces the listeners with closures over that bind's item.
 */
package home.viewholder

import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.event.ChannelPlayEvent
import app.event.DefaultStringHolder
import app.event.UrlHolder
import app.helpers.DrawableSaveListener
import app.helpers.StringUtil
import app.util2.BitmapLoader
import app.util2.TextFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dorviria.mobile.domain.data.model.homepage.LiveItemResult
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.common.tv.UrlIntentUnits
import com.zenrolor.sdk.TrackHelper
import org.greenrobot.eventbus.EventBus

class LiveChannelHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * Both slot roots are searched with the same child ids in bindChannel and bindEmptyChannel, so
     * each card layout must contain all of those ids.
     */
    val channel1: View = itemView.findViewById(R.id.ch1)
    val channel2: View = itemView.findViewById(R.id.ch2)

    /**
     * Opens facebookPage through UrlIntentUnits. An empty page makes the click do nothing.
     */
    private fun onFacebookClick(liveInfo: LiveItemResult, view: View) {
        if (StringUtil.isNotEmpty(liveInfo.facebookPage))
            UrlIntentUnits.openFacebookUrl(itemView.context, liveInfo.facebookPage)
    }

    /**
     * Posts the phone number as a DefaultStringHolder for an EventBus subscriber, then logs a call
     * click under both trackers with the 1-based channel index. Nothing happens when phoneNumber
     * is empty.
     */
    private fun onPhoneClick(liveInfo: LiveItemResult, channelIndex: Int, view: View) {
        if (StringUtil.isNotEmpty(liveInfo.phoneNumber)) {
            EventBus.getDefault().post(DefaultStringHolder(liveInfo.phoneNumber))

            TrackHelper.track().event(itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ma_event_action_click)).name(
                itemView.context.getString(R.string.ga_event_label_channel_call,channelIndex)).with(App.getInstance().tracker)
            App.getInstance().trackEvent(
                itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ga4f_event_label_channel_call, channelIndex)
            )
        }
    }

    /**
     * Tracks before posting productLink as a UrlHolder. TrackHelper gets the same good_click label
     * that onProductClick uses, while App.trackEvent gets the separate channel_buy label. An empty
     * productLink skips both steps, and that case can occur because bindChannel also shows buyNow
     * when there is no phone number.
     */
    private fun onGoodsBuyClick(liveInfo: LiveItemResult, channelIndex: Int, view: View) {
        if (StringUtil.isNotEmpty(liveInfo.productLink)) {
            TrackHelper.track().event(itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ma_event_action_click)).name(
                itemView.context.getString(R.string.ga_event_label_channel_good_click,channelIndex,liveInfo.goodsCode)).with(App.getInstance().tracker)
            App.getInstance().trackEvent(
                itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ga4f_event_label_channel_buy, channelIndex, liveInfo.goodsCode)
            )

            EventBus.getDefault().post(UrlHolder(liveInfo.productLink, -1))
        }
    }

    /**
     * Unlike the other handlers it checks no field, so every tap posts a ChannelPlayEvent carrying
     * the whole item and its index.
     */
    private fun onPlayClick(liveInfo: LiveItemResult, channelIndex: Int, view: View) {
        EventBus.getDefault().post(ChannelPlayEvent(liveInfo, channelIndex))

        TrackHelper.track().event(itemView.context.getString(R.string.ga_event_category_homepage),
            itemView.context.getString(R.string.ma_event_action_click)).name(
            itemView.context.getString(R.string.ga_event_label_channel_play,channelIndex)).with(App.getInstance().tracker)
        App.getInstance().trackEvent(
            itemView.context.getString(R.string.ga_event_category_homepage),
            itemView.context.getString(R.string.ga4f_event_label_channel_play, channelIndex, liveInfo.goodsCode)
        )
    }

    /**
     * Posts the same URL event as onGoodsBuyClick, but before tracking, and reports it to
     * App.trackEvent under the good_click label rather than the buy label.
     */
    private fun onProductClick(liveInfo: LiveItemResult, channelIndex: Int, view: View) {
        if (StringUtil.isNotEmpty(liveInfo.productLink)) {
            EventBus.getDefault().post(UrlHolder(liveInfo.productLink, -1))

            TrackHelper.track().event(itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ma_event_action_click)).name(
                itemView.context.getString(R.string.ga_event_label_channel_good_click,channelIndex,liveInfo.goodsCode)).with(App.getInstance().tracker)
            App.getInstance().trackEvent(
                itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ga4f_event_label_channel_good_click, channelIndex, liveInfo.goodsCode)
            )
        }
    }

    /**
     * channelView is the slot root, channelName is both the visible label and the key BitmapLoader
     * uses for the saved photo, and index is the 1-based slot number handed to the click handlers.
     */
    fun bindChannel(channelInfo: LiveItemResult, channelView: View, channelName: String, index: Int) {
        val liveImg: ImageView = channelView.findViewById(R.id.live_img)
        val liveTitle: TextView = channelView.findViewById(R.id.live_title)
        val livePrice: TextView = channelView.findViewById(R.id.live_price)
        val liveFb: ImageView = channelView.findViewById(R.id.live_fb)
        val livePhone: ImageView = channelView.findViewById(R.id.live_phone)
        val buyNow: LinearLayout = channelView.findViewById(R.id.buy_now)
        val liveCh: TextView = channelView.findViewById(R.id.live_ch)
        val liveSpot: ImageView = channelView.findViewById(R.id.live_spot)
        val imgPlay: ImageView = channelView.findViewById(R.id.img_play)
        val goodDetailBtn: ConstraintLayout = channelView.findViewById(R.id.good_detail_btn)

        // Thumbnail with 5dp rounded corners
        Glide.with(itemView).load(channelInfo.thumbnailPic).apply(
            BitmapLoader.INSTANCE.loadPhoto(itemView.context, "channel", channelName, liveImg, R.drawable.momo_live_default)
                .transform(RoundedCorners((Resources.getSystem().displayMetrics.density * 5).toInt())))
            .listener(DrawableSaveListener(BitmapLoader.INSTANCE.getPhotoPath(itemView.context, "channel", channelName)))
            .into(liveImg)
        // The thumbnail's corner radius above is 5 dp times the system density, truncated: density
        // 2.75 gives 13.75, so 13 px. DrawableSaveListener is given the same "channel"/channelName
        // photo path that loadPhoto uses.
        liveTitle.text = channelInfo.goodsName
        livePrice.text = TextFormatter.INSTANCE.prefixDollar(channelInfo.salePrice)

        if (StringUtil.isNotEmpty(channelInfo.facebookPage))
            liveFb.visibility = View.VISIBLE
        else
            liveFb.visibility = View.GONE

        // The phone button shows only when phoneNumber is set and productLink is empty. If both
        // are set, buyNow shows, and buyNow also shows when neither is set.
        if (!StringUtil.isNotEmpty(channelInfo.phoneNumber)
            || StringUtil.isNotEmpty(channelInfo.productLink)) {
            livePhone.visibility = View.GONE
            buyNow.visibility = View.VISIBLE
        } else {
            livePhone.visibility = View.VISIBLE
            buyNow.visibility = View.GONE
        }

        // Forced visible on every real bind. bindEmptyChannel sets only liveImg, so the other two
        // keep whatever visibility the card already had.
        liveImg.visibility = View.VISIBLE
        imgPlay.visibility = View.VISIBLE
        livePrice.visibility = View.VISIBLE
        liveCh.text = channelName

        (liveSpot.background as AnimationDrawable).apply {
            // The spot background must be an AnimationDrawable or the cast throws. Looping is
            // switched on before start so the animation repeats instead of stopping after one
            // pass.
            isOneShot = false
            start()
        }

        // Listeners are set again on every bind so a recycled card acts on the item just bound.
        liveFb.setOnClickListener { v -> onFacebookClick(channelInfo, v) }
        livePhone.setOnClickListener { v -> onPhoneClick(channelInfo, index, v) }
        buyNow.setOnClickListener { v -> onGoodsBuyClick(channelInfo, index, v) }
        imgPlay.setOnClickListener { v -> onPlayClick(channelInfo, index, v) }
        goodDetailBtn.setOnClickListener { v -> onProductClick(channelInfo, index, v) }
    }

    /**
     * Sets only the label, the image visibility and the spot animation. Title, price, buttons and
     * listeners are not touched.
     */
    fun bindEmptyChannel(channelView: View, channelName: String) {
        val liveImg: ImageView = channelView.findViewById(R.id.live_img)
        val liveCh: TextView = channelView.findViewById(R.id.live_ch)
        val liveSpot: ImageView = channelView.findViewById(R.id.live_spot)

        liveImg.visibility = View.VISIBLE
        liveCh.text = channelName

        (liveSpot.background as AnimationDrawable).apply {
            isOneShot = false
            start()
        }
    }

    /**
     * A null list counts as empty. With one item, channel1 is bound with index 1 and channel2 is
     * shown empty. With zero items, both slots are empty. Items past the second are ignored.
     */
    fun bindChannels(channelItems: List<LiveItemResult>?) {
        val liveResultItems = channelItems ?: emptyList()
        if (liveResultItems.isNotEmpty()) {
            bindChannel(liveResultItems[0], channel1, "1\u53f0", 1)
            if (liveResultItems.size > 1) {
                bindChannel(liveResultItems[1], channel2, "2\u53f0", 2)
            } else {
                bindEmptyChannel(channel2, "2\u53f0")
            }
        } else {
            bindEmptyChannel(channel1, "1\u53f0")
            bindEmptyChannel(channel2, "2\u53f0")
        }
    }
}
