/*
 * Shows side banner blocks in a RecyclerView, one row per BlockInfo, as either one wide banner or
 * two side-by-side banners. A block's banner type picks both the view type and the row layout.
 * bind hides empty slots, loads images with Glide and applies heights that the constructor
 * computes once from the screen density. Tapping a visible banner builds a navigation request from
 * that banner's action and records an analytics event with the banner index.
 */
package com.dorviria.shop.activitys.sidebar.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorviria.mobile.domain.data.model.mainMenu.BlockInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;

import navigation.Navigator;
import navigation.NavigationRequest;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<BlockInfo> blockList;
    public int oneColumnHeight;
    public int twoColumnHeight;

    public EventAdapter(Activity context) {
        this.activity = context;
        initHeights();
    }

    /**
     * Turns fixed dp widths into pixel heights with a fixed aspect ratio. The int cast applies to
     * the pixel width before the multiply, and the rest is integer math that truncates. At density
     * 2, 304dp is 608 px and 608 * 125 / 520 gives 146; 148dp is 296 px and 296 * 132 / 253 gives
     * 154.
     */
    public final void initHeights() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 304, displayMetrics);
        oneColumnHeight = (int) width * 125 / 520;

        width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 148, displayMetrics);
        twoColumnHeight = (int) width * 132 / 253;
    }

    /**
     * Keeps the given list itself and redraws every row; passing null leaves the adapter with zero
     * items.
     */
    public void setBlocks(List<BlockInfo> blockList) {
        this.blockList = blockList;
        notifyDataSetChanged();
    }

    public void applyOneColumnHeight(View view) {
        view.getLayoutParams().height = oneColumnHeight;
    }

    public void applyTwoColumnHeight(View view) {
        view.getLayoutParams().height = twoColumnHeight;
    }

    @Override
    public int getItemCount() {
        return blockList != null ? blockList.size() : 0;
    }

    /**
     * A banner type of "1" maps to view type 1 (one column); any other value maps to 2 (two
     * columns).
     */
    @Override
    public int getItemViewType(int position) {
        return blockList.get(position).getBannerType().equals("1") ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EventHolder)holder).bind(blockList.get(position), position);
    }

    /**
     * Both layouts go into the same EventHolder, whose binding requires event1 and event2. So the
     * one-column layout must also carry an event2 view, even though bind only sizes event1 for
     * that type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_banner_item_two_cloumn, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_banner_item_one_cloumn, parent, false);
        }
        return new EventHolder(view);
    }

    public class EventHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event1) public ImageView event1;
        @BindView(R.id.event2) public ImageView event2;

        public BlockInfo blockInfo;

        public EventHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Sets the visibility and image of both slots on every bind, because a recycled holder may
         * still show the previous block's state.
         */
        public void bind(BlockInfo blockInfo, int position) {
            this.blockInfo = blockInfo;

            if (blockInfo.getBanner1() == null || blockInfo.getBanner1().equals("")) {
                event1.setVisibility(View.GONE);
            } else {
                event1.setVisibility(View.VISIBLE);
                Glide.with(activity).load(blockInfo.getBanner1().getIcon()).into(event1);
            }

            // The second banner also needs a non-empty icon to be shown. A GONE view receives no
            // clicks, so onFrameItem only sees event2 taps when banner2 exists, and event1 taps
            // only when banner1 exists.
            if (blockInfo.getBanner2() == null || blockInfo.getBanner2().equals("")
                || blockInfo.getBanner2().getIcon() == null || blockInfo.getBanner2().getIcon().equals("")) {
                event2.setVisibility(View.GONE);
            } else {
                event2.setVisibility(View.VISIBLE);
                Glide.with(activity).load(blockInfo.getBanner2().getIcon()).into(event2);
            }

            if (blockInfo.getBannerType().equals("1")) {
                applyOneColumnHeight(event1);
            } else {
                applyTwoColumnHeight(event1);
                applyTwoColumnHeight(event2);
            }

            // Fades both images to full opacity over 300 ms; an image that is already opaque shows
            // no change.
            event1.animate().alpha(1.0f).setDuration(300);
            event2.animate().alpha(1.0f).setDuration(300);
        }

        @OnClick
        public void onFrameItem(View view) {
            switch (view.getId()) {
                case R.id.event1:
                    if (blockInfo.getBanner1().getAction() != null && blockInfo.getBanner1().getAction().getActionValue() != null) {
                        NavigationRequest navigationRequest = new NavigationRequest(blockInfo.getBanner1().getAction().getActionType(), blockInfo.getBanner1().getAction().getActionValue());
                        navigationRequest.setActionType(blockInfo.getBanner1().getAction().getActionType());
                        navigationRequest.setActionValue(blockInfo.getBanner1().getAction().getActionValue());
                        Navigator.navigate(navigationRequest, com.dorviria.shop.activitys.main.MainActivity.class);

                        App.getInstance().trackEvent(activity.getString(R.string.ga_event_category_homepage),
                                activity.getString(R.string.ga4f_event_label_side_banner, blockInfo.getBanner1().getBannerIndex()));
                    }
                    break;
                case R.id.event2:
                    if (blockInfo.getBanner2().getAction() != null && blockInfo.getBanner2().getAction().getActionValue() != null) {
                        NavigationRequest navigationRequest = new NavigationRequest(blockInfo.getBanner2().getAction().getActionType(), blockInfo.getBanner2().getAction().getActionValue());
                        navigationRequest.setActionType(blockInfo.getBanner2().getAction().getActionType());
                        navigationRequest.setActionValue(blockInfo.getBanner2().getAction().getActionValue());
                        Navigator.navigate(navigationRequest, com.dorviria.shop.activitys.main.MainActivity.class);

                        App.getInstance().trackEvent(activity.getString(R.string.ga_event_category_homepage),
                                activity.getString(R.string.ga4f_event_label_side_banner, blockInfo.getBanner2().getBannerIndex()));
                    }
                    break;
            }
        }
    }
}
