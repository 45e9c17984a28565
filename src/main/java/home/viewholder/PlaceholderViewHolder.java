package home.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ke.l_2;

/**
 * Holds a view that is never bound to data.
 */
public final class PlaceholderViewHolder  extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
        l_2.e(itemView, "itemView");
    }
}
