/*
 * Renders one add-on purchase card for a promoted item and keeps its spec spinner, quantity
 * controller and sold-out overlays in step with the cart's add-on limits. The constructor inflates
 * the layout and caches the child views. bind then fills them in one of two ways: a read-only card
 * in mode 0, whose expand area posts a BuyClickEvent, or an editable card whose quantity cap comes
 * from the cart's remaining add-on allowance and the chosen spec's stock. promoteController stays
 * null until bind runs, so refreshQty and getQtyCount only reach the controller after that. Spec
 * and quantity changes go out through the SpecCountListener, tagged with the card's position.
 */
package com.dorviria.shop.activitys.goods.viewholder;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.event.BuyClickEvent;
import app.util2.TextFormatter;

import com.bumptech.glide.Glide;
import com.dorviria.mobile.domain.data.model.goodsv2.PromoteItem;
import com.dorviria.mobile.domain.data.model.goodsv2.ShoppingCartInfo;
import com.dorviria.shop.activitys.R;

import goods.spec.SpecCountListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import momo.qtyview.QuantityView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;


import util.CommonUtils;

import logging.Logger;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;

import kotlin.collections.CollectionsKt;

/**
 * 加價購商品選項 card
 */
public final class GoodsPromoteItemLayout extends ConstraintLayout {

  /**
   * 0 selects the read-only card in bind; any other value builds the spec and quantity editor.
   */
  public final int mode;
  /**
   * Receives spec and quantity changes; may be null, in which case every notification is skipped.
   */
  public final SpecCountListener listener;
  /**
   * Passed to applyAlertBackground at the end of an editable bind; mode 0 never applies it.
   */
  public final boolean alertFlag;
  /**
   * Optional extra view that is recoloured along with this card; null is allowed.
   */
  public final View outerView;

  public GoodsPromoteItemLayout(Context context, int mode, SpecCountListener listener,
                                boolean alertFlag, View view) {
    super(context);
    this.mode = mode;
    this.listener = listener;
    this.alertFlag = alertFlag;
    this.outerView = view;
    // -1 matches no spinner row, so the first position the spinner reports, including hint row 0,
    // counts as a change.
    selectedIndex = -1;
    LayoutInflater.from(context).inflate(R.layout.goods_promote_general_item, this, true);
    View findViewById = findViewById(R.id.card_view);
    this.card_view = (ConstraintLayout) findViewById;
    View findViewById2 = findViewById(R.id.iv_goods_item_image);
    this.iv_goods_item_image = (ImageView) findViewById2;
    View findViewById3 = findViewById(R.id.tv_goods_promote_item_name);
    this.tv_goods_promote_item_name = (TextView) findViewById3;
    View findViewById4 = findViewById(R.id.tv_goods_promote_item_price);
    this.tv_goods_promote_item_price = (TextView) findViewById4;
    View findViewById5 = findViewById(R.id.fl_goods_detail_exp);
    this.fl_goods_detail_exp = (LinearLayout) findViewById5;
    View findViewById6 = findViewById(R.id.lay_spec_qty);
    this.lay_spec_qty = (ViewGroup) findViewById6;
    View findViewById7 = findViewById(R.id.sp_spec_item_spec);
    this.sp_spec_item_spec = (Spinner) findViewById7;
    // This uses the same id as lay_spec_qty, so qtyLayout and lay_spec_qty are one view, and
    // hiding either one hides the whole spec and quantity area.
    View findViewById8 = findViewById(R.id.lay_spec_qty);
    this.qtyLayout = (ConstraintLayout) findViewById8;
    View findViewById9 = findViewById(R.id.iv_goods_item_zoom_in);
    this.iv_goods_item_zoom_in = (ImageView) findViewById9;
    View findViewById10 = findViewById(R.id.no_goods_in_stock_layout);
    this.no_goods_in_stock_layout = findViewById10;
    View findViewById11 = findViewById(R.id.fl_sold_out);
    this.soldOutLayout = (FrameLayout) findViewById11;
    View findViewById12 = findViewById(R.id.v_goods_mask_line);
    this.maskline = findViewById12;
  }

