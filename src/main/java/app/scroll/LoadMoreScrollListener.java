package app.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the last visible row comes within threshold rows of the end. One
 * request at a time: the next is asked for only after the list has grown (or after reset).
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public interface Callback {
        void onLoadMoreRequested();

        void onScrolled();

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    private final Callback callback;
    private final int threshold;
    private int requestedAtCount = -1;

    public LoadMoreScrollListener(Callback callback, int threshold) {
        this.callback = callback;
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        callback.onScrolled();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (dy <= 0 || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int count = manager.getItemCount();
        int lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (count > requestedAtCount && lastVisible >= count - 1 - threshold) {
            requestedAtCount = count;
            callback.onLoadMoreRequested();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        callback.onScrollStateChanged(recyclerView, newState);
    }

    public void reset() {
        requestedAtCount = -1;
    }
}
