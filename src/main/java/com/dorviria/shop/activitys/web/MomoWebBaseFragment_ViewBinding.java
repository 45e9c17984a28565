/*
 * Looks up the browser and progress bar views by id in the given root view and assigns them to the
 * fragment's fields; a missing or wrongly typed view makes the lookup throw. unbind does nothing.
 */
package com.dorviria.shop.activitys.web;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class MomoWebBaseFragment_ViewBinding implements Unbinder {
	public MomoWebBaseFragment_ViewBinding(final MomoWebBaseFragment target, View source) {
		target.browser = Utils.findRequiredViewAsType(source,R.id.browser, "field 'browser'", MomoWebView.class);
		target.mProgressBar = Utils.findRequiredViewAsType(source,R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
	}

	@Override
	public void unbind() {
	}
}
