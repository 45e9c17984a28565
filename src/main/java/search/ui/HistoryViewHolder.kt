/*
 * Binds one search-history row. Tapping the frame posts the entry's text on the EventBus with the
 * tag "1". Tapping the delete button opens a confirmation dialog, and on confirm it passes the
 * row's position and text to listener.removeKeyword. Both listeners are replaced on every bind so
 * that a recycled row acts on its current entry.
 */
package search.ui

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.event.TextPair
import app.search.SearchItemRemover
import com.dorviria.mobile.domain.data.model.search.History
import com.dorviria.shop.activitys.R

import com.afollestad.materialdialogs.MaterialDialog

import org.greenrobot.eventbus.EventBus

class HistoryViewHolder(itemView: View, private val listener: SearchItemRemover) :
RecyclerView.ViewHolder(itemView) {
    private val historyFrame = itemView.findViewById<ConstraintLayout>(R.id.history_frame)
    private val historyText: TextView = itemView.findViewById(R.id.history_txt)
    private val deleteButton: ImageView = itemView.findViewById(R.id.history_delete_btn)

    private fun postHistorySearch(txt: History, view: View) {
        EventBus.getDefault().post(TextPair(txt.text, "1"))
    }

    private fun showDeleteSingleDialog(
        activity: Activity,
        holder: HistoryViewHolder,
        position: Int,
        txt: History,
        view: View
    ) {
        MaterialDialog.Builder(activity)
            .title(R.string.search_dialog_delete_title)
            .content(R.string.search_dialog_delete_single_content)
            .positiveText(R.string.text_sure)
            .onPositive { _, _ ->
                listener.removeKeyword(position, txt.text)
            }
            .negativeText(R.string.text_cancel)
            .show()
    }

    fun bind(activity: Activity, txt: History, position: Int) {
        // The whole frame is the tap target for searching, and the delete button has its own
        // listener for removal.
        historyFrame.setOnClickListener { view -> postHistorySearch(txt, view) }
        historyText.text = txt.text
        deleteButton.setOnClickListener { showDeleteSingleDialog(activity, this, position, txt, it) }
    }
}
