/*
 * Binds a home-page "more" row: an optional background image, a divider controlled by underSpace,
 * and a click on the whole row. The click tracks and then navigates. It goes to the row's own
 * action when that action is complete, or to a fixed fallback request when it is not. The two
 * paths log through different App methods, alongside the same TrackHelper event.
 */
package home.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorviria.mobile.domain.data.model.homepagev2.MoreInfo
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.main.MainActivity
import com.zenrolor.sdk.TrackHelper
import navigation.NavigationRequest
import navigation.Navigator
import app.helpers.StringUtil
import util.CommonUtils

class MoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val bgImage: ImageView = itemView.findViewById(R.id.bg_more)
    private val divider: View = itemView.findViewById(R.id.divider)

    fun bind(more: MoreInfo) {
        // The literal title "floor_holder" hides the image with GONE and skips loading it, so such
        // a row shows no background.
        if (more.title == "floor_holder") {
            bgImage.visibility = View.GONE
        } else {
            bgImage.visibility = View.VISIBLE
            Glide.with(itemView).load(more.moreImage).into(bgImage)
        }

        if (more.underSpace == "1") divider.visibility = View.VISIBLE
        else divider.visibility = View.GONE

        itemView.setOnClickListener { onMoreClick(more, this, it) }
    }

    private fun onMoreClick(more: MoreInfo, holder: MoreHolder, view: View) {
        // Both actionValue and actionType must be non-empty to use the row's action. If either is
        // missing, the tap goes down the fallback branch.
        if (StringUtil.isNotEmpty(more.action?.actionValue) &&
            StringUtil.isNotEmpty(more.action?.actionType)
        ) {

            // This branch reports through trackCustomEvent with a click action string, while the
            // fallback uses trackEvent with the ga4f label.
            App.instance.trackCustomEvent(
                holder.itemView.context.getString(R.string.ga_event_category_homepage),
                holder.itemView.context.getString(R.string.ga_event_action_click),
                holder.itemView.context.getString(R.string.ga_event_label_more_product)
            )

            TrackHelper.track()
                .event(
                    holder.itemView.context.getString(R.string.ga_event_category_homepage),
                    holder.itemView.context.getString(R.string.ma_event_action_click)
                )
                .name(holder.itemView.context.getString(R.string.ga_event_label_more_product))
                .with(App.instance.tracker)

            Navigator.navigate(
                NavigationRequest(
                    CommonUtils.parseIntOrDefault(more.action?.actionType
                        ?: "-1"), more.action?.actionValue
                ),
                MainActivity::class.java
            )
        } else {
            TrackHelper.track()
                .event(
                    holder.itemView.context.getString(R.string.ga_event_category_homepage),
                    holder.itemView.context.getString(R.string.ma_event_action_click)
                )
                .name(holder.itemView.context.getString(R.string.ga_event_label_more_product))
                .with(App.instance.tracker)

            App.instance.trackEvent(
                holder.itemView.context.getString(R.string.ga_event_category_homepage),
                holder.itemView.context.getString(R.string.ga4f_event_label_more_product)
            )

            // The fallback ignores the row's action and always requests type 201 with an empty
            // value.
            Navigator.navigate(NavigationRequest(201, ""), MainActivity::class.java)
        }
    }
}
