/*
 * RecyclerView adapter that binds each ContentInfo in a list held by the caller to a
 * HotVideoViewHolder.
 */
package home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.homepagev2.ContentInfo;
import com.dorviria.shop.activitys.R;

import java.util.List;

import home.viewholder.HotVideoViewHolder;

/**
 * The horizontal hot-video strip of the home page.
 */
public final class ContentAdapter extends RecyclerView.Adapter<HotVideoViewHolder> {
    private final List<ContentInfo> contents;

    public ContentAdapter(List<ContentInfo> contents) {
        this.contents = contents;
    }

    @Override
    public HotVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        return new HotVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_hotvideo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HotVideoViewHolder holder, int position) {
        // The position is passed along with the item and is fixed at bind time.
        holder.bind(contents.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return contents == null ? 0 : contents.size();
    }
}
