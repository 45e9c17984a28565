/*
 * Fills one card of the hot-video strip with a rounded thumbnail, title and subtitle, and handles
 * taps on the whole card. A tap whose action has both a type and a value sends two tracking events
 * labelled with the 1-based position and goods code. It then navigates with the action's type,
 * value and extra value. Otherwise it posts two EventBus events naming MainActivity, the first
 * carrying the HotVideo bottom-bar tab position.
 */
package home.viewholder

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.event.ClassCount
import app.event.ClassWrapper
import app.helpers.StringUtil
import navigation.NavigationRequest
import navigation.Navigator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorviria.mobile.domain.data.model.homepagev2.ContentInfo
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.bottombar.BottomBarTab
import com.dorviria.shop.activitys.main.MainActivity
import com.zenrolor.sdk.TrackHelper
import org.greenrobot.eventbus.EventBus
import util.CommonUtils
import com.dorviria.shop.activitys.R.id.title as titleId

class HotVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val thumbnail: ImageView
    val title: TextView
    val subtitle: TextView

    init {
        thumbnail = itemView.findViewById(R.id.thumbnail)
        // The id comes from the app's R class; the alias keeps it apart from the title
        // property.
        title = itemView.findViewById(titleId)
        subtitle = itemView.findViewById(R.id.subtitle)
    }

    fun bind(content: ContentInfo, position: Int) {
        Glide.with(itemView.context)
            .load(content.contentImage)
            .apply(RequestOptions().transform(RoundedCorners((5 * Resources.getSystem().displayMetrics.density).toInt())))
            .into(thumbnail)
        title.text = content.title
        subtitle.text = content.subTitle

        // The listener is replaced on every bind and captures content and position, so labels
        // report the index the card had when it was last bound.
        itemView.setOnClickListener {

            if (StringUtil.isNotEmpty(content.action?.actionType) && StringUtil.isNotEmpty(content.action?.actionValue)){
                TrackHelper.track()
                    .event(itemView.context.getString(R.string.ga_event_category_homepage), itemView.context.getString(R.string.ma_event_action_click))
                    .name(itemView.context.getString(R.string.ga_event_label_hotvideo_item2, (position + 1), content.goodsCode))
                    .with(App.getInstance().tracker)
                App.getInstance().trackEvent(
                    itemView.context.getString(R.string.ga_event_category_homepage),
                    itemView.context.getString(R.string.ga4f_event_label_video_item, (position + 1), content.goodsCode)
                )

                val navReq = NavigationRequest(CommonUtils.parseIntOrDefault(content.action?.actionType?:"-1"), content.action?.actionValue)
                // Unlike the header and banner paths, this request also carries the action's extra
                // value.
                navReq.setExtraValue(content.action?.extraValue)
                Navigator.navigate(navReq, MainActivity::class.java)
                return@setOnClickListener
            }else{
                // ClassCount is posted before ClassWrapper, and both carry MainActivity's class.
                EventBus.getDefault().post(ClassCount(MainActivity::class.java, BottomBarTab.HotVideo.position))
                EventBus.getDefault().post(ClassWrapper(MainActivity::class.java))
            }
        }
    }
}
