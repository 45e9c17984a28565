/*
 * Shows a list of tracked goods in a RecyclerView, followed by one footer row that reports a
 * loading, error or end state. The host sets the list with setGoods and the footer state with
 * setFooterState. The constructor's callbacks are handed to each row holder, which calls them for
 * item taps, untrack requests and video playback, or for refresh from the error footer. View type
 * 2 marks the footer and type 1 a goods row, and onCreateViewHolder picks the layout and holder
 * from that type. An empty list shows nothing, not even the footer.
 */
package app.common.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppSession;
import app.helpers.ScaleTypeListener;
import app.ui2.ViewVisibility;
import util.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorviria.mobile.domain.data.model.track.PostTrackEventParams;
import com.dorviria.mobile.domain.data.model.track.TrackingGoodInfo;
import com.dorviria.shop.activitys.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * TrackingGoodsAdapter class.
 *
 */
public final class TrackingGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Receives the item's action value, or null when the item has no action, when a row is tapped.
   */
  public final Function1<String, Unit> onClickItemListener;
  /**
   * Receives an Intent carrying the video extras built when the image of a playable row is tapped.
   */
  public final Function1<Intent, Unit> playVideoCallback;
  /**
   * Called by the footer when it is tapped while in the error state.
   */
  public final Function0<Unit> refreshCallback;
  /**
   * Receives the untrack parameters and the row position when a delete button is tapped.
   */
  public final Function2<PostTrackEventParams, Integer, Unit> onTrackClickListener;

  /**
   * Read by FooterViewHolder.bindState: 44 means loading, 55 complete and 66 error, and any other
   * value hides the footer.
   */
  public int footerState;
  /**
   * Never null, because the constructor and setGoods both fall back to an empty list.
   */
  public List<TrackingGoodInfo> goods;

  /**
   * TrackingGoodsAdapter.
   *
   * @param onClickItemListener  onClickItemListener
   * @param playVideoCallback    playVideoCallback
   * @param refreshCallback      refreshCallback
   * @param onTrackClickListener onTrackClickListener
   */
  public TrackingGoodsAdapter(Function1<? super String, Unit> onClickItemListener,
      Function1<? super Intent, Unit> playVideoCallback, Function0<Unit> refreshCallback,
      Function2<? super PostTrackEventParams, ? super Integer, Unit> onTrackClickListener) {
    Intrinsics.checkNotNullParameter(onClickItemListener, "onClickItemListener");
    Intrinsics.checkNotNullParameter(playVideoCallback, "playVideoCallback");
    Intrinsics.checkNotNullParameter(refreshCallback, "refreshCallback");
    Intrinsics.checkNotNullParameter(onTrackClickListener, "onTrackClickListener");
    this.onClickItemListener = (Function1<String, Unit>) onClickItemListener;
    this.playVideoCallback = (Function1<Intent, Unit>) playVideoCallback;
    this.refreshCallback = refreshCallback;
    this.onTrackClickListener = (Function2<PostTrackEventParams, Integer, Unit>) onTrackClickListener;

    this.goods = CollectionsKt.emptyList();
    // Starts at 3, which matches no footer case, so the footer stays hidden until a state is set.
    this.footerState = 3;
  }

  /**
   * setFooterState.
   *
   * @param value value
   */
  public final void setFooterState(int value) {
    // Only stores the value; the footer reflects it the next time its row is bound.
    this.footerState = value;
  }

  /**
   * setGoods.
   *
   * @param goods goods
   */
  public final void setGoods(List<TrackingGoodInfo> goods) {
    // A null list becomes empty, which also removes the footer row, and the whole list is then
    // redrawn.
    this.goods = goods == null ? CollectionsKt.emptyList() : goods;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // Adds one row for the footer when there are goods: 4 goods give 5 rows with the footer at
    // position 4, and no goods give 0 rows.
    return (goods.isEmpty()) ? 0 : goods.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // Footer
    if (position == (getItemCount() - 1)) {
      // Type 2 is the footer; onCreateViewHolder checks for the same value.
      return 2;
    }
    return 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // The holder's class, not the position, decides which bind runs: goods rows bind by position
    // and the footer binds the current footerState.
    if (holder instanceof GoodItemViewHolder) {
      ((GoodItemViewHolder) holder).bind(goods, position);
    } else if (holder instanceof FooterViewHolder) {
      ((FooterViewHolder) holder).bindState(footerState);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    if (viewType == 2) {
      // attachToRoot is false because RecyclerView adds the row view itself.
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.category_list_end_footer, parent, false);
      // Throws if inflate returned null; the message only names the expression.
      Intrinsics.checkNotNullExpressionValue(itemView, "from(parent.context)\n   \u2026nd_footer, parent, false)");
      return new FooterViewHolder(itemView, refreshCallback);
    }
    else  {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_tracking_goods, parent, false);
      Intrinsics.checkNotNullExpressionValue(itemView, "from(parent.context)\n   \u2026ing_goods, parent, false)");
      // Any type other than 2 gets a goods row holding the three row callbacks.
      return new GoodItemViewHolder(itemView, onTrackClickListener, onClickItemListener, playVideoCallback);
    }
  }

  /**
   * GoodItemViewHolder.
   */
  public static final class GoodItemViewHolder extends RecyclerView.ViewHolder {
    public final Function1<String, Unit> onClickItemListener;
    public final Function1<Intent, Unit> playVideoCallback;
    public final Function2<PostTrackEventParams, Integer, Unit> onTrackClickListener;
    public final ConstraintLayout layout;
    public final ImageView goodImage;
    public final View statusGroup;
    public final TextView statusText;
    public final ImageView playImage;
    public final TextView subName;
    public final TextView name;
    public final AppCompatRatingBar ratingBar;
    public final TextView commentNum;
    public final TextView priceDiscount;
    public final ImageView deleteButton;

    public GoodItemViewHolder(View itemView, Function2<? super PostTrackEventParams, ? super Integer, Unit> onTrackClickListener,
        Function1<? super String, Unit> onClickItemListener,  Function1<? super Intent, Unit> playVideoCallback) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      Intrinsics.checkNotNullParameter(onTrackClickListener, "onTrackClickListener");
      Intrinsics.checkNotNullParameter(onClickItemListener, "onClickItemListener");
      Intrinsics.checkNotNullParameter(playVideoCallback, "playVideoCallback");
      this.onTrackClickListener = (Function2<PostTrackEventParams, Integer, Unit>) onTrackClickListener;
      this.onClickItemListener = (Function1<String, Unit>) onClickItemListener;
      this.playVideoCallback = (Function1<Intent, Unit>) playVideoCallback;
      // All views are looked up once here, so bind only has to set data.
      layout = itemView.findViewById(R.id.layout_tracking_items);
      goodImage = itemView.findViewById(R.id.iv_good_image);
      statusGroup = itemView.findViewById(R.id.group_good_status);
      statusText = itemView.findViewById(R.id.tv_good_status);
      playImage = itemView.findViewById(R.id.play_image);
      subName = itemView.findViewById(R.id.tv_good_sub_name);
      name = itemView.findViewById(R.id.tv_good_name);
      ratingBar = itemView.findViewById(R.id.rating_bar);
      commentNum = itemView.findViewById(R.id.comment_num);
      priceDiscount = itemView.findViewById(R.id.tv_good_price_discount);
      deleteButton = itemView.findViewById(R.id.iv_delete_tracking);
    }

    /**
     * bind.
     *
     * @param goodsList goodsList
     * @param position position
     */
    public final void bind(List<TrackingGoodInfo> goodsList, int position) {
      Intrinsics.checkNotNullParameter(goodsList, "goodsList");
      // The position indexes goodsList directly, which works because every goods row comes before
      // the footer.
      TrackingGoodInfo item = goodsList.get(position);
      // preload_img shows while the image loads and again if loading fails, and ScaleTypeListener
      // is attached with the image view as its target.
      Glide.with(itemView.getContext()).load(item.getImgUrl())
          .apply(new RequestOptions().placeholder(R.drawable.preload_img).error(R.drawable.preload_img))
          .listener(new ScaleTypeListener(goodImage))
          .into(goodImage);
      // 商品名稱
      if (item.getGoodsName()==null || StringsKt.isBlank(item.getGoodsName())) {
        // Each text is cleared on blank data, so a recycled row shows no text from its previous
        // item.
        name.setText("");
      } else {
        name.setText(item.getGoodsName());
      }
      // 限時折扣
      if (item.getGoodsPriceDiscount()==null || StringsKt.isBlank(item.getGoodsPriceDiscount())) {
        priceDiscount.setText("");
      } else {
        priceDiscount.setText(item.getGoodsPriceDiscount());
      }
      // 商品品牌 / 副標
      if (item.getPromotText()==null || StringsKt.isBlank(item.getPromotText())) {
        subName.setText("");
      } else {
        subName.setText(item.getPromotText());
      }
      // 判斷播放影片按鈕
      if (item.getPlayer()==null || StringsKt.isBlank(item.getPlayer()) || Intrinsics.areEqual(item.getGoodsStock(), "999")) {
        // The play button is hidden when there is no player or when stock is "999", so such rows
        // never get the video click handler below.
        ViewVisibility.setGone(playImage);
      } else {
        ViewVisibility.setVisible(playImage);
      }
      // 星星數量
      if (item.getRating()==null || StringsKt.isBlank(item.getRating())) {
        // INVISIBLE keeps the rating bar's space in the layout.
        ViewVisibility.setInvisible(ratingBar);
      } else {
        ViewVisibility.setVisible(ratingBar);
        // The rating text is parsed into whole stars, e.g. "4" gives 4.
        ratingBar.setRating(CommonUtils.parseIntOrDefault(item.getRating()!=null?item.getRating():""));
      }
      // 評論數
      if (item.getCommentNumber()==null || StringsKt.isBlank(item.getCommentNumber())) {
        ViewVisibility.setInvisible(commentNum);
      } else {
        ViewVisibility.setVisible(commentNum);
        // The count is placed into the tracking_comment_number_ format string.
        commentNum.setText(itemView.getContext().getString(R.string.tracking_comment_number_, item.getCommentNumber()));
      }
      // Stock "0" and stock "999" each show the status group with their own text; any other stock
      // hides it.
      if (Intrinsics.areEqual(item.getGoodsStock(), "0")) {
        ViewVisibility.setVisible(statusGroup);
        statusText.setText(itemView.getContext().getString(R.string.goods_bottom_sale_off));
      } else if (Intrinsics.areEqual(item.getGoodsStock(), "999")) {
        ViewVisibility.setVisible(statusGroup);
        statusText.setText(itemView.getContext().getString(R.string.tracking_no_goods_for_sale));
      } else {
        ViewVisibility.setGone(statusGroup);
      }

      layout.setOnClickListener(v->{
        // Passes the action value, or null when the item has no action.
        onClickItemListener.invoke(item.getAction()==null?null:item.getAction().getActionValue());
      });

      deleteButton.setOnClickListener(v->{
        // Builds an untrack request with host tvapp, the goods code or an empty string, the
        // customer number and track "false".
        PostTrackEventParams params = new PostTrackEventParams();
        params.setHost("tvapp");
        params.setGoodsCode(item.getGoodsCode()!=null?item.getGoodsCode():"");
        // custNo
        String token = AppSession.getCustNo();
        // Throws before the callback runs if AppSession.getCustNo() returned null.
        Intrinsics.checkNotNullExpressionValue(token, "getCustNo()");
        params.setCustNo(token);
        // track 真: 追蹤; false: 取消追蹤
        params.setTrack("false");
        // The position captured at bind time is passed along with the params.
        onTrackClickListener.invoke(params, position);
      });

      // Depends on the play button visibility set above, so this step must stay after that one.
      if (playImage.getVisibility() == View.VISIBLE) {
        goodImage.setOnClickListener(v->{
          // buyable is "1" for any stock other than "0", null included.
          String buyable = !Intrinsics.areEqual(item.getGoodsStock(), "0") ? "1" : "0";
          Intent intent = new Intent();
          intent.putExtra("urlcode_bundle", item.getLiveLink());
          intent.putExtra("player_bundle", item.getPlayer());
          intent.putExtra("buyable_bundle", buyable);
          intent.putExtra("player_bundle", item.getPlayer());
          intent.putExtra("producturl_bundle", item.getAction() == null ? null : item.getAction().getActionValue());
          // The Intent has no target; the callback decides what to do with it.
          playVideoCallback.invoke(intent);
        });
      } else {
        // Without a video the image is marked as not clickable.
        goodImage.setClickable(false);
      }
    }
  }

  /**
   * FooterViewHolder.
   */
  public static final class FooterViewHolder extends RecyclerView.ViewHolder implements
      View.OnClickListener {
    public final Function0<Unit> refreshCallback;
    /**
     * Last bound state, read by onClick.
     */
    public int state;
    public final TextView footerText;
    public final ImageView endIcon;
    public final ImageView loadingIcon;
    public final View frameView;

    /**
     * @param refreshCallback refreshCallback
     */
    public FooterViewHolder(View view, Function0<Unit> refreshCallback) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(refreshCallback, "refreshCallback");
      this.refreshCallback = refreshCallback;
      frameView = view.findViewById(R.id.frame);
      footerText = view.findViewById(R.id.footer_text);
      endIcon = view.findViewById(R.id.footer_icon);
      loadingIcon = view.findViewById(R.id.footer_icon2);
      // The whole frame acts as the tap target.
      frameView.setOnClickListener(this);
    }

    /**
     * bindState.
     *
     * @param footerState footerState
     */
    public final void bindState(int footerState) {
      // Saved so that onClick can tell whether a tap should trigger a refresh.
      state = footerState;
      switch (footerState) {
        case LOADING:
          ViewVisibility.setVisible(frameView);
          ViewVisibility.setVisible(loadingIcon);
          ViewVisibility.setGone(endIcon);
          footerText.setText(R.string.product_list_loading);
          break;
        case ERROR:
          ViewVisibility.setVisible(frameView);
          ViewVisibility.setGone(loadingIcon);
          ViewVisibility.setVisible(endIcon);
          footerText.setText(R.string.product_list_loading_error);
          break;
        case COMPLETE:
          ViewVisibility.setVisible(frameView);
          ViewVisibility.setGone(loadingIcon);
          ViewVisibility.setVisible(endIcon);
          footerText.setText(R.string.product_list_end);
          break;
        // Any other value, including the adapter's initial 3, clears the text and hides the frame.
        default:
          footerText.setText("");
          ViewVisibility.setGone(frameView);
          break;
      }
    }

    /**
     * Footer state codes; the adapter's footerState must use these values to show a footer.
     */
    static final int LOADING = 44;
    static final int COMPLETE = 55;
    static final int ERROR = 66;

    @Override
    public void onClick(View v) {
      // Only the error footer refreshes; taps on a loading or end footer do nothing.
      if (state == FooterViewHolder.ERROR) {
        refreshCallback.invoke();
      }
    }
  }
}
