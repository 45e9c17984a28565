/*
 * RecyclerView adapter over a list of home tabs held by the caller. Each row shows a tab name
 * colored to mark the selected index, and a tap reports the row's current adapter position through
 * the OnBottomReachedListener.
 */
package home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.homepagev2.Tab;
import com.dorviria.shop.activitys.R;

import java.util.List;

import listener.OnBottomReachedListener;

/**
 * The drop-down grid of home tab names; a tap reports the tab's position, the shown page is
 * highlighted.
 */
public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.TabHolder> {
    private final List<Tab> tabs;
    private OnBottomReachedListener listener;
    /**
     * This defaults to 0, so the first tab is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public MenuAdapter(List<Tab> tabs) {
        this.tabs = tabs;
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full rebind is needed because both the old and the new selected rows must change
        // color.
        notifyDataSetChanged();
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tab_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        holder.name.setText(tabs.get(position).getTabName());
        holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                position == selectedPosition ? R.color.momo_color : R.color.black));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than taken from bind time, so it stays
                // correct after items move; it is -1 (NO_POSITION) for a detached row. With no
                // listener set, taps do nothing.
                listener.onBottomReached(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tabs == null ? 0 : tabs.size();
    }

    static final class TabHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TabHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.menu_tab_name);
        }
    }
}
