/*
 * Adapter for the four-column function grid inside the sidebar's function row. The row holder
 * passes its list through setBlocks and getItemCount reads that list. Each item inflates
 * side_item, and its holder binds one BlockInfo, loading the icon through Glide and coloring the
 * label. A tap on an item frame turns the block's action into a NavigationRequest and hands it to
 * Navigator with MainActivity as the target class.
 */
package com.dorviria.shop.activitys.sidebar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorviria.mobile.domain.data.model.mainMenu.BlockInfo;
import com.dorviria.shop.activitys.R;

import navigation.NavigationRequest;
import navigation.Navigator;

import app.helpers.ColorParser;

import java.util.List;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class BaseFunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    /**
     * Replaced as a whole by setBlocks; a null list counts as zero items.
     */
    public List<BlockInfo> blocks;

    public BaseFunAdapter(Context context) {
        this.context = context;
    }

    public void setBlocks(List<BlockInfo> blocks) {
        this.blocks = blocks;
    }

    @Override
    public int getItemCount() {
        return blocks != null ? blocks.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseFunctionHolder) holder).bind(blocks.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item itself; the parent is
        // still passed so the layout params of the item's root are kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_item, parent, false);
        return new BaseFunctionHolder(view);
    }

    public class BaseFunctionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        public ImageView mIcon;
        @BindView(R.id.text)
        public TextView mText;
        /**
         * Last block bound, read by the click handler.
         */
        public BlockInfo block;

        public BaseFunctionHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bind(BlockInfo block, int position) {
            this.block = block;

            // A null or empty icon or name becomes an empty string, so the label of a recycled
            // item is cleared rather than left with the previous name.
            String icon = "";
            if (block.getFunctionIcon() != null && !block.getFunctionIcon().equals(""))
                icon = block.getFunctionIcon();

            String text = "";
            if (block.getFunctionName() != null && !block.getFunctionName().equals(""))
                text = block.getFunctionName();

            // The same drawable shows while the icon loads and again if loading fails, cropped to
            // fill the icon view.
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.placeholder(R.drawable.preload_img).centerCrop();
            options.error(R.drawable.preload_img).centerCrop();

            Glide.with(context)
                    .load(icon)
                    .apply(options)
                    .into(mIcon);

            mText.setText(text);
            mText.setTextColor(ColorParser.parseColor(block.getFunctionNameColor()));
        }

        @OnClick(R.id.frame)
        public void onFrameItem(View view) {

            // Without an action or an action value, a tap does nothing.
            if (block.getAction() == null || block.getAction().getActionValue() == null) {
                return;
            }

            NavigationRequest request = new NavigationRequest(
                    block.getAction().getActionType(),
                    block.getAction().getActionValue()
            );
            request.setActionValue(block.getAction().getActionValue());
            request.setActionType(block.getAction().getActionType());
            Navigator.navigate(request, com.dorviria.shop.activitys.main.MainActivity.class);
        }
    }

}
