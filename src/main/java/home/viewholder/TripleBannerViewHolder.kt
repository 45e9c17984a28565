/*
 * Binds a home page block of three image banners to the first three AdInfo entries of a MainInfo
 * and routes taps on them to analytics and navigation. bind sets the divider, then either clears
 * all three banners and their listeners when the list is empty, or loads each banner's image and
 * installs a listener that hands the whole list to one of three click handlers. Each handler reads
 * its own fixed index, checks the action, sends one event through two trackers with a
 * banner-specific label, and calls Navigator. The listeners capture the list from the bind that
 * set them.
 */
package home.viewholder

import android.view.View
import android.widget.ImageView
import app.helpers.ScaleTypeListener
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
import androidx.recyclerview.widget.RecyclerView

// 首頁三張式廣告
class TripleBannerViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * banner1, banner2 and banner3 map to entries 0, 1 and 2, and to the left, right-top and
     * right-down analytics labels.
     */
    var banner1 = itemView.findViewById<View>(R.id.tripple_combine_banner1) as ImageView
    var banner2 = itemView.findViewById<View>(R.id.tripple_combine_banner2) as ImageView
    var banner3 = itemView.findViewById<View>(R.id.tripple_combine_banner3) as ImageView
    var divider = itemView.findViewById<View>(R.id.divider) as View

    fun bind(mainInfo: MainInfo) {
        // The divider shows only when underSpace equals "1"; null or any other value hides it.
        if (mainInfo.underSpace=="1")
            divider.visibility = View.VISIBLE
        else
            divider.visibility = View.GONE

        val adInfo = mainInfo.adInfo

        // With no ads the method clears the banners and their click listeners, then returns early,
        // so nothing is loaded on this bind.
        if (adInfo.isEmpty()) {
            // Clearing cancels any pending Glide load on each banner, so a load started by an
            // earlier bind cannot land in it.
            Glide.with(itemView.context).clear(banner1)
            Glide.with(itemView.context).clear(banner2)
            Glide.with(itemView.context).clear(banner3)
            banner1.setOnClickListener(null)
            banner2.setOnClickListener(null)
            banner3.setOnClickListener(null)
            return
        }

        if (adInfo.isNotEmpty()) {
            // One options object is shared by all three loads: the image is fit-centered and the
            // preload drawable covers both loading and failure.
            val options = RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.preload_img)
                    .error(R.drawable.preload_img)
            // getOrNull keeps a list shorter than three from throwing; with two entries, the third
            // banner's load gets a null model.
            Glide.with(itemView.context).load(adInfo.getOrNull(0)?.adImage).apply(options).listener(ScaleTypeListener(banner1)).into(banner1)
            Glide.with(itemView.context).load(adInfo.getOrNull(1)?.adImage).apply(options).listener(ScaleTypeListener(banner2)).into(banner2)
            Glide.with(itemView.context).load(adInfo.getOrNull(2)?.adImage).apply(options).listener(ScaleTypeListener(banner3)).into(banner3)
        }

        // Each listener captures this bind's list, and a later bind replaces or removes it, so a
        // tap always uses the data bound last.
        banner1.setOnClickListener {
            onBanner1Click(adInfo, this, it)
        }

        banner2.setOnClickListener {
            onBanner2Click(adInfo, this, it)
        }

        banner3.setOnClickListener {
            onBanner3Click(adInfo, this, it)
        }
    }

    companion object {

        /**
         * Entry 0 is read through getOrNull, so an index past the end hands null to the checks
         * instead of throwing; the direct adInfos[0] below is reached only after the guard passes.
         */
        private fun onBanner1Click(adInfos: List<AdInfo>, holder: TripleBannerViewHolder, v: View) {
            if (StringUtil.isNotEmpty(adInfos.getOrNull(0)?.action?.actionType) && StringUtil.isNotEmpty(adInfos.getOrNull(0)?.action?.actionValue)) {
                // The label string is formatted with two arguments, the action's mdiv and
                // actionValue, in that order.
                App.getInstance().trackCustomEvent(holder.itemView.context.getString(R.string.ga_event_category_homepage),
                        holder.itemView.context.getString(R.string.ga_event_action_click),
                        holder.itemView.context.getString(R.string.ga_event_label_combine_three_banner_left, adInfos.getOrNull(0)?.action?.mdiv, adInfos.getOrNull(0)?.action?.actionValue))
                // The same category and label go to the second tracker, but its action text comes
                // from ma_event_action_click rather than ga_event_action_click.
                TrackHelper.track()
                        .event(holder.itemView.context.getString(R.string.ga_event_category_homepage),
                                holder.itemView.context.getString(R.string.ma_event_action_click))
                        .name(holder.itemView.context.getString(R.string.ga_event_label_combine_three_banner_left, adInfos.getOrNull(0)?.action?.mdiv, adInfos.getOrNull(0)?.action?.actionValue))
                        .with(App.getInstance().tracker)
                // A null action or type falls back to "-1" before parsing, while actionValue is
                // passed on as is.
                Navigator.navigate(NavigationRequest(CommonUtils.parseIntOrDefault(adInfos[0].action?.actionType
                        ?: "-1"), adInfos[0].action?.actionValue), MainActivity::class.java)
            }
        }

        /**
         * Same flow as onBanner1Click, but for entry 1 with the right-top label.
         */
        private fun onBanner2Click(adInfos: List<AdInfo>, holder: TripleBannerViewHolder, v: View) {
            if (StringUtil.isNotEmpty(adInfos.getOrNull(1)?.action?.actionType) && StringUtil.isNotEmpty(adInfos.getOrNull(1)?.action?.actionValue)) {
                App.getInstance().trackCustomEvent(holder.itemView.context.getString(R.string.ga_event_category_homepage),
                        holder.itemView.context.getString(R.string.ga_event_action_click),
                        holder.itemView.context.getString(R.string.ga_event_label_combine_three_banner_righttop, adInfos.getOrNull(1)?.action?.mdiv, adInfos.getOrNull(1)?.action?.actionValue))
                TrackHelper.track()
                        .event(holder.itemView.context.getString(R.string.ga_event_category_homepage),
                                holder.itemView.context.getString(R.string.ma_event_action_click))
                        .name(holder.itemView.context.getString(R.string.ga_event_label_combine_three_banner_righttop, adInfos.getOrNull(1)?.action?.mdiv, adInfos.getOrNull(1)?.action?.actionValue))
                        .with(App.getInstance().tracker)
                Navigator.navigate(NavigationRequest(CommonUtils.parseIntOrDefault(adInfos[1].action?.actionType
                        ?: "-1"), adInfos[1].action?.actionValue), MainActivity::class.java)
            }
        }

        /**
         * Same flow for entry 2 with the right-down label; with fewer than three entries, a tap on
         * banner3 finds nothing at index 2 for its checks.
         */
        private fun onBanner3Click(adInfos: List<AdInfo>, holder: TripleBannerViewHolder, v: View) {
            if (StringUtil.isNotEmpty(adInfos.getOrNull(2)?.action?.actionType) && StringUtil.isNotEmpty(adInfos.getOrNull(2)?.action?.actionValue)) {
                App.getInstance().trackCustomEvent(holder.itemView.context.getString(R.string.ga_event_category_homepage),
                        holder.itemView.context.getString(R.string.ga_event_action_click),
                        holder.itemView.context.getString(R.string.ga_event_label_combine_three_banner_rightdown, adInfos.getOrNull(2)?.action?.mdiv, adInfos.getOrNull(2)?.action?.actionValue))
                TrackHelper.track()
                        .event(holder.itemView.context.getString(R.string.ga_event_category_homepage),
                                holder.itemView.context.getString(R.string.ma_event_action_click))
                        .name(holder.itemView.context.getString(R.string.ga_event_label_combine_three_banner_rightdown, adInfos.getOrNull(2)?.action?.mdiv, adInfos.getOrNull(2)?.action?.actionValue))
                        .with(App.getInstance().tracker)
                Navigator.navigate(NavigationRequest(CommonUtils.parseIntOrDefault(adInfos[2].action?.actionType
                        ?: "-1"), adInfos[2].action?.actionValue), MainActivity::class.java)
            }
        }
    }


}
