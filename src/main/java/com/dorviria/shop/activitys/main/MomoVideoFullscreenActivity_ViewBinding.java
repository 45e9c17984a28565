/*
 * Connects the layout's views to MomoVideoFullscreenActivity's fields and routes clicks on the
 * back, action, fans and screen-size buttons to its clickBtn. The constructor finds each required
 * view under source, casts it into the target's field, and keeps its own reference to each
 * clickable view so that unbind can later detach the listeners. unbind clears the fields and
 * listeners, and can succeed only once.
 */
package com.dorviria.shop.activitys.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class MomoVideoFullscreenActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private MomoVideoFullscreenActivity target;

  public View actionBtnView;

  public View fansBtnView;

  public View reduceScreenBtnView;

  public View backBtnView;

  @UiThread
  public MomoVideoFullscreenActivity_ViewBinding(final MomoVideoFullscreenActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, naming the field given in the description
    // string.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.actionBtn, "field 'actionBtn' and method 'clickBtn'");
    target.actionBtn = Utils.castView(view, R.id.actionBtn, "field 'actionBtn'", ImageView.class);
    actionBtnView = view;
    // The debouncing listener drops a click that follows another one too closely, so a fast double
    // tap runs clickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_icon, "field 'fansBtn' and method 'clickBtn'");
    target.fansBtn = Utils.castView(view, R.id.fans_icon, "field 'fansBtn'", ImageView.class);
    fansBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reduceScreenBtn, "field 'reduceScreenBtn' and method 'clickBtn'");
    target.reduceScreenBtn = Utils.castView(view, R.id.reduceScreenBtn, "field 'reduceScreenBtn'", ImageView.class);
    reduceScreenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // The back button has no field in the activity; only its listener is set, and the view is kept
    // so that unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'clickBtn'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomoVideoFullscreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.contentView = null;
    target.progressBar = null;
    target.actionBtn = null;
    target.fansBtn = null;
    target.reduceScreenBtn = null;

    // Removing each listener lets go of the anonymous listener that holds a reference to the
    // activity.
    actionBtnView.setOnClickListener(null);
    actionBtnView = null;
    fansBtnView.setOnClickListener(null);
    fansBtnView = null;
    reduceScreenBtnView.setOnClickListener(null);
    reduceScreenBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
