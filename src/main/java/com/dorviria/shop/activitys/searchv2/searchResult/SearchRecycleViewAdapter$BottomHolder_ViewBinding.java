package com.dorviria.shop.activitys.searchv2.searchResult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ButterKnifeClickListener;
import binding.ButterKnifeFinder;

import butterknife.Unbinder;

import com.dorviria.shop.activitys.R;

/**
 * Binds the footer views. The frame is both the container whose visibility bindFooter changes and
 * the tap target that calls onClickItem.
 */
public class SearchRecycleViewAdapter$BottomHolder_ViewBinding implements Unbinder {
  public View bottomFrameClickView;
  
  public SearchRecycleViewAdapter$BottomHolder_ViewBinding(final SearchRecycleViewAdapter.BottomHolder target,
      View source) {
    View view;
    // The frame is looked up as a plain view because the same reference gets the click listener
    // and is kept in bottomFrameClickView.
    view = ButterKnifeFinder.findRequiredView(source, R.id.frame, "field 'frameView' and method 'onClickItem'");
    target.frameView = view;
    bottomFrameClickView = view;
    view.setOnClickListener(new ButterKnifeClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    target.footerText = ButterKnifeFinder.findRequiredViewAsType(source, R.id.footer_text, "field 'footerText'", TextView.class);
    target.footerEndIcon = ButterKnifeFinder.findRequiredViewAsType(source, R.id.footer_icon, "field 'footerEndIcon'", ImageView.class);
    target.footerLoadingIcon = ButterKnifeFinder.findRequiredViewAsType(source, R.id.footer_icon2, "field 'footerLoadingIcon'", ImageView.class);
  }
  
  public void unbind() {
  }
}
