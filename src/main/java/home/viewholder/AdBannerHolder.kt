/*
 * Binds a home-page row of two side-by-side ad banners from a MainInfo. The divider follows
 * underSpace, the first two entries of adInfo supply the left and right images, and each banner
 * gets a click listener. A click on either banner reads the same list by index and logs the tap to
 * both App and TrackHelper, with a label built from the entry's mdiv. It then asks Navigator to
 * open the target with MainActivity. The two click handlers differ only in the index they read and
 * the label resource they use.
 */
package home.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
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
import app.helpers.ScaleTypeListener
import app.helpers.StringUtil
import util.CommonUtils

class AdBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val banner1: ImageView = itemView.findViewById(R.id.banner1)
    private val banner2: ImageView = itemView.findViewById(R.id.banner2)
    private val divider: View = itemView.findViewById(R.id.divider)

    fun bind(mainInfo: MainInfo) {
        // Only the exact string "1" shows the divider. Null, empty or any other value hides it
        // with GONE, so it takes no space.
        if (mainInfo.underSpace == "1") divider.visibility = View.VISIBLE
        else divider.visibility = View.GONE

        val adInfo = mainInfo.adInfo
        // With an empty list, binding ends here after the divider is set, so this call loads
        // neither image and sets no click listener.
        if (adInfo.isEmpty()) return

        if (adInfo.isNotEmpty()) {
            // One options object serves both requests: the preload image shows while loading and
            // again if a load fails.
            val requestOptions = RequestOptions()
            requestOptions.placeholder(R.drawable.preload_img).error(R.drawable.preload_img)

            Glide.with(itemView.context)
                .load(adInfo.getOrNull(0)?.adImage)
                .listener(ScaleTypeListener(banner1))
                .apply(requestOptions)
                .into(banner1)

            // When the list has a single entry, getOrNull(1) yields null, and that null is what
            // Glide receives as the model for the right banner.
            Glide.with(itemView.context)
                .load(adInfo.getOrNull(1)?.adImage)
                .listener(ScaleTypeListener(banner2))
                .apply(requestOptions)
                .into(banner2)
        }

        // Each listener captures the whole list, so the click handlers resolve their entry by
        // index at tap time.
        banner1.setOnClickListener { onBanner1Click(adInfo, this, it) }
        banner2.setOnClickListener { onBanner2Click(adInfo, this, it) }
    }

    private fun onBanner1Click(adInfos: List<AdInfo>, holder: AdBannerHolder, view: View) {
        // Both actionType and actionValue of the first entry must be non-empty; otherwise the tap
        // does nothing, not even tracking.
        if (StringUtil.isNotEmpty(adInfos.getOrNull(0)?.action?.actionType)
            && StringUtil.isNotEmpty(adInfos.getOrNull(0)?.action?.actionValue)
        ) {

            // The label resource takes mdiv as its format argument, and the same formatted label
            // goes to both trackers. Index 0 uses the left-banner label.
            App.instance.trackCustomEvent(
                holder.itemView.context.getString(R.string.ga_event_category_homepage),
                holder.itemView.context.getString(R.string.ga_event_action_click),
                holder.itemView.context.getString(
                    R.string.ga_event_label_banner2_left,
                    adInfos.getOrNull(0)?.action?.mdiv
                )
            )

            TrackHelper.track()
                .event(
                    holder.itemView.context.getString(R.string.ga_event_category_homepage),
                    holder.itemView.context.getString(R.string.ma_event_action_click)
                )
                .name(
                    holder.itemView.context.getString(
                        R.string.ga_event_label_banner2_left,
                        adInfos.getOrNull(0)?.action?.mdiv
                    )
                )
                .with(App.instance.tracker)

            // A null actionType becomes "-1" before parsing, so parseIntOrDefault always receives
            // a string.
            Navigator.navigate(
                NavigationRequest(
                    CommonUtils.parseIntOrDefault(adInfos[0].action?.actionType
                        ?: "-1"), adInfos[0].action?.actionValue
                ),
                MainActivity::class.java
            )
        }
    }

    private fun onBanner2Click(adInfos: List<AdInfo>, holder: AdBannerHolder, view: View) {
        if (StringUtil.isNotEmpty(adInfos.getOrNull(1)?.action?.actionType)
            && StringUtil.isNotEmpty(adInfos.getOrNull(1)?.action?.actionValue)
        ) {
            App.instance.trackCustomEvent(
                holder.itemView.context.getString(R.string.ga_event_category_homepage),
                holder.itemView.context.getString(R.string.ga_event_action_click),
                holder.itemView.context.getString(
                    R.string.ga_event_label_banner2_right,
                    adInfos.getOrNull(1)?.action?.mdiv
                )
            )

            TrackHelper.track()
                .event(
                    holder.itemView.context.getString(R.string.ga_event_category_homepage),
                    holder.itemView.context.getString(R.string.ma_event_action_click)
                )
                .name(
                    holder.itemView.context.getString(
                        R.string.ga_event_label_banner2_right,
                        adInfos.getOrNull(1)?.action?.mdiv
                    )
                )
                .with(App.instance.tracker)

            Navigator.navigate(
                NavigationRequest(
                    CommonUtils.parseIntOrDefault(adInfos[1].action?.actionType
                        ?: "-1"), adInfos[1].action?.actionValue
                ),
                MainActivity::class.java
            )
        }
    }
}
