/*
 * Feeds a RecyclerView for a video detail screen with three row kinds: product rows (type 2), a
 * related-videos header (type 3) and related video rows (type 1). setResult loads goods and videos
 * but counts only the header and videos, and expand later switches to a layout that puts the goods
 * first. getItemViewType and onBindViewHolder turn positions into list indexes using the same
 * offsets, so both must change together. Product rows toggle tracking through the presenter and
 * record confirmed states in trackStates, which every product holder shares, so the confirmed
 * state outlives view recycling until the next setResult.
 */
package com.dorviria.shop.activitys.video;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.mobile.domain.data.model.video.VideoDetailResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.activitys.main.MainActivity;

import app.config.AppProperty;
import app.event.StringValueHolder;
import app.helpers.AppSession;
import app.helpers.FrescoLoader;
import app.helpers.NumberFormatUtil;

import navigation.Navigator;
import navigation.NavigationRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import contract.VideoActionContract;

public class VideoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoDetailResult.Videos> videos;
    private List<VideoDetailResult.Goods> goods;
    private VideoActionContract trackPresenter;
    /**
     * Confirmed track choices per goods item; when present, a choice here overrides
     * goods.isTrack() while binding. Cleared by setResult.
     */
    private final Map<VideoDetailResult.Goods, Boolean> trackStates = new HashMap<>();

    /**
     * Cached row count, recomputed only in setResult and expand.
     */
    private int itemCount;
    private boolean expanded = false;

    private LinearLayoutManager layoutManager;

    private Activity activity;

    public VideoDetailAdapter(LinearLayoutManager layoutManager, Activity activity, VideoActionContract trackPresenter) {
        this.layoutManager = layoutManager;
        this.activity = activity;
        this.trackPresenter = trackPresenter;
    }

    public interface OnVideoClickListener {
        void onVideoClick(String videoId);
    }

    private OnVideoClickListener listener;

    /**
     * Returns 0 before any result is set or when the result has no goods.
     */
    public int getGoodsCount() {

        if (goods == null) {
            return 0;
        }

        return goods.size();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Resets to the collapsed layout. For example, 4 videos give 5 rows (header plus 4), while no
     * videos give 0 rows even when goods exist.
     */
    public void setResult(VideoDetailResult result) {

        result.getVideo();

        goods = result.getGoods();
        videos = result.getVideos();
        trackStates.clear();

        expanded = false;

        itemCount = 0;

        if (videos != null && videos.size() > 0) {
            itemCount += videos.size();

            itemCount++; // header row for the related videos
        }


    }

    /**
     * Returns without expanding when goods is null, so expanded stays false. For example, 2 goods
     * and 3 videos give 2 + 3 + 1 = 6 rows.
     */
    public void expand() {
        if (!expanded) { // expands only once per result

            if (goods == null) {
                return;
            }

            itemCount = 0;

            expanded = true;

            if (goods.size() > 0) {
                itemCount += goods.size();
            }

            if (videos != null && videos.size() > 0) {
                itemCount += videos.size();

                itemCount++; // header row for the related videos
            }

            // The row count and types have changed completely, so the whole list is refreshed,
            // then scrolled to the top where the goods rows now begin.
            notifyDataSetChanged();

            layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    @Override
    public int getItemViewType(int position) {
        // Expanded layout with g goods: positions 0 to g-1 are goods, g is the header, and later
        // positions are videos. With g = 2, positions 0 and 1 give 2, position 2 gives 3, and 3
        // onward give 1.
        if (expanded) {
            if (goods.size() > position) {
                return 2;
            } else if (goods.size() == position) {
                return 3; //header
            } else {
                return 1;
            }
        } else {
            // Collapsed layout: position 0 is the header when videos exist, and every other
            // position is a video.
            if (position == 0) {
                if (videos.size() > 0) {
                    return 3; //header
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        }
    }

    public void setOnClickItem(OnVideoClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        VideoViewHolder holder1;
        ProductViewHolder holder2;

        // Header rows (type 3) have nothing to bind.
        switch (viewType) {
            case 1:
                holder1 = (VideoViewHolder) holder;


                // Collapsed: one header row comes first, so position 1 maps to video 0.
                if (!expanded) {
                    // unexpanded, first item is header, which takes 1 position
                    holder1.bindVideo(videos.get(position - 1));
                } else {
                    // Expanded: the goods rows and the header come before the videos. With 2
                    // goods, position 3 maps to video 0.
                    int goodsSize = 0;
                    if (goods.size() > 0) {
                        goodsSize = goods.size();
                    }

                    holder1.bindVideo(videos.get(position - 1 - goodsSize));//header
                }
                break;
            case 2:
                holder2 = (ProductViewHolder) holder;

                // In the expanded layout goods occupy the first positions, so the position is used
                // directly as the goods index.
                holder2.bindGoods(goods.get(position));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_detail_relatedvideo_item, parent, false);
                return new VideoViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_detail_product_item, parent, false);
                return new ProductViewHolder(view);

            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_detail_relation_header, parent, false);
                return new RelationHeaderViewHolder(view);
        }

        // Reached only for view types other than 1, 2 or 3, none of which getItemViewType
        // produces.
        return null;
    }

    /**
     * Acts as its own presenter callback, so each tracking result comes back to the holder that
     * sent it.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements VideoActionContract.PreOrderCallback {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.productImg)
        SimpleDraweeView productImg;
        @BindView(R.id.trackBtn)
        ImageView mTrackBTN;

        /**
         * Local track state, set from bindGoods and flipped when the track button is tapped,
         * before the server confirms.
         */
        private boolean tracked = false;
        private VideoDetailResult.Goods goods;

        public ProductViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.main_content, R.id.trackBtn})
        public void clickVideo(View view) {

            switch (view.getId()) {
                case R.id.main_content:
                    Navigator.navigate(new NavigationRequest(1, AppProperty.baseUrl + goods.getProductUrl()), MainActivity.class);
                    break;

                case R.id.trackBtn:

                    if (AppSession.isLoggedIn()) {
                        // The flag flips at once but the icon does not; onSuccess sets the icon,
                        // and onFailure flips the flag back.
                        tracked = !tracked;

                        VideoActParameter parameter = new VideoActParameter();

                        parameter.setAction("postGoodsTrack");
                        parameter.setGoodsCode(goods.getGoodsCode());
                        // Sends the new state as "true" or "false".
                        parameter.setTrack(String.valueOf(tracked));

                        if (goods.getGoodsName() != null) {
                            parameter.setItemName(goods.getGoodsName());
                        }

                        trackPresenter.trackVideo(parameter, this);
                    } else {
                        // Not logged in: the login screen starts for a result with request code
                        // 102, and tracked is left unchanged.
                        Intent intent = LogInActivity.createLoginIntent(activity);
                        activity.startActivityForResult(intent, 102);
                    }

                    break;
            }

        }

        @Override
        public void onFailure() {

            // Reverts the optimistic flip from the click and redraws the icon to match the
            // restored state.
            toggleTrackIcon();

            Toast.makeText(activity, activity.getString(R.string.api_respons_error), Toast.LENGTH_SHORT).show();
        }

        public void bindGoods(VideoDetailResult.Goods goods) {
            if (goods == null) {
                return;
            }

            this.goods = goods;

            title.setText(goods.getGoodsName() == null ? "" : goods.getGoodsName());
            subtitle.setText(goods.getGoodsText() == null ? "" : goods.getGoodsText());

            String p = "";
            // The price stays empty when the sale price is null or blank. Otherwise "$" is
            // prefixed, for example "12.50" becomes "$12.50".
            if (goods.getSalePrice() != null && goods.getSalePrice().length() != 0) {
                p = "$" + goods.getSalePrice();
            }

            price.setText(p);
            productImg.setController(FrescoLoader.buildController(productImg, goods.getProductPic() != null ? goods.getProductPic() : "", 110, 110));

            // A confirmed choice from an earlier tap wins over the server flag, so a recycled row
            // shows the latest state.
            Boolean savedTrack = trackStates.get(goods);
            if (savedTrack != null ? savedTrack : goods.isTrack()) {
                tracked = true;
                mTrackBTN.setImageResource(R.drawable.ic_favorite);
            } else {
                tracked = false;
                mTrackBTN.setImageResource(R.drawable.ic_favorite_border);
            }
        }

        private void toggleTrackIcon() {
            tracked = !tracked;

            if (tracked) {
                mTrackBTN.setImageResource(R.drawable.ic_favorite);
            } else {
                mTrackBTN.setImageResource(R.drawable.ic_favorite_border);
            }
        }

        @Override
        public void onSuccess() {
            // Stores the confirmed state for later rebinds, then posts a confirm or cancel message
            // on the default EventBus.
            trackStates.put(goods, tracked);
            if (tracked) {
                EventBus.getDefault().post(new StringValueHolder(activity.getString(R.string.video_list_track_btn_success)));
                mTrackBTN.setImageResource(R.drawable.ic_favorite);
            } else {
                EventBus.getDefault().post(new StringValueHolder(activity
                        .getString(R.string.video_list_track_btn_cancel)));
                mTrackBTN.setImageResource(R.drawable.ic_favorite_border);
            }
        }
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail)
        SimpleDraweeView imageView;
        @BindView(R.id.numberOfView)
        TextView viewsText;
        @BindView(R.id.videoTitle)
        TextView videoTitle;

        private VideoDetailResult.Videos video;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindVideo(VideoDetailResult.Videos video) {
            if (video == null) {
                return;
            }

            this.video = video;

            videoTitle.setText(video.getVideoName() == null ? "" : video.getVideoName());
            // A missing view count is shown as the formatted form of 0.
            viewsText.setText(NumberFormatUtil.formatCount(Integer.valueOf(video.getVideoView() == null ? "0" : video.getVideoView())));
            imageView.setController(FrescoLoader.buildController(imageView, video.getVideoPic() != null ? video.getVideoPic() : "", 128, 80));
        }

        @OnClick(R.id.main_content)
        public void clickVideo(View view) {
            // Reports the bound video's id to the listener registered through setOnClickItem.
            listener.onVideoClick(video.getVideoId());
        }

    }

    /**
     * Holds the static header layout and has no bound fields.
     */
    public class RelationHeaderViewHolder extends RecyclerView.ViewHolder {

        public RelationHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
