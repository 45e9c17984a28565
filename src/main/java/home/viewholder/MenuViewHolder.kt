/*
 * Binds a home page menu row of up to ten tappable slots, each filled from one AdInfo of the row's
 * MainInfo with an image, an optional title and an optional title color. bind walks the adInfo
 * list in order and passes each entry to bindItem with its slot view and a two-digit position
 * string. A click on a slot reaches onItemClick, which logs one event through two trackers and
 * then navigates to the entry's action.
 */
package home.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.helpers.StringUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorviria.mobile.domain.data.model.homepagev2.AdInfo
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.main.MainActivity
import com.zenrolor.sdk.TrackHelper
import navigation.NavigationRequest
import navigation.Navigator
import util.CommonUtils

// HomePage 主選單
class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var blockImage = itemView.findViewById<View>(R.id.iview_block_main) as ImageView
    /**
     * Slots item1 to item10 take adInfo entries 0 to 9, and bindItem looks up each slot's title
     * and img views again on every bind.
     */
    var item1 = itemView.findViewById<View>(R.id.item_1) as View
    var item2 = itemView.findViewById<View>(R.id.item_2) as View
    var item3 = itemView.findViewById<View>(R.id.item_3) as View
    var item4 = itemView.findViewById<View>(R.id.item_4) as View
    var item5 = itemView.findViewById<View>(R.id.item_5) as View
    var item6 = itemView.findViewById<View>(R.id.item_6) as View
    var item7 = itemView.findViewById<View>(R.id.item_7) as View
    var item8 = itemView.findViewById<View>(R.id.item_8) as View
    var item9 = itemView.findViewById<View>(R.id.item_9) as View
    var item10 = itemView.findViewById<View>(R.id.item_10) as View
    var divider = itemView.findViewById<View>(R.id.divider) as View
    var lineGroup = itemView.findViewById<View>(R.id.line2) as Group

    /**
     * Views are found inside the given slot, not the holder root, so the same ids resolve to a
     * different pair for each slot.
     */
    private fun bindItem(adInfo: AdInfo, itemView: View, ga: String) {
        val title = itemView.findViewById<TextView>(butterknife.R.id.title)
        val image = itemView.findViewById<ImageView>(R.id.img)

        if (StringUtil.isNotEmpty(adInfo.adImage)) {
            val options = RequestOptions()
                    .placeholder(R.drawable.preload_img)
                    .error(R.drawable.preload_img)
            Glide.with(this.itemView).load(adInfo.adImage).apply(options).into(image)
        }

        if (StringUtil.isNotEmpty(adInfo.adTitle)) {
            title.text = adInfo.adTitle
            title.visibility = View.VISIBLE
        } else {
            title.visibility = View.GONE
        }

        // An unparsable color makes Color.parseColor throw IllegalArgumentException, and catching
        // it leaves the title's current color in place.
        if (StringUtil.isNotEmpty(adInfo.adTitleColor)) {
            try {
                title.setTextColor(Color.parseColor(adInfo.adTitleColor))
            } catch (ex: IllegalArgumentException) {
                //java.lang.IllegalArgumentException: Unknown color
            }
        }

        // This replaces any earlier listener on the slot, so a click acts on the entry bound last.
        itemView.setOnClickListener { v ->
            onItemClick(adInfo, this, ga, v)
        }
    }

    fun bind(mainInfo: MainInfo) {

        // Any underSpace other than "1", including null, hides the divider.
        if (mainInfo.underSpace=="1")
            divider.visibility = View.VISIBLE
        else
            divider.visibility = View.GONE

        val adInfo = mainInfo.adInfo

        // With 7 entries, slots 1 to 7 are bound and the second-line group is shown; with 4, slots
        // 1 to 4 are bound and the group is hidden. An empty list skips this block, leaving
        // visibilities as they were.
        if (adInfo.isNotEmpty()) {
            bindItem(adInfo[0], item1, "01")
            if (adInfo.size > 1)
                bindItem(adInfo[1], item2, "02")
            if (adInfo.size > 2)
                bindItem(adInfo[2], item3, "03")
            if (adInfo.size > 3)
                bindItem(adInfo[3], item4, "04")
            if (adInfo.size > 4)
                bindItem(adInfo[4], item5, "05")
            if (adInfo.size > 5) {
                bindItem(adInfo[5], item6, "06")
                if (adInfo.size > 6)
                    bindItem(adInfo[6], item7, "07")
                if (adInfo.size > 7)
                    bindItem(adInfo[7], item8, "08")
                if (adInfo.size > 8)
                    bindItem(adInfo[8], item9, "09")
                if (adInfo.size > 9)
                    bindItem(adInfo[9], item10, "10")
                lineGroup.visibility = View.VISIBLE
            } else {
                lineGroup.visibility = View.GONE
            }
        }

        if(mainInfo.columnBgImage!=null){
            Glide.with(itemView).load(mainInfo.columnBgImage).into(blockImage)
        }


    }

    companion object {
        /**
         * Entries lacking an action type or value are neither tracked nor navigated.
         */
        private fun onItemClick(adInfo: AdInfo, holder: MenuViewHolder, ga: String, v: View) {

            if (StringUtil.isNotEmpty(adInfo.action?.actionType)
                    && StringUtil.isNotEmpty(adInfo.action?.actionValue)) {
                // The label is formatted with the slot position, so the third slot reports "03".
                App.getInstance().trackCustomEvent(holder.itemView.context.getString(R.string.ga_event_category_homepage),
                        holder.itemView.context.getString(R.string.ga_event_action_click),
                        holder.itemView.context.getString(R.string.ga_event_label_menu10, ga))

                TrackHelper.track()
                        .event(holder.itemView.context.getString(R.string.ga_event_category_homepage),
                                holder.itemView.context.getString(R.string.ma_event_action_click))
                        .name(holder.itemView.context.getString(R.string.ga_event_label_menu10, ga))
                        .with(App.getInstance().tracker)

                var actionValue = adInfo.action?.actionValue
                // For actionType "6" the channel field is passed on instead of actionValue, though
                // the guard above checked actionValue.
                if (adInfo.action?.actionType == "6")
                    actionValue = adInfo.action?.channel

                // A null action or type falls back to the string "-1" before it is parsed to an
                // int.
                Navigator.navigate(NavigationRequest(CommonUtils.parseIntOrDefault(adInfo.action?.actionType ?: "-1"), actionValue),
                        MainActivity::class.java)
            }
        }
    }

}
