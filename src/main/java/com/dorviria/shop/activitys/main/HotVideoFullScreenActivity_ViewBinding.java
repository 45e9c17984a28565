/*
 * Connects the full-screen activity's layout to its fields. Each required view is looked up in
 * source and cast, and a view that is missing or of the wrong type fails with the named field in
 * the message. The expansion, like and share buttons all route clicks to onClickBuy through
 * debouncing listeners. Their views are kept in fields so unbind can detach those listeners.
 */
package com.dorviria.shop.activitys.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorviria.shop.activitys.R;

public class HotVideoFullScreenActivity_ViewBinding implements Unbinder {
    /**
     * Holds the share button. view2 holds the expansion button and view3 the like button.
     */
    public View view;
    public View view2;
    public View view3;

    public HotVideoFullScreenActivity_ViewBinding(final HotVideoFullScreenActivity target, View source) {
        // This local variable shadows the field, which is why the share button is stored through
        // this.view.
        View view;
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.controlView = Utils.findRequiredView(source, R.id.video_control_content, "field 'controlView'");
        view = Utils.findRequiredView(source, R.id.expansionBtn, "field 'expasionBtn' and method 'onClickBuy'");
        target.expasionBtn = Utils.castView(view, R.id.expansionBtn, "field 'expasionBtn'", LinearLayout.class);
        view2 = view;
        // The debouncing listener drops rapid repeat clicks before onClickBuy sees them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBuy(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pressgoodBtn, "field 'pressgoodBtn' and method 'onClickBuy'");
        target.pressgoodBtn = Utils.castView(view, R.id.pressgoodBtn, "field 'pressgoodBtn'", LinearLayout.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBuy(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onClickBuy'");
        target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", LinearLayout.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBuy(v);
            }
        });
        target.videoProductTitle = Utils.findRequiredViewAsType(source, R.id.video_product_title, "field 'videoProductTitle'", TextView.class);
        target.expansionBtnTxt = Utils.findRequiredViewAsType(source, R.id.expansionBtn_txt, "field 'expansionBtnTxt'", TextView.class);
        target.expansionImg = Utils.findRequiredViewAsType(source, R.id.expansion_img, "field 'expansionImg'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.view.setOnClickListener(null);
        this.view = null;
    }
}
