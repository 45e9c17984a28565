/*
 * Binds a home-page live card from the first entry of MainInfo.liveInfo: a cover with rounded
 * corners, the goods name as title, and two icons. A null liveInfo is treated as an empty list. An
 * empty list clears the images, title and cover listener, so a recycled view shows none of the
 * previous card. Tapping the cover logs the tap to TrackHelper and App, then starts
 * FacebookPageActivity with that entry as an extra.
 */
package home.viewholder

import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorviria.mobile.domain.data.model.homepage.LiveItemResult
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.facebook.FacebookPageActivity
import com.zenrolor.sdk.TrackHelper

class TelleVexHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val coverImage: ImageView = itemView.findViewById(R.id.facebook_cover_img)
    private val upIcon: ImageView = itemView.findViewById(R.id.up_icon)
    private val downIcon: ImageView = itemView.findViewById(R.id.down_icon)
    private val title: TextView = itemView.findViewById(R.id.facebook_title)
    private val divider: View = itemView.findViewById(R.id.divider)

    fun bind(mainInfo: MainInfo) {
        val liveInfo = mainInfo.liveInfo ?: emptyList()
        // With no items the cover, icons, title and click listener are cleared; the divider is
        // left as it was.
        if (liveInfo.isNotEmpty()) {
            // Entries after index 0 are never shown.
            val result = liveInfo[0]
            // The cover's corner radius is 5 dp converted with the system density; for example,
            // density 2.0 gives 10 px.
            Glide.with(itemView).load(result.thumbnailPic).apply(
                RequestOptions().transform(
                    RoundedCorners(
                        (5 * Resources.getSystem().displayMetrics.density).toInt()
                    )
                )
            ).into(coverImage)
            title.text = result.goodsName

            Glide.with(itemView).load(result.facebookFirstIcon).into(upIcon)
            Glide.with(itemView).load(result.facebookSecondIcon).into(downIcon)

            if (mainInfo.underSpace == "1") divider.visibility = View.VISIBLE
            else divider.visibility = View.GONE

            // The listener captures this entry, and a later bind replaces it with the new first
            // item.
            coverImage.setOnClickListener { onLiveClick(this, result, it) }
        } else {
            // Clearing through Glide cancels any load still pending for these views as well as
            // removing the image shown.
            Glide.with(itemView).clear(coverImage)
            Glide.with(itemView).clear(upIcon)
            Glide.with(itemView).clear(downIcon)
            title.text = null
            coverImage.setOnClickListener(null)
        }
    }

    private fun onLiveClick(holder: TelleVexHolder, fb: LiveItemResult, view: View) {
        TrackHelper.track()
            .event(
                holder.itemView.context.getString(R.string.ga_event_category_homepage),
                holder.itemView.context.getString(R.string.ma_event_action_click)
            )
            .name(holder.itemView.context.getString(R.string.ga_event_label_facebook_live))
            .with(App.instance.tracker)

        App.instance.trackEvent(
            holder.itemView.context.getString(R.string.ga_event_category_homepage),
            holder.itemView.context.getString(R.string.ga4f_event_label_facebook_live)
        )

        val intent = Intent(holder.itemView.context, FacebookPageActivity::class.java)
            .apply {
                // The item goes under the key "intent_facebook_page". putExtra accepts it only as
                // a Parcelable or Serializable, so LiveItemResult must be one of these.
                putExtra("intent_facebook_page", fb)
            }
        holder.itemView.context.startActivity(intent)
    }
}
