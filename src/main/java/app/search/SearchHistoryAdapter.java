/*
 * Drives a RecyclerView of search suggestions built from a mixed list of model objects: each
 * element's class picks its view type, which picks the layout and view holder, and binding passes
 * the activity, element and position. Header and history holders get this adapter as a
 * SearchItemRemover, so a tap can remove one keyword or clear all history; those removals edit the
 * list, notify the RecyclerView, then report to the SearchActionListener.
 */
package app.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.search.AutoComplete;
import com.dorviria.mobile.domain.data.model.search.Header;
import com.dorviria.mobile.domain.data.model.search.History;
import com.dorviria.mobile.domain.data.model.search.HotSearch;
import com.dorviria.mobile.domain.data.model.search.Padding;
import com.dorviria.shop.activitys.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import search.ui.AutoCompleteViewHolder;
import search.ui.HeaderViewHolder;
import search.ui.HistoryViewHolder;
import search.ui.HotSearchViewHolder;
import home.viewholder.PlaceholderViewHolder;

public final class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SearchItemRemover {

    /**
     * The caller's list itself, not a copy; removals here also change it, and changes made
     * elsewhere need a matching notify call.
     */
    public final ArrayList<Object> items;
    public final Activity activity;

    public SearchActionListener removeListener;
    /**
     * Passed to every AutoCompleteViewHolder on bind; starts empty, and a new value shows only on
     * items rebound afterwards.
     */
    public String currentKey;

    public SearchHistoryAdapter(ArrayList<Object> mDataSet, Activity mActivity, SearchActionListener removeListener) {
        this.items = mDataSet;
        this.activity = mActivity;
        this.removeListener = removeListener;
        this.currentKey = "";
    }

    public final void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
    }

    @Override
    public void removeKeyword(int position, String keyword) {
        // Position must be a valid index. Later items shift down, and the range change rebinds
        // them so the positions their holders got at bind time stay current.
        items.remove(position);
        notifyItemRangeChanged(position, items.size());
        notifyItemRemoved(position);
        // Reported only after the list is updated; removeListener must be non-null here and in
        // clearHistory.
        removeListener.onKeywordRemoved(keyword);
    }

    @Override
    public void clearHistory() {
        // Walks indexes from last to first so a removal never shifts an element not yet visited.
        // E.g. [Header type 1, History a, History b, HotSearch] keeps index 3, drops 2, 1 and 0,
        // leaving [HotSearch].
        int size = items.size() - 1;
        if (size >= 0) {
            while (true) {
                // The next index is taken before any removal; once index 0 is handled it is -1 and
                // the loop ends.
                int position = size - 1;
                if (items.get(size) instanceof History) {
                    items.remove(size);
                    notifyItemRemoved(size);
                    notifyItemRangeChanged(size, items.size());
                } else if (items.get(size) instanceof Header) {
                    Integer type = ((Header) items.get(size)).getType();
                    // Only section headers of type 1 go; a header with a null or other type stays.
                    if (type != null && type == 1) {
                        items.remove(size);
                        notifyItemRemoved(size);
                        notifyItemRangeChanged(size, items.size());
                    }
                }
                if (position < 0) {
                    break;
                }
                size = position;
            }
        }
        // Fires even when the list was empty or held no history.
        removeListener.onHistoryCleared();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // These numbers must match the branches of onCreateViewHolder: Header 1, AutoComplete 2,
        // History 3, HotSearch 4, Padding 5.
        if (items.get(position) instanceof Header) {
            return 1;
        }
        if (items.get(position) instanceof HotSearch) {
            return 4;
        }
        if (items.get(position) instanceof History) {
            return 3;
        }
        if (items.get(position) instanceof Padding) {
            return 5;
        }
        if (items.get(position) instanceof AutoComplete) {
            return 2;
        }
        // Any other class yields the default 0, for which onCreateViewHolder builds no holder.
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            // Only the header at the very top is bound with 1; every other header gets 2.
            if (isFirstItem(position)) {
                ((HeaderViewHolder) viewHolder).bind(activity, 1, (Header) items.get(position));
            } else {
                ((HeaderViewHolder) viewHolder).bind(activity, 2, (Header) items.get(position));
            }
        } else if (viewHolder instanceof AutoCompleteViewHolder) {
            ((AutoCompleteViewHolder) viewHolder).bind(activity, (AutoComplete) items.get(position), position, currentKey);
        } else if (viewHolder instanceof HistoryViewHolder) {
            ((HistoryViewHolder) viewHolder).bind(activity, (History) items.get(position), position);
        } else if (viewHolder instanceof HotSearchViewHolder) {
            ((HotSearchViewHolder) viewHolder).bind(activity, (HotSearch) items.get(position), position);
        } else if (viewHolder instanceof PlaceholderViewHolder) {
            ((PlaceholderViewHolder) viewHolder).bind();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder = null;

        if (viewType == 1) {
            recyclerViewHolder = new HeaderViewHolder
                    (LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_header, parent, false), this);
        } else if (viewType == 2) {
            recyclerViewHolder = new AutoCompleteViewHolder((LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.lay_search_recommend_unit, parent, false)));
        } else if (viewType == 3) {
            // Like the header holder, receives this adapter, through which it can call
            // removeKeyword or clearHistory.
            recyclerViewHolder = new HistoryViewHolder
                    (LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false), this);
        } else if (viewType == 4) {
            recyclerViewHolder = new HotSearchViewHolder
                    (LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot, parent, false));
        } else if (viewType == 5) {
            recyclerViewHolder = new PlaceholderViewHolder
                    (LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gray_padding, parent, false));
        }
        // unknown view types fail here
        Intrinsics.checkNotNull(recyclerViewHolder);
        return recyclerViewHolder;
    }

    public final boolean isFirstItem(int position) {
        return position == 0;
    }


    /**
     * Same backward walk as clearHistory, but drops only type-1 headers, keeps History rows and
     * calls no listener.
     */
    public final void removeSectionHeaders() {
        int size = items.size() - 1;
        if (size >= 0) {
            while (true) {
                int position = size - 1;
                if (items.get(size) instanceof Header) {
                    Integer type = ((Header) items.get(size)).getType();
                    if (type != null && type == 1) {
                        items.remove(size);
                        notifyItemRemoved(size);
                        notifyItemRangeChanged(size, items.size());
                    }
                }
                if (position < 0) {
                    break;
                }
                size = position;
            }
        }
    }
}
