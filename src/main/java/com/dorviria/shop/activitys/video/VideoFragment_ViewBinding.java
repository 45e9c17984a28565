/*
 * Finds VideoFragment's tab strip and pager in the inflated view by id and assigns them to its
 * fields; the lookup throws if either view is absent or has another type, and unbind does nothing.
 */
package com.dorviria.shop.activitys.video;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class VideoFragment_ViewBinding implements Unbinder {

    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        target.viewPagerTab = Utils.findRequiredViewAsType(source,
                R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source,
                R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }


  @Override
  public void unbind() {
  }
}
