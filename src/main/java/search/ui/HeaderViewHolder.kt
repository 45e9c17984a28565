/*
 * Binds the section header rows of the search list: type 1 shows the hot-search title and icon,
 * type 2 shows the history title with a clear-all button, and any other type blanks the row. The
 * clear-all button opens a confirmation dialog, and on confirm it calls listener.clearHistory()
 * and hides the button. Every branch sets the clear button's visibility because a recycled holder
 * may still show the state left by an earlier type.
 */
package search.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.search.SearchItemRemover
import com.dorviria.mobile.domain.data.model.search.Header
import com.dorviria.shop.activitys.R

import com.afollestad.materialdialogs.MaterialDialog

class HeaderViewHolder(itemView: View, private val listener: SearchItemRemover) :
    RecyclerView.ViewHolder(itemView) {
    private val headerText: TextView = itemView.findViewById(R.id.search_header_txt)
    private val clearButton: ImageView = itemView.findViewById(R.id.clear_btn)
    private val headerIcon: ImageView = itemView.findViewById(R.id.search_header_icon)

    private fun showDeleteAllDialog(context: Context, holder: HeaderViewHolder, view: View) {
        MaterialDialog.Builder(context)
            .title(R.string.search_dialog_delete_title)
            .content(R.string.search_dialog_delete_all_content)
            .positiveText(R.string.text_sure)
            .onPositive { _, _ ->
                listener.clearHistory()
                // Hides the button at once, without waiting for a rebind; the next bind sets it
                // again from header.isEmpty.
                clearButton.visibility = View.GONE
            }
            .negativeText(R.string.text_cancel)
            .show()
    }

    fun bind(context: Context, type: Int, header: Header) {
        // The else branch hides the icon, so it is made visible again here before a recycled
        // holder shows type 1 or 2.
        headerIcon.visibility = View.VISIBLE
        when (type) {
            1 -> {
                headerText.text = context.getString(R.string.search_hot)
                clearButton.visibility = View.GONE
                headerIcon.setImageResource(R.drawable.ic_star_border_black_24dp)
            }
            2 -> {
                headerText.text = context.getString(R.string.search_history)
                headerIcon.setImageResource(R.drawable.search)
                // The clear-all button shows only when header.isEmpty is false.
                if (header.isEmpty) {
                    clearButton.visibility = View.GONE
                } else {
                    clearButton.visibility = View.VISIBLE
                }
                // Set on every type-2 bind so the dialog uses the context from the latest bind.
                clearButton.setOnClickListener { showDeleteAllDialog(context, this, it) }
            }
            else -> {
                // Empty text with both images gone leaves a blank row that is still in the list.
                headerText.text = ""
                clearButton.visibility = View.GONE
                headerIcon.visibility = View.GONE
            }
        }
    }
}
