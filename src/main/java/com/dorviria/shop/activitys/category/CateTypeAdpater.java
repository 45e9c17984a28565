/*
 * Feeds a RecyclerView with category-level rows. setItems swaps the list and redraws everything,
 * each row shows a level name, and a tap on the name passes that row's code and name to the
 * CateListener given at construction. Each holder remembers the data it was last bound to, so
 * after recycling a click reports the row now shown.
 */
package com.dorviria.shop.activitys.category;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorviria.mobile.domain.data.model.goods.GoodCateLevelInfo;
import com.dorviria.shop.activitys.R;

import listener.CateListener;

import java.util.List;

public class CateTypeAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<GoodCateLevelInfo> items;
    public CateListener listener;

    public CateTypeAdpater(Activity activity, CateListener listener) {
        this.listener = listener;
    }

    public void setItems(List<GoodCateLevelInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items != null ? items.size() : 0;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindData(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = mInflater.inflate(R.layout.category_type_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cate_text)
        public TextView cateText;
        public GoodCateLevelInfo levelInfo;

        public void bindData(GoodCateLevelInfo data, int position) {
            cateText.setText(data.getCateLevelName());
            // Stored so onClickItem sends the code and name of the row bound most recently.
            levelInfo = data;
        }

        @OnClick(R.id.cate_text)
        public void onClickItem(View view) {
            listener.openCategory(levelInfo.getCateCode(), levelInfo.getCateLevelName());
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
