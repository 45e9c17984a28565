/*
 * Feeds a RecyclerView with product rows followed by one footer row. Item rows use one of three
 * layouts chosen by layoutType, and the footer shows a loading, end or error message according to
 * footerState. Callers append or clear goods through addGoods and clearGoods, which notify the
 * changed range. Binding the row five from the end of the goods calls the bottom-reached listener
 * so more can be requested. Item holders load images with Glide, toggle the favorite flag and send
 * it through the VideoActionContract with this adapter as callback, and post EventBus events or
 * start activities on taps.
 */
package com.dorviria.shop.activitys.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorviria.mobile.domain.data.model.goods.GoodsInfoResult;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.ui.SquareImageView;

import androidx.core.content.ContextCompat;

import app.config.AppProperty;

import contract.VideoActionContract;

import app.event.ClassRefHolder;
import app.event.UrlHolder;

import app.helpers.AppSession;
import app.helpers.NetworkUtils;

import listener.OnBottomReachedListener;

import java.util.List;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements VideoActionContract.PreOrderCallback {
    /**
     * Only tested for null in getItemCount: while it is null, an extra footer row is counted.
     */
    public View footerView;
    public OnBottomReachedListener bottomReachedListener;
    public Activity activity;
    // Layout
    public int layoutType ;
    // Footer
    public int footerState = 3;
    /**
     * Used as a flag: any nonzero value lets hasMoreItems report true.
     */
    public int loadMoreEnabled = 1;
    public com.google.android.material.snackbar.Snackbar snackbar;
    /**
     * Raw values compared in bindFooter and in the footer's click handler; setFooterState takes a
     * plain int, and any value other than these three hides the footer.
     */
    private static final int STATE_LOADING = 44;
    private static final int STATE_ENDING = 55;
    private static final int STATE_ERROR = 66;
    //資料
    public List<GoodsInfoResult> goodsList;

    //追蹤商品
    public VideoActionContract goodsTracker;
    // 資料
    public void addGoods(List<GoodsInfoResult> newItems) {

        // The start index is computed from the size after addAll: with 20 goods and 10 new ones
        // the list grows to 30, so the notified range starts at 20 and covers 10 rows.
        this.goodsList.addAll(newItems);

        // 新增的項目接在原有資料之後
        notifyItemRangeInserted(this.goodsList.size() - newItems.size(), newItems.size());
    }

    public void clearGoods() {
        // The removal is reported using the size read before clear, so the notified count equals
        // the number of goods removed; the footer row is not part of it.
        notifyItemRangeRemoved(0, this.goodsList.size());
        this.goodsList.clear();
    }
    public int getGoodsCount() {
        return goodsList.size();
    }
    /**
     * True only when loading more is enabled and lastPosition has reached the goods count; with 20
     * goods, 19 gives false and 20 gives true.
     */
    public boolean hasMoreItems(int lastPosition) {
        return loadMoreEnabled != 0 && lastPosition >= getGoodsCount();
    }
    public CategoryRecyclerViewAdapter(List<GoodsInfoResult> goodsList, int layoutType , Activity activity , VideoActionContract tracker) {
        this.goodsList = goodsList;
        this.layoutType = layoutType;
        this.activity = activity;
        this.goodsTracker = tracker;
    }
    //追蹤商品

    public final void postGoodsTrack(String goodsCode , String  isTracked , String goodsName , String themeId ){
        // Builds the request with the action name postGoodsTrack and passes this adapter as the
        // callback; onSuccess and onFailure are empty, so the outcome never changes any row.
        VideoActParameter videoActParameter = new VideoActParameter();
        videoActParameter.setAction("postGoodsTrack");
        videoActParameter.setGoodsCode(goodsCode);
        videoActParameter.setTrack(String.valueOf(isTracked));
        videoActParameter.setItemName(goodsName);
        videoActParameter.setItemCategory(themeId);
        goodsTracker.trackVideo(videoActParameter, this);
    }
    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {

    }
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
    public void setFooterState(int state) {
        this.footerState = state;
    }



    public final void showSnackbar(View view , String title) {
        // Each call replaces the stored snackbar with a new long-duration one whose action has no
        // listener.
        snackbar = com.google.android.material.snackbar.Snackbar.make(view, title, com.google.android.material.snackbar.Snackbar.LENGTH_LONG);
        snackbar.setAction("Action", null);
        View sbView = snackbar.getView();
        // Looked up by the snackbar_text id so the message color can be changed over the
        // momo_color background.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        sbView.setBackgroundColor(ContextCompat.getColor(activity, R.color.momo_color));
        textView.setTextColor(ContextCompat.getColor(activity,R.color.white));//修改字體顏色
        snackbar.show();
    }


    @Override
    public int getItemCount() {
        // 未設定 footerView 時
        if (footerView == null) {
            // 多一列給 Footer
            return goodsList.size() + 1;
        }
        else {
            // With footerView set, no footer row is counted and a null list counts as empty; the
            // branch above needs goodsList to be non-null.
            return goodsList != null ? goodsList.size() : 0;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Footer
        if (position == getItemCount() - 1) {
            // 33 marks the footer and is tested again in onCreateViewHolder and onBindViewHolder;
            // with 10 goods and footerView null, getItemCount is 11 and position 10 is the footer.
            return 33;
        }
        // Items
        else {
            // layoutType 0 gives view type 2 (card layout), 1 gives view type 1 (general layout),
            // and any other value gives 3 (huge layout), matching the inflation in
            // onCreateViewHolder.
            if (layoutType == 0) {
                return 2;
            }
            else if (layoutType == 1) {
                return 1;
            }
            else {
                return 3;
            }
        }
    }
    // 滾動到底部監聽
    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.bottomReachedListener = onBottomReachedListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.bindData(goodsList.get(position) , position);
        }
        // Footer
        else if (getItemViewType(position) == 33) {
            BottomHolder bhf = (BottomHolder) holder;
            bhf.bindFooter();
        }
        //滑動監聽器
        if (position == this.goodsList.size() - 5) {
            bottomReachedListener.onBottomReached(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than 33, 1, 2 or 3, and getItemViewType returns no
        // other value.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            // Footer
            case 33: {
                // Inflated with attachToRoot false because the RecyclerView attaches item views
                // itself.
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_end_footer, parent, false);
                holder = new BottomHolder(view);
                break;
            }

            // Item
            case 1:
                 {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_general, parent, false);
                holder = new ViewHolder(view);
                break;
            }

            case 2: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_card, parent, false);
                holder = new ViewHolder(view);
                break;
            }
            case 3: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_huge, parent, false);
                holder = new ViewHolder(view);
                break;
            }

        } // end of switch

        return holder;
    } // end of onCreateViewHolder

    /**
     * Footer row whose content follows the adapter's footerState, read again on every bind.
     */
    public class BottomHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frame)
        public View frameView;
        @BindView(R.id.footer_text)
        public TextView footerText;
        @BindView(R.id.footer_icon2)
        public ImageView footerLoadingIcon;
        @BindView(R.id.footer_icon)
        public ImageView footerEndIcon;

        public BottomHolder(View view) {
            super(view);
            // Fills the @BindView fields and hooks the @OnClick handler on the frame.
            ButterKnife.bind(this, view);
        }

        public void bindFooter() {
            // Loading shows the loading icon; ending and error both show the end icon with their
            // own message; any other state clears the text and collapses the frame.
            switch (footerState) {
                case STATE_LOADING:
                    frameView.setVisibility(View.VISIBLE);
                    footerLoadingIcon.setVisibility(View.VISIBLE);
                    footerEndIcon.setVisibility(View.GONE);
                    footerText.setText(R.string.product_list_loading);
                    break;
                case STATE_ENDING:
                    frameView.setVisibility(View.VISIBLE);
                    footerLoadingIcon.setVisibility(View.GONE);
                    footerEndIcon.setVisibility(View.VISIBLE);
                    footerText.setText(R.string.product_list_end);
                    break;
                case STATE_ERROR:
                    frameView.setVisibility(View.VISIBLE);
                    footerLoadingIcon.setVisibility(View.GONE);
                    footerEndIcon.setVisibility(View.VISIBLE);
                    footerText.setText(R.string.product_list_loading_error);
                    break;
                default:
                    footerText.setText("");
                    frameView.setVisibility(View.GONE);
                    break;
            }
        } // end of bindFooter
        @OnClick(R.id.frame)
        public void onClickItem(View view) {
            // A tap on the footer acts only in the error state, where an event carrying
            // CategoryMainActivity's class and two empty strings is posted to the default
            // EventBus.
            if (footerState == STATE_ERROR) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ClassRefHolder(CategoryMainActivity.class, "", ""));
            }
        }
    } // end of class BottomHolder


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        public CardView frame;
        @BindView(R.id.product_image)
        public SquareImageView productImage;
        @BindView(R.id.play_image)
        public ImageView playImage;
        @BindView(R.id.no_goods_in_stock_layout)
        public RelativeLayout noGoodsInStockLayout;
        @BindView(R.id.no_goods_in_stock_layout2)
        public RelativeLayout noGoodsInStockLayout2;
        @BindView(R.id.good_sub_name)
        public TextView goodSubName;
        @BindView(R.id.good_name)
        public TextView goodName;
        @BindView(R.id.rating_bar)
        public AppCompatRatingBar ratingBar;
        @BindView(R.id.comment_num)
        public TextView commentNum;
        @BindView(R.id.money)
        public TextView moneySign;
        @BindView(R.id.good_price)
        public TextView goodPrice;
        @BindView(R.id.good_price_discount)
        public TextView goodPriceDiscount;
        @BindView(R.id.favorite_image)
        public ImageView favoriteImage;

        /**
         * Set on each bind and read by the click handlers, so a tap acts on the item last bound to
         * this recycled holder.
         */
        public GoodsInfoResult goodsInfo;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        public void bindData(final GoodsInfoResult goodItem  , int Position) {
            goodsInfo = goodItem;

            String subname = goodsInfo.getGoodsSubName() != null ? goodsInfo.getGoodsSubName() : "";
            String name = goodsInfo.getGoodsName() != null ? goodsInfo.getGoodsName() : "";
            // A missing or empty URL cancels any Glide request still running for this recycled
            // view before setting the placeholder, so a previous item's image cannot load into it
            // later.
            if (goodsInfo.getImgUrl() != null && !"".equals(goodsInfo.getImgUrl())) {
                BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                // The same placeholder shows while the image loads and if the load fails.
                requestOptions.placeholder(R.drawable.preload_img);
                requestOptions.error(R.drawable.preload_img);
                Glide.with(activity).load(goodsInfo.getImgUrl()).apply(requestOptions).into(productImage);
            } else {
                Glide.with(activity).clear(productImage);
                productImage.setImageResource(R.drawable.preload_img);
            }
            // The tracked flag is a string, and only the exact value "true" shows the filled
            // favorite icon.
            if (goodsInfo.isTracked() != null && goodsInfo.isTracked().equals("true")) {
                favoriteImage.setImageResource(R.drawable.ic_favorite);
            } else {
                favoriteImage.setImageResource(R.drawable.ic_favorite_border);
            }
            // The play icon's visibility is also the state onPlayItem checks to choose between
            // video and product link.
            if (goodsInfo.getLiveLink() != null && !"".equals(goodsInfo.getLiveLink())) {
                playImage.setVisibility(View.VISIBLE);
            } else {
                playImage.setVisibility(View.GONE);
            }
            if (goodsInfo.getGoodsStock() != null) {
                // Only a stock of exactly "0" shows both out-of-stock overlays; null or any other
                // string hides them.
                if (goodsInfo.getGoodsStock().equals("0")) {
                    noGoodsInStockLayout.setVisibility(View.VISIBLE);
                    noGoodsInStockLayout2.setVisibility(View.VISIBLE);
                } else {
                    noGoodsInStockLayout.setVisibility(View.GONE);
                    noGoodsInStockLayout2.setVisibility(View.GONE);
                }
            } else {
                noGoodsInStockLayout.setVisibility(View.GONE);
                noGoodsInStockLayout2.setVisibility(View.GONE);
            }
            // The currency sign appears only when a discount price is present, matching the
            // discount text set on the next lines.
            if (goodsInfo.getGoodsPriceDiscount() != null) {
            moneySign.setText("$");
            } else {
            moneySign.setText("");
            }
            goodPriceDiscount.setText(goodsInfo.getGoodsPriceDiscount() != null ? goodsInfo.getGoodsPriceDiscount() : "");
            // Float.parseFloat throws NumberFormatException on non-numeric text, so a non-empty
            // rating must be numeric.
            if (goodsInfo.getRating() != null && !"".equals(goodsInfo.getRating())) {
                // The rating is parsed as a float, so values like "4.5" are accepted.
                ratingBar.setRating(Float.parseFloat(goodsInfo.getRating()));
            } else {
                ratingBar.setRating(0);
            }
            // INVISIBLE rather than GONE keeps the space taken by the rating and count. A count of
            // "12" shows as "(12)" with the rating bar, while null, empty or "0" hides both.
            if (goodsInfo.getCommentNumber() != null && !"".equals(goodsInfo.getCommentNumber())) {
                if (goodsInfo.getCommentNumber().equals("0")) {
                    ratingBar.setVisibility(View.INVISIBLE);
                    commentNum.setVisibility(View.INVISIBLE);
                } else {
                    String byTimesText = "(" + goodsInfo.getCommentNumber() + ")";
                    commentNum.setVisibility(View.VISIBLE);
                    commentNum.setText(byTimesText);
                    ratingBar.setVisibility(View.VISIBLE);
                }
            } else {
                ratingBar.setVisibility(View.INVISIBLE);
                commentNum.setVisibility(View.INVISIBLE);
            }
            goodSubName.setText(subname);
            goodName.setText(name);
            if (goodsInfo.getPlayer() != null && !goodsInfo.getPlayer().equals("")) {
                String player = goodsInfo.getPlayer();
            }
        }

        @OnClick(R.id.product_image)
        public void onPlayItem(View view) {

            // A visible play icon means the item has a live link. The tap then opens the
            // fullscreen video with the link, the player, the product URL (null when there is no
            // action) and buyable "1", using request code 101. Otherwise it posts the action URL
            // with code 109 when one exists.
            if (playImage.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(activity, com.dorviria.shop.activitys.main.MomoVideoFullscreenActivity.class);
                    intent.putExtra("urlcode_bundle", goodsInfo.getLiveLink());
                    intent.putExtra("player_bundle", goodsInfo.getPlayer());
                    intent.putExtra("producturl_bundle", goodsInfo.getAction() != null ? goodsInfo.getAction().getActionValue() : null);
                    intent.putExtra("buyable_bundle", "1");
                    NetworkUtils.startActivityForResult(activity, intent, 101);

            }else if (goodsInfo.getAction() != null && goodsInfo.getAction().getActionValue() != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new UrlHolder(goodsInfo.getAction().getActionValue(), 109));
            }

        }
        @OnClick(R.id.card_view)
        public void onFrameItem(View view) {
            // Posts the same URL event as a product-image tap on an item without video; with no
            // action value nothing happens.
            if (goodsInfo.getAction() != null && goodsInfo.getAction().getActionValue() != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new UrlHolder(goodsInfo.getAction().getActionValue(), 109));
            }
        }


        @OnClick(R.id.favorite_image)
        public void onClickItem(View view) {
            // Logged-out users are sent to login with request code 102, and the flag is left
            // unchanged.
            if (!AppSession.isLoggedIn()) {
                Intent intent = com.dorviria.shop.activitys.login.LogInActivity.createLoginIntent(activity);
                activity.startActivityForResult(intent, 102);
            } else {

                    // The flag and icon are flipped locally and confirmed with a snackbar before
                    // the change is sent through postGoodsTrack; nothing here reverts them
                    // afterwards.
                    if (goodsInfo.isTracked() != null && goodsInfo.isTracked().equals("true")) {
                        favoriteImage.setImageResource(R.drawable.ic_favorite_border);
                        goodsInfo.setTracked("false");
                        showSnackbar(favoriteImage, activity.getString(R.string.live_preorder_delete_favorite));
                    } else {
                        favoriteImage.setImageResource(R.drawable.ic_favorite);
                        goodsInfo.setTracked("true");
                        showSnackbar(favoriteImage, activity.getString(R.string.live_preorder_add_favorite));
                    }
                    // Called after the flag is flipped, so the new state is what gets sent.
                    // AppProperty.categoryName is passed as the themeId argument.
                    postGoodsTrack(goodsInfo.getGoodsCode(), goodsInfo.isTracked() , goodsInfo.getGoodsName(), AppProperty.categoryName);




            }
        }
    } // end of class ViewHolder

}
