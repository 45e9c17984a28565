/*
 * Wires VideoChannelViewHolder's views by id and sends clicks on the item card, like layout and
 * share layout to its clickVideo. Each lookup throws when the view is missing or has another type.
 * Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks, and unbind does
 * nothing.
 */
package com.dorviria.shop.activitys.video.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.ui.AutoResizeTextView;

public class VideoChannelViewHolder_ViewBinding implements Unbinder {
    public VideoChannelViewHolder_ViewBinding(VideoChannelViewHolder holder, View view) {
        holder.videoThumbnail = Utils.findRequiredViewAsType(view,
                R.id.thumbnail, "field 'videoThumbnail'", SimpleDraweeView.class);
        holder.peopleImg = Utils.findRequiredViewAsType(view,
                R.id.peopleImg, "field 'peopleImg'", SimpleDraweeView.class);
        holder.viewsText = Utils.findRequiredViewAsType(view,
                R.id.numberOfView, "field 'viewsText'", TextView.class);
        holder.likeText = Utils.findRequiredViewAsType(view,
                R.id.likeText, "field 'likeText'", TextView.class);
        holder.videoTitle = Utils.findRequiredViewAsType(view,
                R.id.video_title, "field 'videoTitle'", TextView.class);
        holder.videoCategory = Utils.findRequiredViewAsType(view,
                R.id.videoCategory, "field 'videoCategory'", AutoResizeTextView.class);
        holder.shareBtn = Utils.findRequiredViewAsType(view,
                R.id.video_list_item_share_icon, "field 'shareBtn'", ImageView.class);
        holder.mLikeBtn = Utils.findRequiredViewAsType(view,
                R.id.likeBtn, "field 'mLikeBtn'", ImageView.class);
        // The share layout is both a field and a click target, so it is found once and then cast,
        // and the raw view is kept for its listener.
        View shareBtnLayout = Utils.findRequiredView(view, R.id.shareBtnlayout, "field 'mShareLayout' and method 'clickVideo'");
        holder.mShareLayout = Utils.castView(shareBtnLayout, R.id.shareBtnlayout, "field 'mShareLayout'", LinearLayout.class);
        shareLayoutView = shareBtnLayout;
        shareBtnLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                holder.clickVideo(v);
            }
        });
        holder.mShareText = Utils.findRequiredViewAsType(view, R.id.video_list_item_share_text, "field 'mShareText'", TextView.class);


        // The card and the like layout have no holder field; they only get listeners and are kept
        // in channelItemView and likeLayoutView.
        channelItemView = Utils.findRequiredView(view, R.id.cv_video_channel_item, "method 'clickVideo'");
        channelItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                holder.clickVideo(v);
            }
        });
        likeLayoutView = Utils.findRequiredView(view, R.id.likeBtnlayout, "method 'clickVideo'");
        likeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                holder.clickVideo(v);
            }
        });
    }


    /**
     * Hold the three views that carry click listeners.
     */
    public View shareLayoutView;
    public View channelItemView;
    public View likeLayoutView;

  @Override
  public void unbind() {
  }
}
