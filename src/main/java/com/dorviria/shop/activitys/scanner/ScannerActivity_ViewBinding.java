package com.dorviria.shop.activitys.scanner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import c1.b_2;
import c1.c_2;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dorviria.shop.activitys.R;

public class ScannerActivity_ViewBinding implements Unbinder {
  public View viewIvFlashLight;
  public View viewIvClose;

  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    target.zbarview = c_2.c(source, R.id.zbarview, "field 'zbarview'", ZXingView.class);
    View view;
    view = c_2.b(source, R.id.iv_flashLight, "field 'ivFlashlight' and method 'onViewClicked'");
    target.ivFlashlight = c_2.a(view, R.id.iv_flashLight, "field 'ivFlashlight'", ImageView.class);
    viewIvFlashLight = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
