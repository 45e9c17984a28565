/*
 * Binds views for ScannerActivity in the ButterKnife style. The constructor looks up the scanner
 * view and the flashlight icon in the given root and stores them in the activity's fields. It then
 * routes clicks on both the flashlight and close views to the activity's onViewClicked.
 */
package com.dorviria.shop.activitys.scanner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dorviria.shop.activitys.R;

public class ScannerActivity_ViewBinding implements Unbinder {
  /**
   * Hold the two clickable views found in the constructor.
   */
  public View viewIvFlashLight;
  public View viewIvClose;

  /**
   * Each required-view lookup throws an exception naming the field or method when its id is
   * missing from the layout, so a broken layout fails as soon as the binding runs.
   */
  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    target.zbarview = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'zbarview'", ZXingView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_flashLight, "field 'ivFlashlight' and method 'onViewClicked'");
    target.ivFlashlight = Utils.castView(view, R.id.iv_flashLight, "field 'ivFlashlight'", ImageView.class);
    viewIvFlashLight = view;
    // The debouncing listener drops clicks that follow too quickly, so a fast double tap on the
    // flashlight toggles it only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