  /**
   * Static accessors that the anonymous listeners in bind use to read and write this card's state.
   */
  public static final int getStockQty(GoodsPromoteItemLayout layout) {
    return layout.stockQty;
  }

  public static final int getMaxPromoteQty(GoodsPromoteItemLayout layout) {
    return layout.maxPromoteQty;
  }

  public static final int getSelectableQty(GoodsPromoteItemLayout layout) {
    return layout.selectableQty;
  }

  public static final QuantityView getPromoteController(GoodsPromoteItemLayout layout) {
    return layout.promoteController;
  }

  public static final int getSelectedIndex(GoodsPromoteItemLayout layout) {
    return layout.selectedIndex;
  }

  public static final SpecCountListener getListener(GoodsPromoteItemLayout layout) {
    return layout.listener;
  }

  public static final void setStockQty(GoodsPromoteItemLayout layout, int qty) {
    layout.stockQty = qty;
  }

  public static final void setSelectedIndex(GoodsPromoteItemLayout layout, int index) {
    layout.selectedIndex = index;
  }

  /**
   * In-stock count of the current spec, parsed from its inStockQty; 0 when the option or the value
   * is missing.
   */
  public int stockQty;
  /**
   * Cart-wide cap on add-on quantity, copied from ShoppingCartInfo during an editable bind.
   */
  public int maxPromoteQty;
  /**
   * How many this card may still hold: the cart's remaining allowance plus what this item already
   * holds, or the count last given to refreshQty.
   */
  public int selectableQty;
  /**
   * Created anew on every bind and null before the first one.
   */
  public QuantityView promoteController;
  /**
   * Spinner row last seen, used to tell a real change from a repeated report of the same row.
   */
  public int selectedIndex;

  /**
   * addEnabled allows the add button, and itemCount becomes both selectableQty and the controller's
   * maximum. While the spinner is visible, adding needs a real spec: position 0 is the hint row,
   * so it always disables add. Before bind has created the controller, only selectableQty changes.
   */
  public final void refreshQty(boolean addEnabled, int itemCount) {
    selectableQty = itemCount;
    QuantityView quantityView = promoteController;
    if (quantityView != null) {
      quantityView.setMaxQty(itemCount);
    }
    Log.d("spec", "promote-refreshQty: " + ((Object) tv_goods_promote_item_name.getText()) + ", " + sp_spec_item_spec.getSelectedItemPosition());
    if (sp_spec_item_spec.getVisibility() == View.VISIBLE) {
      if (sp_spec_item_spec.getSelectedItemPosition() > 0) {
        QuantityView quantityView2 = promoteController;
        if (quantityView2 != null) {
          quantityView2.setAddEnabled(addEnabled);
        }
      } else {
        QuantityView quantityView3 = promoteController;
        if (quantityView3 != null) {
          quantityView3.setAddEnabled(false);
        }
      }
    } else {
      QuantityView quantityView4 = promoteController;
      if (quantityView4 != null) {
        quantityView4.setAddEnabled(addEnabled);
      }
    }
  }

  /**
   * Returns the controller's current quantity, or 0 when bind has not yet created the controller.
   */
  public final int getQtyCount() {
    int i;
    if (promoteController == null) {
      i = 0;
    } else {
      i = promoteController.getQty();
    }
    return i;
  }

  /**
   * Takes a View visibility constant such as View.GONE.
   */
  public final void setMaskLine(int i) {
    this.maskline.setVisibility(i);
  }

  public ConstraintLayout card_view;

  /**
   * 商品照
   */
  public ImageView iv_goods_item_image;

  /**
   * 商品名稱
   */
  public TextView tv_goods_promote_item_name;

  /**
   * 商品價格
   */
  public TextView tv_goods_promote_item_price;

  /**
   * Expand area of the read-only card; clicking it posts a BuyClickEvent.
   */
  public LinearLayout fl_goods_detail_exp;

  /**
   * 商品規格、數量area
   */
  public ViewGroup lay_spec_qty;

  /**
   * 商品規格選取器
   */
  public Spinner sp_spec_item_spec;

  /**
   * 商品數量選取器
   */
  public ConstraintLayout qtyLayout;

  public ImageView iv_goods_item_zoom_in;

  public View no_goods_in_stock_layout;

