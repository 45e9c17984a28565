/*
 * Shows search result goods in a RecyclerView with one footer row after them. Each goods row is
 * bound by ViewHolder from a SearchGoodsInfo, with its layout chosen by layoutMode. Row clicks
 * open a video, pre-order or login activity, post events on the default EventBus, or toggle
 * tracking through the presenter. The footer reads the shared footerState when it is bound.
 * Binding the row five before the end of the goods calls the bottom-reached listener, so the
 * caller can fetch more goods and add them with appendGoods.
 */
package com.dorviria.shop.activitys.searchv2.searchResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.google.android.material.snackbar.Snackbar;
import com.dorviria.mobile.domain.data.model.search.SearchGoodsInfo;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.ui.SquareImageView;

import androidx.core.content.ContextCompat;

import app.event.ClassRefHolder;
import app.event.UrlHolder;

import app.helpers.AppSession;
import app.helpers.NetworkUtils;

import java.util.List;

import listener.OnBottomReachedListener;

import org.greenrobot.eventbus.EventBus;

import contract.VideoActionContract;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class SearchRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements VideoActionContract.PreOrderCallback {

    /**
     * View type codes; onCreateViewHolder maps 1, 2 and 3 to the general, card and huge row
     * layouts, all bound by the same ViewHolder.
     */
    private static final int ITEM_TYPE_GENERAL = 1;
    private static final int ITEM_TYPE_CARD = 2;
    private static final int ITEM_TYPE_HUGE = 3;

    /**
     * Footer view type, returned only for the last adapter position.
     */
    private static final int ITEM_TYPE_FOOTER = 33;
    /**
     * Read by getItemViewType: 0 gives card rows, 1 general rows, and any other value huge rows.
     */
    public int layoutMode;

    /**
     * The caller's list itself, not a copy; appendGoods and clearGoods change it in place.
     */
    public List<SearchGoodsInfo> goodsList;

    /**
     * Any nonzero value lets isLoadMoreNeeded report true at or past the end of the goods.
     */
    public int loadMoreEnabled = 1;
    public View headerView;
    public OnBottomReachedListener bottomReachedListener;

    /**
     * Footer states read by BottomHolder; each one shows the footer frame with its own text.
     */
    private static final int STATE_LOADING = 44;
    private static final int STATE_FINISH = 55;
    private static final int STATE_ERROR = 66;
    /**
     * Starts at 3, which matches none of the three states, so the footer binds hidden until
     * setFooterState picks one.
     */
    public int footerState = 3;
    /**
     * Used by both holders for Glide, starting activities, strings and snackbar colors.
     */
    public Activity activity;
    public Snackbar snackbar;
    public VideoActionContract presenter;

    /**
     * Holds one goods row; the same class serves the general, card and huge layouts, so each of
     * them must contain every bound id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.card_view)
        public CardView frame;
        @BindView(R.id.product_image)
        public SquareImageView productImage;
        @BindView(R.id.favorite_image)
        public ImageView favoriteImage;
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
        @BindView(R.id.good_price_discount)
        public TextView goodPriceDiscount;

        /**
         * The item last bound, read by the click handlers; only bindData sets it.
         */
        public SearchGoodsInfo goodsInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are recycled, so every branch below sets each view's state both ways; dropping
         * an else would leave values from an item shown earlier. The index argument is not read.
         */
        public void bindData(SearchGoodsInfo data, int i) {
            this.goodsInfo = data;
            // Null texts become empty strings, so setText never keeps stale text.
            String goodSubNameStr = "";
            String goodNameStr = "";
            String goodPriceDiscountStr = "";
            String ratingStr;
            String commentNumber;

            if (goodsInfo.getGoodsSubName() != null) {
                goodSubNameStr = goodsInfo.getGoodsSubName();
            }
            if (goodsInfo.getGoodsName() != null) {
                goodNameStr = goodsInfo.getGoodsName();
            }

            // With no image URL the image view is reset to the placeholder.
            if (goodsInfo.getImgUrl() != null &&
                    !"".equals(goodsInfo.getImgUrl())) {
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.placeholder(R.drawable.preload_img);
                options.error(R.drawable.preload_img);
                Glide
                        .with(getActivity(SearchRecycleViewAdapter.this))
                        .load(goodsInfo.getImgUrl())
                        .apply(options)
                        .into(productImage);
            } else {
                Glide.with(getActivity(SearchRecycleViewAdapter.this)).clear(productImage);
                productImage.setImageResource(R.drawable.preload_img);
            }

            // Tracking is a text flag; only the exact string true shows the filled heart.
            if (goodsInfo.isTracked() != null && goodsInfo.isTracked().equals("true")) {
                favoriteImage.setImageResource(R.drawable.ic_favorite);
            } else {
                favoriteImage.setImageResource(R.drawable.ic_favorite_border);
            }

            // A nonempty live link shows the play badge, and onPlayItem later uses that visibility
            // to choose between the video and the product page.
            if (goodsInfo.getLiveLink() != null && !"".equals(goodsInfo.getLiveLink()))
                playImage.setVisibility(View.VISIBLE);
            else
                playImage.setVisibility(View.GONE);


            // Only a stock of exactly "0" shows both out-of-stock overlays; a null stock or any
            // other text, such as "12", hides them.
            if (goodsInfo.getGoodsStock() != null)
                if (!goodsInfo.getGoodsStock().equals("0")) {
                    noGoodsInStockLayout.setVisibility(View.GONE);
                    noGoodsInStockLayout2.setVisibility(View.GONE);
                } else {
                    noGoodsInStockLayout.setVisibility(View.VISIBLE);
                    noGoodsInStockLayout2.setVisibility(View.VISIBLE);
                }
            else {
                noGoodsInStockLayout.setVisibility(View.GONE);
                noGoodsInStockLayout2.setVisibility(View.GONE);
            }

            // The currency sign appears only beside a nonempty discount price, so an item without
            // one shows neither.
            if (goodsInfo.getGoodsPriceDiscount() != null &&
                    !goodsInfo.getGoodsPriceDiscount().equals("")) {
                moneySign.setText("$");
                goodPriceDiscountStr = goodsInfo.getGoodsPriceDiscount();
            } else {
                moneySign.setText("");
            }
            goodPriceDiscount.setText(goodPriceDiscountStr);

            // The rating is parsed as a float, so values like "4.5" are accepted. With no rating
            // the bar is cleared.
            if (goodsInfo.getRating() != null && !"".equals(goodsInfo.getRating())) {
                ratingStr = goodsInfo.getRating();
                ratingBar.setRating(Float.parseFloat(ratingStr));
            } else {
                ratingBar.setRating(0);
            }

            // A count like "12" is shown as "(12)" together with the rating bar; a count of "0",
            // empty or null hides both. INVISIBLE keeps their space in the layout.
            if (goodsInfo.getCommentNumber() != null && !"".equals(goodsInfo.getCommentNumber())) {
                commentNumber = goodsInfo.getCommentNumber();

                if (!commentNumber.equals("0")) {
                    commentNumber = "(" + goodsInfo.getCommentNumber() + ")";
                    commentNum.setVisibility(View.VISIBLE);
                    commentNum.setText(commentNumber);
                    ratingBar.setVisibility(View.VISIBLE);
                } else {
                    ratingBar.setVisibility(View.INVISIBLE);
                    commentNum.setVisibility(View.INVISIBLE);
                }
            } else {
                ratingBar.setVisibility(View.INVISIBLE);
                commentNum.setVisibility(View.INVISIBLE);
            }

            goodSubName.setText(goodSubNameStr);
            goodName.setText(goodNameStr);

            if (goodsInfo.getPlayer() != null &&
                    !goodsInfo.getPlayer().equals("")) {
                goodsInfo.getPlayer();
            }
        }

        /**
         * Favorite toggle. Without a login it only opens the login screen with request code 102,
         * leaving the flag unchanged.
         */
        @OnClick(R.id.favorite_image)
        public void onClickItem(View v) {
            if (!AppSession.isLoggedIn()) {
                Intent i = com.dorviria.shop.activitys.login.LogInActivity.createLoginIntent(getActivity(SearchRecycleViewAdapter.this));
                getActivity(SearchRecycleViewAdapter.this)
                        .startActivityForResult(i, 102
                        );
            } else {

                // The flag and icon flip before the request is built, so trackGoods receives the
                // new state: a tracked item sends false, and any other sends true.
                if (goodsInfo.isTracked() != null && "true".equals(goodsInfo.isTracked())) {
                    favoriteImage.setImageResource(R.drawable.ic_favorite_border);
                    goodsInfo.setTracked("false");
                    showSnackbarFromAdapter(SearchRecycleViewAdapter.this, favoriteImage,
                            getActivity(SearchRecycleViewAdapter.this)
                                    .getString(R.string.live_preorder_delete_favorite));
                } else {
                    favoriteImage.setImageResource(R.drawable.ic_favorite);
                    goodsInfo.setTracked("true");
                    showSnackbarFromAdapter(SearchRecycleViewAdapter.this, favoriteImage,
                            getActivity(SearchRecycleViewAdapter.this)
                                    .getString(R.string.live_preorder_add_favorite));

                }
                trackGoodsFromAdapter(SearchRecycleViewAdapter.this,
                        goodsInfo.getGoodsCode(), goodsInfo.isTracked(), goodsInfo.getGoodsName());
            }
        }

        /**
         * Opens the item's page by posting its action value on EventBus with code 109; with no
         * action or value nothing happens.
         */
        @OnClick(R.id.card_view)
        public void onFrameItem(View v) {
            if (goodsInfo.getAction() != null &&
                    goodsInfo.getAction().getActionValue() != null) {

                EventBus.getDefault().post(new UrlHolder(goodsInfo.getAction().getActionValue(), 109));
            }
        }


        /**
         * Product image tap. The play badge's visibility, set by bindData from the live link,
         * chooses between the fullscreen video and the item's page.
         */
        @OnClick(R.id.product_image)
        public void onPlayItem(View v) {

            if (playImage.getVisibility() == View.VISIBLE) {
                // Sends the live link, player and action value to the fullscreen video screen with
                // buyable set to "1", started with request code 101.
                final Intent ss = new Intent(getActivity(SearchRecycleViewAdapter.this), com.dorviria.shop.activitys.main.MomoVideoFullscreenActivity.class);
                ss.putExtra(
                        "urlcode_bundle",
                        goodsInfo.getLiveLink()
                );

                ss.putExtra(
                        "player_bundle",
                        goodsInfo.getPlayer()
                );

                ss.putExtra(
                        "producturl_bundle",
                        goodsInfo.getAction().getActionValue()
                );
                ss.putExtra(
                        "buyable_bundle",
                        "1"
                );

                NetworkUtils.startActivityForResult(getActivity(SearchRecycleViewAdapter.this),
                        ss, 101);
            } else {
                // Without an action there is no page to open, so the tap is ignored.
                if (goodsInfo.getAction() == null) {
                    return;
                }
                String playUrl = goodsInfo.getAction().getActionValue();

                // URLs containing this goods-page marker are posted on EventBus with code -1; any
                // other URL opens the pre-order screen with request code 109.
                if (playUrl != null && playUrl.contains("goods.momo")) {
                    EventBus.getDefault().post(new UrlHolder(playUrl, -1));
                } else {

                    final Intent ss = new Intent(getActivity(SearchRecycleViewAdapter.this), com.dorviria.shop.activitys.preorder.LivePreOrderFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_live_preorder_url", playUrl);
                    ss.putExtras(bundle);

                    NetworkUtils.startActivityForResult(getActivity(SearchRecycleViewAdapter.this),
                            ss, 109);
                }
            }
        }

    }

    /**
     * Keeps the goods list without copying it; the mode picks the row layout and the presenter
     * receives tracking requests.
     */
    public SearchRecycleViewAdapter(List<SearchGoodsInfo> itemList, int mode, Activity activity, VideoActionContract presenter) {
        this.goodsList = itemList;
        this.layoutMode = mode;
        this.activity = activity;
        this.presenter = presenter;
    }

    // Accessors used by the inner view holders.
    public static Activity getActivity(SearchRecycleViewAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Forwards to showSnackbar so the inner holders can show a message against a given anchor
     * view.
     */
    public static void showSnackbarFromAdapter(SearchRecycleViewAdapter adapter, View view, String text) {
        adapter.showSnackbar(view, text);
    }

    /**
     * Forwards a tracking change from a holder to trackGoods.
     */
    public static void trackGoodsFromAdapter(SearchRecycleViewAdapter adapter, String goodsCode, String isTracked,
            String itemName) {
        adapter.trackGoods(goodsCode, isTracked, itemName);
    }

    public static int getFooterState(SearchRecycleViewAdapter adapter) {
        return adapter.footerState;
    }

    /**
     * The first argument is the start of the new rows. For example, 20 existing plus 10 new passes
     * 20 and 10.
     */
    public void appendGoods(List<SearchGoodsInfo> newGoods) {
        goodsList.addAll(newGoods);
        notifyItemRangeInserted(goodsList.size() - newGoods.size(), newGoods.size());
    }

    /**
     * The list size is read before the list is cleared, so the count covers the old rows only and
     * the footer stays.
     */
    public void clearGoods() {
        notifyItemRangeRemoved(0, goodsList.size());
        goodsList.clear();
    }

    /**
     * Counts goods only; getItemCount adds the footer row.
     */
    public int getGoodsCount() {

        return goodsList.size();
    }

    /**
     * Builds a postGoodsTrack request from the goods code, the new tracking flag and the name, and
     * passes it to the presenter with this adapter as the callback.
     */
    public final void trackGoods(String goodsCode, String isTracked, String itemName) {
        VideoActParameter parameter = new VideoActParameter();
        parameter.setAction("postGoodsTrack");
        parameter.setGoodsCode(goodsCode);
        parameter.setTrack(String.valueOf(isTracked));
        parameter.setItemName(itemName);
        presenter.trackVideo(parameter, this);
    }

    /**
     * For example, with 20 goods and loading enabled, position 19 gives false and position 20, the
     * footer, gives true.
     */
    public boolean isLoadMoreNeeded(int position) {
        return loadMoreEnabled != 0 &&
                position >= getGoodsCount();
    }


    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    /**
     * Only stores the state; a visible footer changes only after its position is bound again.
     */
    public void setFooterState(int state) {
        footerState = state;
    }

    /**
     * Builds a long snackbar anchored to the given view and colors its background and text from
     * the activity's resources. It is kept in the snackbar field, replacing any earlier one.
     */
    public final void showSnackbar(View view, String context) {
        snackbar = Snackbar.make(
                view, context,
                Snackbar.LENGTH_LONG
        );
        snackbar.setAction("Action", null);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        sbView.setBackgroundColor(ContextCompat.getColor(activity, R.color.momo_color));
        textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        snackbar.show();

    }

    /**
     * With no header view the count is the goods plus one footer row; for example, 20 goods give
     * 21 positions.
     */
    @Override
    public int getItemCount() {
        if (headerView == null) {
            return goodsList.size() + 1;
        } else {

            return goodsList != null ? goodsList.size() : 0;
        }
    }

    /**
     * The last position is the footer; with 20 goods, position 20 is the footer and positions 0
     * through 19 take the layout type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1)
            return ITEM_TYPE_FOOTER;

        if (layoutMode == 0) {
            return ITEM_TYPE_CARD;
        } else if (layoutMode == 1) {
            return ITEM_TYPE_GENERAL;
        } else {
            return ITEM_TYPE_HUGE;
        }
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        bottomReachedListener = onBottomReachedListener;
    }

    /**
     * Goods rows bind the item at the same index; the footer is matched by view type and reads the
     * current footerState.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(goodsList.get(position), position);
        } else if (getItemViewType(position) == ITEM_TYPE_FOOTER) {
            ((BottomHolder) holder).bindFooter();
        }
        // Fires when the row five before the end of the goods is bound, whatever the holder type;
        // with 20 goods that is position 15. More goods can then be requested before the footer
        // comes into view. The listener has to be set before binding starts.
        if (position == goodsList.size() - 5) {
            bottomReachedListener.onBottomReached(position);
        }
    }


    /**
     * Inflates without attaching, since RecyclerView adds the view itself; the view type from
     * getItemViewType picks the layout, and the footer type gets a BottomHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup i, int index) {
        RecyclerView.ViewHolder holder = null;
        switch (index) {
            case ITEM_TYPE_GENERAL:
                View view1 = LayoutInflater.from(i.getContext()).inflate(
                        R.layout.category_item_general,
                        i,
                        false
                );
                holder = new ViewHolder(view1);
                break;
            case ITEM_TYPE_CARD:
                View view2 = LayoutInflater.from(i.getContext()).inflate(
                        R.layout.category_item_card,
                        i,
                        false
                );
                holder = new ViewHolder(view2);
                break;
            case ITEM_TYPE_HUGE:
                View view3 = LayoutInflater.from(i.getContext()).inflate(
                        R.layout.category_item_huge,
                        i,
                        false
                );
                holder = new ViewHolder(view3);
                break;
            case ITEM_TYPE_FOOTER:
                View viewFooter = LayoutInflater.from(i.getContext()).inflate(
                        R.layout.category_list_end_footer,
                        i,
                        false
                );
                holder = new BottomHolder(viewFooter);
                break;
        }
        return holder;
    }

    /**
     * The single footer row below the goods, showing the loading, end or error state.
     */
    public class BottomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.frame)
        public View frameView;
        @BindView(R.id.footer_text)
        public TextView footerText;
        @BindView(R.id.footer_icon)
        public ImageView footerEndIcon;
        @BindView(R.id.footer_icon2)
        public ImageView footerLoadingIcon;

        public BottomHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Loading shows the loading icon, while finish and error show the end icon, each with its
         * own text. Any other state clears the text and hides the whole frame.
         */
        public void bindFooter() {
            switch (footerState) {
                case STATE_LOADING:
                    frameView.setVisibility(View.VISIBLE);
                    footerLoadingIcon.setVisibility(View.VISIBLE);
                    footerEndIcon.setVisibility(View.GONE);
                    footerText.setText(R.string.product_list_loading);
                    break;
                case STATE_FINISH:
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
            }
        }

        /**
         * A tap does something only in the error state, where it posts a reference to
         * SearchResultListActivity on EventBus with two empty strings.
         */
        @OnClick(R.id.frame)
        public void onClickItem(View v) {
            if (footerState == STATE_ERROR) {

                EventBus.getDefault().post(new ClassRefHolder(SearchResultListActivity.class, "", ""));
            }
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {

    }
}
