/*
 * Binds a home-page row of three banners from MainInfo.adInfo, where list positions 0, 1 and 2 map
 * to banner1, banner2 and banner3. bind sets the divider from underSpace, loads each image through
 * Glide and attaches click handlers, or, for an empty list, clears the images and listeners
 * instead. Each click handler needs its ad to have both an action type and value. It then reports
 * the click through TrackHelper and App.trackEvent and asks Navigator to open the action with
 * MainActivity as the target class.
 */
package home.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.config.UrlParamFilter
import app.helpers.ScaleTypeListener
import app.helpers.StringUtil
import navigation.NavigationRequest
import navigation.Navigator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorviria.mobile.domain.data.model.homepagev2.AdInfo
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.main.MainActivity
import com.zenrolor.sdk.TrackHelper
import util.CommonUtils

class TripleBannerHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var banner1: ImageView = itemView.findViewById<View>(R.id.tripple_banner1) as ImageView
    var banner2: ImageView = itemView.findViewById<View>(R.id.tripple_banner2) as ImageView
    var banner3: ImageView = itemView.findViewById<View>(R.id.tripple_banner3) as ImageView
    var divider: View = itemView.findViewById<View>(R.id.divider) as View

    fun bind(mainInfo: MainInfo) {
        // Only the exact string "1" shows the divider, and null or any other value hides it.
        if (mainInfo.underSpace == "1") //顯示下方間隔區
            divider.visibility = View.VISIBLE
        else
            divider.visibility = View.GONE

        // adInfo must be non-null here. An empty list clears the banner images and click
        // listeners, then returns.
        val adInfo = mainInfo.adInfo
        // Glide.clear also cancels a load still pending into that view, so a recycled holder does
        // not later receive an image from its previous item.
        if (adInfo!!.isEmpty()) {
            Glide.with(itemView.context).clear(banner1)
            Glide.with(itemView.context).clear(banner2)
            Glide.with(itemView.context).clear(banner3)
            banner1.setOnClickListener(null)
            banner2.setOnClickListener(null)
            banner3.setOnClickListener(null)
            return
        }

        if (!adInfo.isEmpty()) {
            // Both calls give the preload drawable, as placeholder and as error image. With fewer
            // than three ads, getOrNull passes a null model for the missing slots, so those
            // banners fall back to these drawables.
            val options = RequestOptions()
            options.fitCenter().placeholder(R.drawable.preload_img)
            options.fitCenter().error(R.drawable.preload_img)
            Glide.with(itemView.context).load(adInfo.getOrNull(0)?.adImage).apply(options)
                .listener(ScaleTypeListener(banner1)).into(banner1)
            Glide.with(itemView.context).load(adInfo.getOrNull(1)?.adImage).apply(options)
                .listener(ScaleTypeListener(banner2)).into(banner2)
            Glide.with(itemView.context).load(adInfo.getOrNull(2)?.adImage).apply(options)
                .listener(ScaleTypeListener(banner3)).into(banner3)
        }

        // The handlers capture this bind's list, and each uses a fixed position rather than
        // anything taken from the clicked view.
        banner1.setOnClickListener{ v -> onBanner1Click(adInfo, v)}
        banner2.setOnClickListener{ v -> onBanner2Click(adInfo, v)}
        banner3.setOnClickListener{ v -> onBanner3Click(adInfo, v)}
    }

    /**
     * A click does nothing unless ad 0 exists with a non-empty actionType and actionValue. That
     * check also guarantees adInfos[0] exists for the direct indexing further down.
     */
    private fun onBanner1Click(adInfos: List<AdInfo>, view: View) {
        if (StringUtil.isNotEmpty(adInfos.getOrNull(0)?.action?.actionType) &&
            StringUtil.isNotEmpty(adInfos.getOrNull(0)?.action?.actionValue)) {
            TrackHelper.track().event(itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ma_event_action_click)).name(
                itemView.context.getString(R.string.ga_event_label_three_banner_left,
                    adInfos.getOrNull(0)?.action?.mdiv,
                    adInfos.getOrNull(0)?.action?.actionValue)).with(App.getInstance().tracker)
            // App.trackEvent gets only actionValue after UrlParamFilter.filterNpnCode, with an
            // empty string when it is null. The TrackHelper label above also carries mdiv and the
            // unfiltered value.
            App.getInstance().trackEvent(
                itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ga4f_event_label_three_banner_left, UrlParamFilter.INSTANCE.filterNpnCode(adInfos.getOrNull(0)?.action?.actionValue ?: ""))
            )

            // A missing action type is passed on as "-1"
            Navigator.navigate(
                NavigationRequest(CommonUtils.parseIntOrDefault(adInfos[0].action?.actionType ?: "-1"),
                    adInfos[0].action?.actionValue),
                MainActivity::class.java)
        }
    }

    /**
     * Same flow as onBanner1Click for position 1, reported with the center labels.
     */
    private fun onBanner2Click(adInfos: List<AdInfo>, view: View) {
        if (StringUtil.isNotEmpty(adInfos.getOrNull(1)?.action?.actionType) &&
            StringUtil.isNotEmpty(adInfos.getOrNull(1)?.action?.actionValue)) {
            TrackHelper.track().event(itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ma_event_action_click)).name(
                itemView.context.getString(R.string.ga_event_label_three_banner_center,
                    adInfos.getOrNull(1)?.action?.mdiv,
                    adInfos.getOrNull(1)?.action?.actionValue)).with(App.getInstance().tracker)
            App.getInstance().trackEvent(
                itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ga4f_event_label_three_banner_center, UrlParamFilter.INSTANCE.filterNpnCode(adInfos.getOrNull(1)?.action?.actionValue ?: ""))
            )

            Navigator.navigate(
                NavigationRequest(CommonUtils.parseIntOrDefault(adInfos[1].action?.actionType ?: "-1"),
                    adInfos[1].action?.actionValue),
                MainActivity::class.java)
        }
    }

    /**
     * Same flow for position 2, reported with the right-banner labels.
     */
    private fun onBanner3Click(adInfos: List<AdInfo>, view: View) {
        if (StringUtil.isNotEmpty(adInfos.getOrNull(2)?.action?.actionType) &&
            StringUtil.isNotEmpty(adInfos.getOrNull(2)?.action?.actionValue)) {
            TrackHelper.track().event(itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ma_event_action_click)).name(
                itemView.context.getString(R.string.ga_event_label_three_banner_right,
                    adInfos.getOrNull(2)?.action?.mdiv,
                    adInfos.getOrNull(2)?.action?.actionValue)).with(App.getInstance().tracker)
            App.getInstance().trackEvent(
                itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ga4f_event_label_three_banner_right, UrlParamFilter.INSTANCE.filterNpnCode(adInfos.getOrNull(2)?.action?.actionValue ?: ""))
            )

            Navigator.navigate(
                NavigationRequest(CommonUtils.parseIntOrDefault(adInfos[2].action?.actionType ?: "-1"),
                    adInfos[2].action?.actionValue),
                MainActivity::class.java)
        }
    }
}