  /**
   * 商品售完區
   */
  public FrameLayout soldOutLayout;

  /**
   * 商品底部分隔線
   */
  public View maskline;

  /**
   * In a non-zero mode, shoppingCartInfo and goodsTypeCode must be non-null and
   * getAdditionalGoods() must have an entry at itemPos, because all three are read without checks.
   */
  public final void bind(int itemPos, PromoteItem item, int purchaseQty, String goodsTypeCode, Boolean selected, ShoppingCartInfo shoppingCartInfo) {
    // A fresh controller is built on each bind. Its quantity changes are re-sent to listener with
    // this card's itemPos in place of the controller's own index.
    promoteController = new QuantityView(qtyLayout, new SpecCountListener() {
      @Override
      public void onOptionChanged(int mode, String info, String totalQty, int index) {
        SpecCountListener listener = GoodsPromoteItemLayout.getListener(GoodsPromoteItemLayout.this);
        if (listener != null) {
          String str = "";
          List<PromoteItem.SpecOptions> specOptions = item == null ? null : item.getSpecOptions();
          // 只有單一規格時帶入該規格代碼
          if (specOptions != null && specOptions.size() == 1) {
            PromoteItem.SpecOptions options = CollectionsKt.getOrNull(specOptions, 0);
            if (options != null && options.getCode() != null) {
              str = options.getCode();
            }
          }
          listener.onOptionChanged(mode, str, totalQty, itemPos);
        }
      }

      @Override
      public void onSpecChanged(int mode, String info, int qty, int index) {
        // 不處理規格變更
      }
    });

    // Loading is skipped only when the URL equals the empty string.
    if (!"".equals(item == null ? null : item.getGoodsImgUrl())) {
      // The corner radius is 5 dp converted to pixels and truncated: at density 2.75 it is 13.
      int density = (int) (Resources.getSystem().getDisplayMetrics().density * 5.0F);
      Glide.with(getContext()).load(item == null ? null : item.getGoodsImgUrl()).apply(new RequestOptions().transform(new RoundedCorners(density))).into(iv_goods_item_image);
    }

    tv_goods_promote_item_name.setText(item == null ? null : item.getGoodsName());
    tv_goods_promote_item_price.setText(TextFormatter.INSTANCE.formatPrice(item == null ? null : item.getGoodsPrice()));

    // Mode 0 shows a read-only card with no spec or quantity controls.
    if (mode == 0) {
      lay_spec_qty.setVisibility(View.GONE);
      fl_goods_detail_exp.setVisibility(View.VISIBLE);
      qtyLayout.setVisibility(View.GONE);

      fl_goods_detail_exp.setOnClickListener(view -> EventBus.getDefault().post(new BuyClickEvent()));

      // Both sold-out overlays show when item is null or getCanBePurchased is not true.
      if (item != null && true == item.getCanBePurchased()) {
        no_goods_in_stock_layout.setVisibility(View.GONE);
        soldOutLayout.setVisibility(View.GONE);
      } else {
        no_goods_in_stock_layout.setVisibility(View.VISIBLE);
        soldOutLayout.setVisibility(View.VISIBLE);
      }

      // This overrides the VISIBLE set above: the expand area shows only when selected is
      // Boolean.TRUE, and null counts as not selected.
      if (Boolean.TRUE.equals(selected)) {
        fl_goods_detail_exp.setVisibility(View.VISIBLE);
      } else {
        fl_goods_detail_exp.setVisibility(View.GONE);
      }
    } else {
      maxPromoteQty = shoppingCartInfo.getMaxPromoteQtyCanBuy();
      // The allowance is the cap minus the cart's current add-on sum, plus what this item already
      // holds, so the item's own quantity is not counted against it: cap 5, sum 3 and this item 2
      // gives 4. A missing or non-numeric count adds 0, and an empty goodsTypeCode leaves 0.
      if (goodsTypeCode.length() > 0){
        int remaining = maxPromoteQty - shoppingCartInfo.getCurrentPromoteSum();
        Integer promoteNum = StringsKt.toIntOrNull(shoppingCartInfo.getAdditionalGoods().get(itemPos).getPromoteGoodsNum());
        selectableQty = remaining + (promoteNum == null ? 0 : promoteNum);
      } else {
        selectableQty = 0;
      }

      fl_goods_detail_exp.setVisibility(View.GONE);

      if (item != null && true == item.getCanBePurchased()) {
        lay_spec_qty.setVisibility(View.VISIBLE);
        qtyLayout.setVisibility(View.VISIBLE);
        no_goods_in_stock_layout.setVisibility(View.GONE);
        soldOutLayout.setVisibility(View.GONE);
        List<PromoteItem.SpecOptions> specList = item.getSpecOptions();
        // More than one spec needs a spinner. Row 0 is a hint string and row n maps to spec n-1,
        // the same offset SpecSpinnerAdapter uses.
        if ((specList == null ? 0 : specList.size()) > 1) {
          sp_spec_item_spec.setVisibility(View.VISIBLE);
          ArrayList<String> mutableListOf = new ArrayList<String>();
          mutableListOf.add(getContext().getString(R.string.goods_spec_sp_spec));

          if (item.getSpecOptions() != null) {
            for (PromoteItem.SpecOptions options : item.getSpecOptions()) {
              mutableListOf.add(options.getTitle());
            }
          }

          sp_spec_item_spec.setAdapter(new SpecSpinnerAdapter(mutableListOf, item, getContext()));
          // A saved spec is restored only when the cart entry has a goods type code. selectedIndex
          // is set to the same row, so the listener attached afterwards does not treat the
          // restored row as a change and reset the quantity.
          if (!StringsKt.isBlank(shoppingCartInfo.getAdditionalGoods().get(itemPos).getGoodsTypeCode())) {
            sp_spec_item_spec.setSelection(shoppingCartInfo.getAdditionalGoods().get(itemPos).getSpecIndex(), false);
            selectedIndex = shoppingCartInfo.getAdditionalGoods().get(itemPos).getSpecIndex();
          }
          sp_spec_item_spec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
              // Only a different row resets the quantity and sends notifications; a repeat of the
              // same row just falls through to be recorded.
              if (getSelectedIndex(GoodsPromoteItemLayout.this) != i) {
                {
                  QuantityView qtyCTL = promoteController;
                  if (qtyCTL != null) {
                    qtyCTL.setQty(0);
                  }
                }

                // The hint row reports an empty spec code and caps the quantity at 0; the cap is
                // set only when listener exists.
                if (i == 0) {
                  if (getListener(GoodsPromoteItemLayout.this) != null) {
                    getListener(GoodsPromoteItemLayout.this).onSpecChanged(5, "", i, itemPos);
                    QuantityView qtyCTL = promoteController;
                    if (qtyCTL != null) {
                      qtyCTL.setMaxQty(0);
                    }
                  }

                } else if (i > 0) {
                  int index = i - 1;
                  List<PromoteItem.SpecOptions> stockOptions = item.getSpecOptions();
                  PromoteItem.SpecOptions stockOption = stockOptions == null ? null : CollectionsKt.getOrNull(stockOptions, index);
                  String inStockQty = stockOption == null ? null : stockOption.getInStockQty();
                  // Stock of the chosen spec; 0 when the option or its inStockQty is missing.
                  setStockQty(GoodsPromoteItemLayout.this, inStockQty == null ? 0 : CommonUtils.parseIntOrDefault(inStockQty));
                  if (getListener(GoodsPromoteItemLayout.this) != null) {
                    List<PromoteItem.SpecOptions> specOptions = item.getSpecOptions();
                    PromoteItem.SpecOptions options = specOptions == null ? null : CollectionsKt.getOrNull(specOptions, index);
                    String code = options == null || options.getCode() == null ? "" : options.getCode();
                    // The spec change reports spinner row i, not the option index. It is followed
                    // by a quantity reset to "0" for the same code.
                    getListener(GoodsPromoteItemLayout.this).onSpecChanged(5, code, i, itemPos);
                  }

                  if (getListener(GoodsPromoteItemLayout.this) != null) {
                    List<PromoteItem.SpecOptions> specOptions = item.getSpecOptions();
                    PromoteItem.SpecOptions options = specOptions == null ? null : CollectionsKt.getOrNull(specOptions, index);
                    String code = options == null || options.getCode() == null ? "" : options.getCode();
                    getListener(GoodsPromoteItemLayout.this).onOptionChanged(5, code, "0", itemPos);
                  }

                  // The cap is 0 when the cart has reached its add-on limit. Otherwise it is the
                  // smaller of selectableQty and stock: selectable 4 and stock 2 gives 2.
                  if (maxPromoteQty == shoppingCartInfo.getCurrentPromoteSum()) {
                    QuantityView quantityView = promoteController;
                    if (quantityView != null) {
                      quantityView.setMaxQty(0);
                    }
                  } else if (getSelectableQty(GoodsPromoteItemLayout.this) <= getStockQty(GoodsPromoteItemLayout.this)) {
                    QuantityView quantityView = promoteController;
                    if (quantityView != null) {
                      quantityView.setMaxQty(getSelectableQty(GoodsPromoteItemLayout.this));
                    }
                  } else {
                    QuantityView quantityView = promoteController;
                    if (quantityView != null) {
                      quantityView.setMaxQty(getStockQty(GoodsPromoteItemLayout.this));
                    }
                  }
                }
              }

              // Recorded on every call, whether the row changed or not.
              setSelectedIndex(GoodsPromoteItemLayout.this, i);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
          });
        } else {
          // With one spec or none, stock comes from the first option (0 if absent) and the cap is
          // the smaller of stock and selectableQty: stock 10 and selectable 4 gives 4.
          List<PromoteItem.SpecOptions> stockOptions = item.getSpecOptions();
          PromoteItem.SpecOptions stockOption = stockOptions == null ? null : CollectionsKt.getOrNull(stockOptions, 0);
          String inStockQty = stockOption == null ? null : stockOption.getInStockQty();
          setStockQty(GoodsPromoteItemLayout.this, inStockQty == null ? 0 : CommonUtils.parseIntOrDefault(inStockQty));
          QuantityView quantityView = promoteController;
          if (quantityView != null) {
            quantityView.setMaxQty(stockQty > selectableQty ? selectableQty : stockQty);
          }
          sp_spec_item_spec.setVisibility(View.GONE);
        }

        // Restores the quantity already in the cart for this position, parsed with
        // parseIntOrDefault. This runs after the cap has been set.
        if (promoteController != null && !shoppingCartInfo.getAdditionalGoods().isEmpty()) {
          Logger.tag("promoted").d("itemPos = " + itemPos + ", num = " + shoppingCartInfo.getAdditionalGoods().get(itemPos).getPromoteGoodsNum());
          QuantityView quantityView = promoteController;
          if (quantityView != null) {
            quantityView.setQty(CommonUtils.parseIntOrDefault(shoppingCartInfo.getAdditionalGoods().get(itemPos).getPromoteGoodsNum()));
          }
        }
      } else {
        // Not purchasable: hiding qtyLayout also hides lay_spec_qty, since both are the same view,
        // and the sold-out overlays show.
        sp_spec_item_spec.setVisibility(View.GONE);
        qtyLayout.setVisibility(View.GONE);
        no_goods_in_stock_layout.setVisibility(View.VISIBLE);
        soldOutLayout.setVisibility(View.VISIBLE);
      }
      // Runs for purchasable and unavailable items alike, but only in the editable mode.
      applyAlertBackground(alertFlag);
    }
  }

  /**
   * Paints this view, the card, the image background, the bottom line and outerView (when present)
   * with the alert colour, or with white when disabled.
   */
  public final void applyAlertBackground(boolean enabled) {
    if (enabled) {
      setBackgroundColor(ContextCompat.getColor(getContext(), R.color.goods_spec_alert_bk));
      card_view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.goods_spec_alert_bk));
      iv_goods_item_image.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.goods_spec_alert_bk));
      if (outerView != null) {
        outerView.setBackgroundColor(ContextCompat.getColor(outerView.getContext(), R.color.goods_spec_alert_bk));
      }
      maskline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.goods_spec_alert_bk));
    } else {
      setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
      card_view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
      iv_goods_item_image.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
      if (outerView != null) {
        outerView.setBackgroundColor(ContextCompat.getColor(outerView.getContext(), R.color.white));
      }

      maskline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }
  }
}
