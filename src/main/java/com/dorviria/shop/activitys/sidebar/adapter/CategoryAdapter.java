/*
 * Adapter for the three-column category grid inside the sidebar's category row. setBlocks replaces
 * the list and refreshes all items. Each item inflates side_item and binds one BlockInfo to an
 * icon loaded through Glide and a colored name. A tap on an item builds a NavigationRequest that
 * also carries the category name and sends it through Navigator with MainActivity as the target.
 * It then records the name in AppProperty and reports an analytics event.
 */
package com.dorviria.shop.activitys.sidebar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorviria.mobile.domain.data.model.mainMenu.BlockInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;

import navigation.NavigationRequest;
import navigation.Navigator;

import app.config.AppProperty;
import app.helpers.ColorParser;

import java.util.List;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    /**
     * Null until the first setBlocks, and while null the grid shows no items.
     */
    public List<BlockInfo> blocks;

    public CategoryAdapter(Context context) {
        this.context = context;

    }

    public void setBlocks(List<BlockInfo> blocks) {
        this.blocks = blocks;
        // Redraws every item, since the adapter keeps no record of which blocks changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return blocks != null ? blocks.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CategoryBlockHolder) holder).bind(blocks.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item layout as the function grid; only the fields read from BlockInfo
        // differ.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_item, parent, false);
        return new CategoryBlockHolder(view);
    }

    public class CategoryBlockHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.frame)
        public LinearLayout mFrame;
        @BindView(R.id.icon)
        public ImageView mIcon;
        @BindView(R.id.text)
        public TextView mText;
        public BlockInfo block;
        public int position;

        public CategoryBlockHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * The block and position are stored for the click handler. The handler uses the block
         * from the last bind.
         */
        public void bind(BlockInfo block, int position) {
            this.block = block;
            this.position = position;

            // A null or empty icon or name becomes an empty string, so a recycled item drops the
            // previous name instead of keeping it.
            String icon = "";
            if (block.getCategoryIcon() != null && !block.getCategoryIcon().equals(""))
                icon = block.getCategoryIcon();

            String text = "";
            if (block.getCategoryName() != null && !block.getCategoryName().equals(""))
                text = block.getCategoryName();


            // One drawable serves as both the loading placeholder and the failure image, cropped
            // to fill the icon view.
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.placeholder(R.drawable.preload_img).centerCrop();
            options.error(R.drawable.preload_img).centerCrop();

            Glide.with(context)
                    .load(icon)
                    .apply(options)
                    .into(mIcon);
            mText.setText(text);
            mText.setTextColor(ColorParser.parseColor(block.getCategoryNameColor()));
        }

        @OnClick(R.id.frame)
        public void onFrameItem(View view) {

            // A tap on a block without an action or action value is ignored, so neither the
            // navigation nor the analytics event happens.
            if (block.getAction() == null || block.getAction().getActionValue() == null) {
                return;
            }

            NavigationRequest request = new NavigationRequest(
                    block.getAction().getActionType(),
                    block.getAction().getActionValue()
            );
            // The category name travels with the request in addition to the action fields the
            // constructor already received.
            request.setCategoryName(block.getCategoryName());
            request.setActionType(block.getAction().getActionType());
            request.setActionValue(block.getAction().getActionValue());
            Navigator.navigate(request, com.dorviria.shop.activitys.main.MainActivity.class);

            // These steps run only after navigation. The category name is stored in
            // AppProperty.categoryName, then inserted into the label string of the analytics event.
            AppProperty.categoryName = block.getCategoryName();
            App.getInstance().trackEvent(context.getString(R.string.ga_event_category_homepage),
                    context.getString(R.string.ga4f_event_label_side_category, block.getCategoryName()));
        }
    }
}
