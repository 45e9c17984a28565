/*
 * Shows the home-page header by loading HeaderInfo.headerImage into the bg_header image with
 * Glide, with no placeholder, click handling or other state.
 */
package home.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorviria.mobile.domain.data.model.homepagev2.HeaderInfo
import com.dorviria.shop.activitys.R

class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val headerImage: ImageView = itemView.findViewById(R.id.bg_header)
    fun bind(header: HeaderInfo) {
        Glide.with(itemView).load(header.headerImage).into(headerImage)
    }
}
