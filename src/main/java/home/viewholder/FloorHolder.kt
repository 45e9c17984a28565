/*
 * Binds one home-page floor: a title image, a "more" image that opens the floor's own target, and
 * up to three product slots filled from goods in order. bind loads the two header images, sets
 * slot visibility, then passes each present good to bindGood with its slot view and a two-digit
 * position code. bindGood fills the slot's image, title, price and play icon, and wires two
 * listeners. A tap on the slot tracks and navigates through the good's action, while a tap on the
 * play icon posts the good on the default EventBus. The floor title and position code go into
 * every analytics label, so the same good reports differently depending on its slot.
 */
package home.viewholder

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorviria.mobile.domain.data.model.homepagev2.FloorInfo
import com.dorviria.mobile.domain.data.model.homepagev2.Good
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.main.MainActivity
import com.zenrolor.sdk.TrackHelper
import app.event.GoodHolder
import app.helpers.ScaleTypeListener
import app.helpers.StringUtil
import app.util2.TextFormatter
import navigation.NavigationRequest
import navigation.Navigator
import org.greenrobot.eventbus.EventBus
import util.CommonUtils

class FloorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleBg1: ImageView = itemView.findViewById(R.id.title_bg_1)
    private val titleBg2: ImageView = itemView.findViewById(R.id.title_bg_2)
    private val floorItem1: View = itemView.findViewById(R.id.floor_item_1)
    private val floorItem2: View = itemView.findViewById(R.id.floor_item_2)
    private val floorItem3: View = itemView.findViewById(R.id.floor_item_3)

    /**
     * Looks up the child views inside the given slot on every call, so one method serves all three
     * slot layouts. floorTitle and no are only carried through to the click handler.
     */
    private fun bindGood(good: Good, view: View, floorTitle: String, no: String) {
        val goodImg: ImageView = view.findViewById(R.id.good_img)
        val goodPlay: ImageView = view.findViewById(R.id.good_play)
        val goodTitle: TextView = view.findViewById(R.id.good_title)
        val goodPrice: TextView = view.findViewById(R.id.good_price)

        val requestOptions = RequestOptions()
        requestOptions.placeholder(R.drawable.preload_img).error(R.drawable.preload_img)
            .centerCrop()
        // The corner radius is 5 dp in pixels from the system density. For example, density 3.0
        // gives 15 px, and 2.75 gives 13 after truncating 13.75.
        requestOptions.transform(
            RoundedCorners(
                (5 * Resources.getSystem().displayMetrics.density).toInt()
            )
        )

        Glide.with(itemView)
            .load(good.contentImage)
            .apply(requestOptions)
            .listener(ScaleTypeListener(goodImg))
            .into(goodImg)

        goodTitle.text = good.title
        goodPrice.text = TextFormatter.INSTANCE.prefixDollar(good.salePrice)

        // INVISIBLE rather than GONE keeps the play icon's space, so the slot layout does not
        // shift between goods with and without a video.
        if (StringUtil.isNotEmpty(good.vodUrl))
            goodPlay.visibility = View.VISIBLE
        else
            goodPlay.visibility = View.INVISIBLE

        view.setOnClickListener { onGoodClick(good, this, floorTitle, no, it) }
        // The listener is attached whether or not the icon is shown; the check inside onVodClick
        // means a good with no vodUrl never posts an event.
        goodPlay.setOnClickListener { onVodClick(good, it) }
    }

    private fun onGoodClick(
        good: Good,
        holder: FloorHolder,
        floorTitle: String,
        no: String,
        view: View
    ) {
        // A tap with an empty or missing actionType or actionValue is ignored entirely, including
        // analytics.
        if (StringUtil.isNotEmpty(good.action?.actionType)
            && StringUtil.isNotEmpty(good.action?.actionValue)
        ) {

            TrackHelper.track()
                .event(
                    holder.itemView.context.getString(R.string.ga_event_category_homepage),
                    holder.itemView.context.getString(R.string.ma_event_action_click)
                )
                .name(
                    holder.itemView.context.getString(
                        R.string.ga_event_label_floors_goods,
                        floorTitle,
                        no,
                        good.goodsCode
                    )
                )
                .with(App.instance.tracker)

            // This second event uses the ga4f label variant with the same floor title, position
            // code and goods code arguments.
            App.instance.trackEvent(
                holder.itemView.context.getString(R.string.ga_event_category_homepage),
                holder.itemView.context.getString(
                    R.string.ga4f_event_label_floors_goods,
                    floorTitle,
                    no,
                    good.goodsCode
                )
            )

            Navigator.navigate(
                NavigationRequest(
                    CommonUtils.parseIntOrDefault(good.action?.actionType ?: "-1"),
                    good.action?.actionValue
                ),
                MainActivity::class.java
            )
        }
    }

    private fun onVodClick(good: Good, view: View) {
        if (StringUtil.isNotEmpty(good.vodUrl))
            EventBus.getDefault().post(GoodHolder(good))
    }

    fun bind(floorInfo: FloorInfo) {
        val requestOptions = RequestOptions()
        requestOptions.placeholder(R.drawable.preload_img).error(R.drawable.preload_img).centerCrop()
        Glide.with(itemView).load(floorInfo.floorTitleImage).apply(requestOptions)
            .listener(ScaleTypeListener(titleBg1))
            .into(titleBg1)

        Glide.with(itemView).load(floorInfo.floorMoreImage).apply(requestOptions)
            .listener(ScaleTypeListener(titleBg2))
            .into(titleBg2)
        // The listener is attached even when floorMoreImage is null, so the header area stays
        // tappable.
        titleBg2.setOnClickListener { onFloorMoreClick(this, floorInfo, titleBg2) }

        // Slots fill in order. With fewer than three goods the remaining slots are hidden.
        floorItem1.visibility = if (floorInfo.goods.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        floorItem2.visibility = if (floorInfo.goods.size > 1) View.VISIBLE else View.INVISIBLE
        floorItem3.visibility = if (floorInfo.goods.size > 2) View.VISIBLE else View.INVISIBLE
        // Slots beyond goods.size are not rebound here and stay hidden by the visibility set
        // above. For example, two goods bind slots 1 and 2 with codes "01" and "02" and leave slot
        // 3 invisible.
        if (floorInfo.goods.isNotEmpty()) {
            //bindGood floor 01
            bindGood(floorInfo.goods[0], floorItem1, floorInfo.floorTitle, "01")

            if (floorInfo.goods.size > 1) {
                //bindGood floor 02
                bindGood(floorInfo.goods[1], floorItem2, floorInfo.floorTitle, "02")
            }

            if (floorInfo.goods.size > 2) {
                //bindGood floor 03
                bindGood(floorInfo.goods[2], floorItem3, floorInfo.floorTitle, "03")
            }
        }
    }

    private fun onFloorMoreClick(holder: FloorHolder, floorInfo: FloorInfo, view: View) {
        TrackHelper.track()
            .event(
                holder.itemView.context.getString(R.string.ga_event_category_homepage),
                holder.itemView.context.getString(R.string.ma_event_action_click)
            )
            .name(
                holder.itemView.context.getString(
                    R.string.ga_event_label_floors_more,
                    floorInfo.floorTitle
                )
            )
            .with(App.instance.tracker)

        App.instance.trackEvent(
            holder.itemView.context.getString(R.string.ga_event_category_homepage),
            holder.itemView.context.getString(
                R.string.ga4f_event_label_floors_more,
                floorInfo.floorTitle
            )
        )

        // The request carries the floor's action, with a null actionType mapped to "-1". Unlike
        // the goods and ad handlers there is no emptiness guard, so this tap always tracks and
        // navigates.
        Navigator.navigate(
            NavigationRequest(
                CommonUtils.parseIntOrDefault(floorInfo.action?.actionType
                    ?: "-1"),
                floorInfo.action?.actionValue
            ).apply {
                // extraValue is assigned only when the action supplies one; otherwise the request
                // keeps its own value.
                floorInfo.action?.extraValue?.let { extraValue = it }
            },
            MainActivity::class.java
        )
    }
}
