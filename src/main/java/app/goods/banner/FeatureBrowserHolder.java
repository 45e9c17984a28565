/*
 * Shows a goods feature's text and hosts a shared web view inside a container row. The web view
 * and size listener come from the caller at construction, and bindFeature sets the title text
 * before moving the web view into the container.
 */
package app.goods.banner;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.goodsv2.GoodsFeature;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.web.MomoWebView;

import app.goods.detail.SizeListener;

import logging.Logger;

public final class FeatureBrowserHolder extends RecyclerView.ViewHolder {

	public final MomoWebView webView;
	public final SizeListener refreshCallback;
	public final FrameLayout browserContainer;
	public final TextView storeTitleText;

	public FeatureBrowserHolder(View view, MomoWebView webView, SizeListener refreshCB, int height) {
		super(view);
		this.webView = webView;
		this.refreshCallback = refreshCB;
		browserContainer = view.findViewById(R.id.fl_goods_browser);
		storeTitleText = view.findViewById(R.id.tv_goods_store_title);
		ProgressBar progressText = view.findViewById(R.id.goods_webview_progress_bar);
	}

	/**
	 * Moves focus to this row, then fills the title and embeds the web view; a null feature leaves
	 * the row unchanged.
	 */
	public final void bindFeature(GoodsFeature feature) {
		itemView.requestFocus();
		if(feature != null) {
			if(feature.getDescription().length() > 0) {
				storeTitleText.setText(feature.getDescription());
			} else {
				// Falls back to the brief description, with a trailing newline appended, when the
				// full description is empty.
				storeTitleText.setText(feature.getBriefDescription() + "\n");
			}
			if(webView != null) {
				Logger.tag("TvWebView").d("Feature-browser-height: " + webView.getContentHeight());
				// The container is emptied before the web view is added. If the web view still has
				// another parent, addView throws IllegalStateException, which is swallowed, so the
				// web view is simply not shown here.
				try {
					browserContainer.removeAllViews();
					browserContainer.addView(webView);
				} catch(IllegalStateException ignored) {
				}
			}
		}
	}
}
