package com.dorviria.shop.activitys.homepageV2.mainpage.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

/**
 * Binds the picture, container and divider by id, and routes container clicks to onSpeakerClick.
 */
public class SpeakerViewHolder_ViewBinding implements Unbinder {
  public View containerView;

  public SpeakerViewHolder_ViewBinding(final SpeakerViewHolder target, View source) {
    target.loud_view = ButterKnifeFinder.findViewAsType(source, R.id.loud_pic, "field 'loud_view'", ImageView.class);
    View view;
    // The container is both a bound field and the click target, so it is looked up once and used
    // for both.
    view = ButterKnifeFinder.findView(source, R.id.container, "field 'container' and method 'onSpeakerClick'");
    target.container = ButterKnifeFinder.castView(view, R.id.container, "field 'container'", FrameLayout.class);
    containerView = view;
    // A click anywhere in the container counts as a click on the current item.
    view.setOnClickListener(new ButterKnifeClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSpeakerClick(clickedView);
      }
    });
    target.divider = ButterKnifeFinder.findView(source, R.id.divider, "field 'divider'");
  }

}
