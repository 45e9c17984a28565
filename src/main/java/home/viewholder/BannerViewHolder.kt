/*
 * Shows a home-page carousel of ad images and turns taps on it into tracking events and
 * navigation. bind copies each ad's image URL into imageUrls in list order, configures and starts
 * the banner, registers this holder as its listener and sizes it from the screen width. onAdClick
 * then reads adInfos by the tapped position, so it relies on both lists keeping the same order.
 * setActivity belongs before bind, since adjustHeight reads the window metrics through activity.
 */
package home.viewholder

import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.config.UrlParamFilter
import app.helpers.CenterImageLoader
import app.helpers.StringUtil
import app.listener.OnAdClickListener
import navigation.NavigationRequest
import navigation.Navigator
import app.banner.BannerTransformer
import com.dorviria.mobile.domain.data.model.homepagev2.AdInfo
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.main.MainActivity
import com.zenrolor.sdk.TrackHelper
import com.youth.banner.Banner
import util.CommonUtils

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OnAdClickListener {

    var banner: Banner
    var divider: View
    /**
     * While this is null, adjustHeight gets no metrics, so the width stays 0 and the banner height
     * becomes 0 too.
     */
    @JvmField var activity: FragmentActivity? = null
    lateinit var adInfos: List<AdInfo>
    val imageUrls = ArrayList<String>()

    init {
        banner = itemView.findViewById(R.id.banner_guide_content)
        divider = itemView.findViewById(R.id.divider)
    }

    fun bind(mainInfo: MainInfo) {
        // Only the exact string "1" shows the divider; any other value hides it.
        if (mainInfo.underSpace == "1")
            divider.visibility = View.VISIBLE
        else
            divider.visibility = View.GONE

        val adInfos = mainInfo.adInfo
        // An empty list returns before the banner is touched, so images and ads from an earlier
        // bind stay in place.
        if (adInfos.isEmpty()) {
            return
        } else {
            this.adInfos = adInfos
            // The holder is recycled, so the list is cleared first; without this, URLs from
            // earlier rows would stay ahead of the new ones.
            imageUrls.clear()
            val size = this.adInfos.size
            for (i in 0 until size) {
                imageUrls.add(this.adInfos[i].adImage)
            }
        }
        banner.setBannerStyle(1)
        banner.setImageLoader(CenterImageLoader())
        banner.setImages(imageUrls)
        banner.setBannerAnimation(BannerTransformer.ANIMATION)
        banner.isAutoPlay(true)
        banner.setDelayTime(3000)
        banner.setIndicatorGravity(6)
        banner.start()
        banner.setOnBannerListener(this)

        adjustHeight(banner)
    }

    override fun onAdClick(position: Int) {
        // Because of getOrNull and the emptiness check, an unknown position or an ad without an
        // action type does nothing.
        val clickedItem = adInfos.getOrNull(position)
        val actionType = clickedItem?.action?.actionType
        if (StringUtil.isNotEmpty(actionType)) {
            TrackHelper.track()
                .event(itemView.context.getString(R.string.ga_event_category_homepage), itemView.context.getString(R.string.ma_event_action_click))
                .name(itemView.context.getString(R.string.ga_event_label_edm2, adInfos[position].action?.mdiv, position + 1))
                .with(App.getInstance().tracker)
            // Here mdiv goes through UrlParamFilter, with an empty string when it is null; both
            // labels count slides from 1.
            App.getInstance().trackEvent(
                itemView.context.getString(R.string.ga_event_category_homepage),
                itemView.context.getString(R.string.ga4f_event_label_big_banner,
                UrlParamFilter.INSTANCE.filterMdiv(adInfos[position].action?.mdiv ?: ""), position + 1)
            )
            var navReq = NavigationRequest(CommonUtils.parseIntOrDefault(adInfos[position].action?.actionType?:"-1"), adInfos[position].action?.actionValue)
            Navigator.navigate(navReq, MainActivity::class.java)
        }
    }

    // Banner height keeps a 64:31 ratio to the screen width
    fun adjustHeight(view: View){
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // Integer math truncates: a 1080-pixel width gives 1080 * 31 / 64 = 523 pixels.
        view.layoutParams.height = metrics.widthPixels * 31 / 64
    }

    fun setActivity(activity: FragmentActivity?) {
        this.activity = activity
    }

}
