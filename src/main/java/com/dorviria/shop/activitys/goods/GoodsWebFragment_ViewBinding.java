/*
 * Binds the browser field of a GoodsWebFragment to the required browser view in the given root
 * view. unbind does nothing, so the field keeps its reference.
 */
package com.dorviria.shop.activitys.goods;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.web.MomoWebView;

public class GoodsWebFragment_ViewBinding implements Unbinder {
  public GoodsWebFragment_ViewBinding(GoodsWebFragment target, View source) {
    target.browser = Utils.findRequiredViewAsType(source, R.id.browser, "field 'browser'", MomoWebView.class);
  }

  @Override
  public void unbind() {
  }
}
