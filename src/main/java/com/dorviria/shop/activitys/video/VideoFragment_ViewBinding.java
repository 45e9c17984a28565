package com.dorviria.shop.activitys.video;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import c1.c_2;

import com.dorviria.shop.activitys.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Fills the tab strip and pager fields of VideoFragment from source by resource id; the labels
 * name those fields.
 */
public class VideoFragment_ViewBinding implements Unbinder {

    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        target.viewPagerTab = c_2.c(source,
                R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
        target.viewPager = c_2.c(source,
                R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

}
