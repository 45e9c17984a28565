/*
 * Lists a live video's goods as rows of image, title and price, and sends a tapped good to its
 * in-app destination. setGoods swaps the list and redraws; onCreateViewHolder inflates each row,
 * ButterKnife binds its views, and bindGood fills them and sets a click that builds a
 * NavigationRequest from the good's action.
 */
package com.dorviria.shop.activitys.main.fullvideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorviria.mobile.domain.data.model.homepagev2.VideoGood;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.MainActivity;

import navigation.NavigationRequest;
import navigation.Navigator;

import java.util.List;

public class liveGoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public List<VideoGood> goods;

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setGoods(List<VideoGood> goods)
    {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so the adapter can be attached before setGoods is called.
        return goods != null ? goods.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        liveGoodAdapter.ViewHolder viewHolder = (liveGoodAdapter.ViewHolder)holder;
        viewHolder.bindGood(goods.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot false lets RecyclerView add the row itself, while parent still supplies the
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fullscreen_good_item, parent, false);
        return new liveGoodAdapter.ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.product_image)
        public ImageView goodImg;
        @BindView(R.id.product_title)
        public TextView goodTitle;
        @BindView(R.id.product_price)
        public TextView goodPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindGood(final VideoGood good) {
            Glide
                .with(itemView)
                .load(good.getPRODUCT_PIC())
                .into(goodImg);

            goodTitle.setText(good.getPRODUCT_TITLE());
            // The price string is shown as received, with no formatting.
            goodPrice.setText(good.getSALE_PRICE());

            // The click listener is reset on each bind, so a recycled row opens the good it now
            // shows.
            itemView.setOnClickListener(view -> openGoodAction(good, view));
        }

        private void openGoodAction(VideoGood good, View view)
        {
            // Goods with no action value do nothing on tap; a null action type becomes an empty
            // string, which parseIntOrDefault turns into its default code.
            if(good.getAction().getActionValue() == null) return;
            final String actionTypeStr = good.getAction().getActionType();
            final String actionValue = good.getAction().getActionValue();

            final NavigationRequest req;
            req = new NavigationRequest(CommonUtils.parseIntOrDefault(actionTypeStr == null ? "" : actionTypeStr), actionValue);
            Navigator.navigate(req, MainActivity.class);
        }
    }
}
