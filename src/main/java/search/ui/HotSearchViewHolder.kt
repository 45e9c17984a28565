/*
 * Binds one hot-search keyword, sets its margins from its position in a repeating cycle of four,
 * and posts its text on the EventBus with the tag "2" when tapped.
 */
package search.ui

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.event.TextPair
import com.dorviria.mobile.domain.data.model.search.HotSearch
import com.dorviria.shop.activitys.R

import org.greenrobot.eventbus.EventBus

class HotSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val hotText: TextView = itemView.findViewById(R.id.hot_text)

    private fun postHotSearch(txt: HotSearch, view: View) {
        EventBus.getDefault().post(TextPair(txt.text, "2"))
    }

    fun bind(activity: Activity, txt: HotSearch, position: Int) {
        // 設置layoutParam(setMargins)
        val layoutParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Position 5 gives 1 and an 8dp left margin, position 4 gives 0 and an 8dp right margin,
        // and positions 2 and 3 get 4dp on every side.
        when (position % 4) {
            1 -> layoutParam.setMargins(dpToPx(8), dpToPx(4), dpToPx(4), dpToPx(4))
            0 -> layoutParam.setMargins(dpToPx(4), dpToPx(4), dpToPx(8), dpToPx(4))
            else -> layoutParam.setMargins(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))
        }
        hotText.layoutParams = layoutParam
        hotText.text = txt.text
        hotText.setOnClickListener { postHotSearch(txt, it) }
    }

    private fun dpToPx(dp: Int): Int {
        // applyDimension scales by screen density, and toInt truncates, so 4dp at density 2.625
        // becomes 10.5 and then 10px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), itemView.resources.displayMetrics).toInt()
    }

}
