package com.dorviria.shop.activitys.web;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import viewfinder.ButterKnifeFinder;

import com.dorviria.shop.activitys.R;

public class MomoWebBaseFragment_ViewBinding implements Unbinder {
	public MomoWebBaseFragment_ViewBinding(final MomoWebBaseFragment target, View source) {
		target.browser = ButterKnifeFinder.findViewAsType(source,R.id.browser, "field 'browser'", MomoWebView.class);
		target.mProgressBar = ButterKnifeFinder.findViewAsType(source,R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
	}
}
