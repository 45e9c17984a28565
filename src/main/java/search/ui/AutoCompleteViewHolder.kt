/*
 * Shows one autocomplete suggestion with the part matching the typed keyword in bold and the
 * highlight color, and posts the suggestion text on the EventBus when tapped. Each bind replaces
 * the click listener, so a recycled row posts the item it currently shows.
 */
package search.ui

import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.event.TextPair
import com.dorviria.mobile.domain.data.model.search.AutoComplete
import com.dorviria.shop.activitys.R

import org.greenrobot.eventbus.EventBus

class AutoCompleteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val keywordText: TextView = itemView.findViewById(R.id.keyword)
    /**
     * Read once per holder when it is built and reused by every bind.
     */
    private val highlightColor = itemView.context.resources.getColor(R.color.momo_color)

    private fun postKeywordSearch(keyword: AutoComplete, view: View) {
        // Subscribers to TextPair get the suggestion text with the tag "3"; the history and
        // hot-search rows post the same type with their own tags.
        EventBus.getDefault().post(TextPair(keyword.text, "3"))
    }

    fun bind(activity: Activity, keyword: AutoComplete, position: Int, currentKeyword: String) {
        keywordText.setOnClickListener { postKeywordSearch(keyword, it) }
        // Looks for the typed keyword inside the suggestion text, ignoring case. A result of -1
        // means no match, and the text is shown without styling.
        val start = keyword.text?.indexOf(currentKeyword, ignoreCase = true) ?: -1
        if (start < 0) {
            keywordText.text = keyword.text
        } else {
            // The end is exclusive, so for the suggestion "Blue Shirt" and the typed "shirt",
            // start is 5 and end is 10, and the spans cover "Shirt".
            val end = start + currentKeyword.length
            val spannable = SpannableString(keyword.text)
            // Two spans over the same range give both bold and color, while the rest of the text
            // stays plain.
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            keywordText.text = spannable
        }
    }
}
