/*
 * Row holder for the sidebar's event block, laid out like the category row but with a one-column
 * list of event items fed by an EventAdapter. The constructor binds the four views and attaches
 * the inner list to its adapter and to the shared view pool supplied by the caller. bind shows or
 * hides the title image, loading it through Glide with the holder's Activity, then sets the title
 * and block background colors and passes the blocks to the adapter.
 */
package com.dorviria.shop.activitys.sidebar.Holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorviria.mobile.domain.data.model.mainMenu.ActivityInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.sidebar.adapter.EventAdapter;

import app.helpers.ColorParser;

public class EventHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.event_bg)
    public LinearLayout eventBg;
    @BindView(R.id.event_sticky_title_bg)
    public RelativeLayout eventTitleBg;
    @BindView(R.id.event_sticky_bg)
    public ImageView stickyView;
    @BindView(R.id.event_recycler_view)
    public RecyclerView recyclerView;

    public EventAdapter eventAdapter;
    public Activity activity;

    public EventHolder(View itemView, Activity activity, RecyclerView.RecycledViewPool sharedPool) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.activity = activity;
        eventAdapter = new EventAdapter(activity);
        // One span per row makes the grid behave as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(eventAdapter);
        recyclerView.setRecycledViewPool(sharedPool);
    }

    public void bind(ActivityInfo activityInfo) {
        // Returns before any view is touched on a null info or an empty block list, so a recycled
        // row keeps its earlier content.
        if (activityInfo == null || activityInfo.getBlockInfo().size() == 0) {
            return;
        }

        if (activityInfo.getTitleBgImg() == null || "".equals(activityInfo.getTitleBgImg())) {
            stickyView.setVisibility(View.GONE);
        } else {
            stickyView.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(activityInfo.getTitleBgImg())
                    .into(stickyView);
        }

        eventTitleBg.setBackgroundColor(ColorParser.parseColor(activityInfo.getTitleBgColor()));
        eventBg.setBackgroundColor(ColorParser.parseColor(activityInfo.getBlockBgColor()));
        eventAdapter.setBlocks(activityInfo.getBlockInfo());
    }
}
