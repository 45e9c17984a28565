/*
 * Attaches the product row's views to a holder for ButterKnife. Each required id is found in the
 * row layout, checked against the field's type and stored on the holder. Three of them, the card,
 * the product image and the favorite icon, get debounced click listeners that call onFrameItem,
 * onPlayItem and onClickItem. Those three views are also kept here so unbind can detach their
 * listeners. Any layout used with this holder must contain every id, or construction fails.
 */
package com.dorviria.shop.activitys.searchv2.searchResult;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.ui.SquareImageView;

public class SearchRecycleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * One reference per clickable view, each set in the constructor and used once by unbind.
   */
  public View frameClickView;
  
  public View productImageClickView;
  
  public View favoriteClickView;
  
  public SearchRecycleViewAdapter$ViewHolder_ViewBinding(final SearchRecycleViewAdapter.ViewHolder target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.card_view, "field 'frame' and method 'onFrameItem'");
    // castView fails with the given description when the view is not a CardView, so a layout
    // change that swaps the view type shows up here at bind time.
    target.frame = Utils.castView(view, R.id.card_view, "field 'frame'", CardView.class);
    frameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFrameItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_image, "field 'productImage' and method 'onPlayItem'");
    target.productImage = Utils.castView(view, R.id.product_image, "field 'productImage'", SquareImageView.class);
    productImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayItem(v);
      }
    });
    // The remaining views only display data and take no listeners.
    target.playImage = Utils.findRequiredViewAsType(source, R.id.play_image, "field 'playImage'", ImageView.class);
    target.noGoodsInStockLayout = Utils.findRequiredViewAsType(source, R.id.no_goods_in_stock_layout, "field 'noGoodsInStockLayout'", RelativeLayout.class);
    target.noGoodsInStockLayout2 = Utils.findRequiredViewAsType(source, R.id.no_goods_in_stock_layout2, "field 'noGoodsInStockLayout2'", RelativeLayout.class);
    target.goodSubName = Utils.findRequiredViewAsType(source, R.id.good_sub_name, "field 'goodSubName'", TextView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    target.moneySign = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneySign'", TextView.class);
    target.goodPriceDiscount = Utils.findRequiredViewAsType(source, R.id.good_price_discount, "field 'goodPriceDiscount'", TextView.class);
    // The same view variable is reused for each clickable view, so its click reference has to be
    // saved before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.favorite_image, "field 'favoriteImage' and method 'onClickItem'");
    target.favoriteImage = Utils.castView(view, R.id.favorite_image, "field 'favoriteImage'", ImageView.class);
    favoriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
  }
  
  /**
   * Clears the listeners in the order they were set and drops these references; the holder's
   * fields keep their views.
   */
  public void unbind() {
    frameClickView.setOnClickListener(null);
    frameClickView = null;
    productImageClickView.setOnClickListener(null);
    productImageClickView = null;
    favoriteClickView.setOnClickListener(null);
    favoriteClickView = null;
  }
}
