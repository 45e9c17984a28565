/*
 * Connects the holder's ImageView, FrameLayout and divider fields to views found by id in the
 * source view, and routes clicks on the container to onSpeakerClick through a debouncing listener.
 * unbind reverses this, clearing those fields and removing the click listener.
 */
package com.dorviria.shop.activitys.homepageV2.mainpage.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class SpeakerViewHolder_ViewBinding implements Unbinder {
  public SpeakerViewHolder target;
  public View containerView;

  public SpeakerViewHolder_ViewBinding(final SpeakerViewHolder target, View source) {
    target.loud_view = Utils.findRequiredViewAsType(source, R.id.loud_pic, "field 'loud_view'", ImageView.class);
    View view;
    // The container found here is also kept in containerView, so unbind can remove its click
    // listener after the target's field has been cleared.
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onSpeakerClick'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", FrameLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSpeakerClick(clickedView);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    this.target = target;
  }

  @Override
  public void unbind() {
    SpeakerViewHolder target = this.target;
    this.target = null;
    target.loud_view = null;
    target.container = null;
    target.divider = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }

}
