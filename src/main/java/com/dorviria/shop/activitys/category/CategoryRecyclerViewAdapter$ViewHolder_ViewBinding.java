/*
 * Wires an item holder to its inflated view. Each required view is looked up by id and stored in
 * the holder. Three of them get debounced click listeners: the card calls the holder's
 * onFrameItem, the product image calls onPlayItem and the favorite icon calls onClickItem. Each
 * clickable view is also kept in its own field, so unbind can detach exactly those three
 * listeners; the other views are only assigned.
 */
package com.dorviria.shop.activitys.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.ui.SquareImageView;

public class CategoryRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public View cardViewClickView;

  public View productImageClickView;

  public View favoriteImageClickView;

  public CategoryRecyclerViewAdapter$ViewHolder_ViewBinding(CategoryRecyclerViewAdapter.ViewHolder target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.card_view, "field 'frame' and method 'onFrameItem'");
    // castView checks the view already found against the declared type, so one lookup serves both
    // the holder field and the click listener.
    target.frame = Utils.castView(view, R.id.card_view, "field 'frame'", CardView.class);
    cardViewClickView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a quick double tap on the card runs onFrameItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrameItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_image, "field 'productImage' and method 'onPlayItem'");
    target.productImage = Utils.castView(view, R.id.product_image, "field 'productImage'", SquareImageView.class);
    productImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayItem(p0);
      }
    });
    // These views have no click handler, so findRequiredViewAsType finds and casts each one in a
    // single step.
    target.playImage = Utils.findRequiredViewAsType(source, R.id.play_image, "field 'playImage'", ImageView.class);
    target.noGoodsInStockLayout = Utils.findRequiredViewAsType(source, R.id.no_goods_in_stock_layout, "field 'noGoodsInStockLayout'", RelativeLayout.class);
    target.noGoodsInStockLayout2 = Utils.findRequiredViewAsType(source, R.id.no_goods_in_stock_layout2, "field 'noGoodsInStockLayout2'", RelativeLayout.class);
    target.goodSubName = Utils.findRequiredViewAsType(source, R.id.good_sub_name, "field 'goodSubName'", TextView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    target.moneySign = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneySign'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'goodPrice'", TextView.class);
    target.goodPriceDiscount = Utils.findRequiredViewAsType(source, R.id.good_price_discount, "field 'goodPriceDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favorite_image, "field 'favoriteImage' and method 'onClickItem'");
    target.favoriteImage = Utils.castView(view, R.id.favorite_image, "field 'favoriteImage'", ImageView.class);
    favoriteImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  /**
   * Only the listeners on the stored clickable views are removed; the holder's view fields stay
   * set.
   */
  @Override
  public void unbind() {
    if (cardViewClickView != null) {
      cardViewClickView.setOnClickListener(null);
    }
    if (productImageClickView != null) {
      productImageClickView.setOnClickListener(null);
    }
    if (favoriteImageClickView != null) {
      favoriteImageClickView.setOnClickListener(null);
    }
  }
}
