/*
 * Binds the home-page block that pairs a header image with a horizontal strip of content items and
 * a "more" button. init attaches a horizontal LinearLayoutManager once. Each bind sets the
 * divider, builds a fresh ContentAdapter over contentInfo, loads both images with Glide and
 * replaces the more-button click listener. The listener captures the bound mainInfo, so a tap uses
 * the data from the latest bind and either follows the configured action or falls back to a fixed
 * navigation.
 */
package home.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helpers.StringUtil
import navigation.NavigationRequest
import navigation.Navigator
import com.bumptech.glide.Glide
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.main.MainActivity
import com.zenrolor.sdk.TrackHelper
import home.adapter.ContentAdapter
import util.CommonUtils

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val headerImage: ImageView = itemView.findViewById(R.id.bg_header)
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerview)
    val moreImage: ImageView = itemView.findViewById(R.id.bg_more)
    lateinit var contentAdapter :ContentAdapter
    val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    val divider : View = itemView.findViewById(R.id.divider)

    init {
        recyclerView.layoutManager = layoutManager
    }

    fun bind(mainInfo: MainInfo) {

        // Only the exact string "1" shows the divider; any other value hides it.
        if (mainInfo.underSpace == "1")
            divider.visibility = View.VISIBLE
        else
            divider.visibility = View.GONE

        // A new adapter on each bind keeps a recycled holder from showing another row's items.
        contentAdapter = ContentAdapter(mainInfo.contentInfo)
        recyclerView.adapter = contentAdapter
        Glide.with(itemView).load(mainInfo.headerInfo.headerImage).into(headerImage)
        Glide.with(itemView).load(mainInfo.moreInfo.moreImage).into(moreImage)
        moreImage.setOnClickListener {
            val actionType = mainInfo.moreInfo?.action?.actionType
            // The configured action is used only when both its type and its value are non-empty;
            // if either is missing, the tap drops through to the fallback below.
            if (StringUtil.isNotEmpty(actionType)) {
                if (StringUtil.isNotEmpty(mainInfo.moreInfo?.action?.actionValue)) {
                    App.getInstance().trackCustomEvent(
                        itemView.context.getString(R.string.ga_event_category_homepage),
                        itemView.context.getString(R.string.ga_event_action_click),
                        itemView.context.getString(R.string.ga_event_label_more_video)
                    )
                    TrackHelper.track()
                        .event(itemView.context.getString(R.string.ga_event_category_homepage), itemView.context.getString(R.string.ma_event_action_click))
                        .name(itemView.context.getString(R.string.ga_event_label_more_video))
                        .with(App.getInstance().tracker)
                    // The type string is parsed into the numeric navigation type; the "-1" default
                    // applies only when the type is null.
                    val navReq = NavigationRequest(
                        CommonUtils.parseIntOrDefault(mainInfo.moreInfo?.action?.actionType ?: "-1"),
                        mainInfo.moreInfo?.action?.actionValue)
                    Navigator.navigate(navReq, MainActivity::class.java)
                    // Returning here stops the fallback events and navigation from firing on the
                    // same tap.
                    return@setOnClickListener
                }
            }

            // Reached when the action type or value is empty; this path logs a GA4 event, while
            // the path above calls trackCustomEvent.
            TrackHelper.track()
            .event(itemView.context.getString(R.string.ga_event_category_homepage), itemView.context.getString(R.string.ma_event_action_click))
            .name(itemView.context.getString(R.string.ga_event_label_more_video))
            .with(App.getInstance().tracker)
            App.getInstance().trackEvent(
                itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ga4f_event_label_more_video)
            )
            // The fallback ignores the bound data and always navigates with type 6 and an empty
            // value.
            Navigator.navigate(NavigationRequest(6, ""), MainActivity::class.java)
        }
    }

}
