package com.dorviria.shop.activitys.video.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import c1.b_2;
import c1.c_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.ui.AutoResizeTextView;

/**
 * Fills each field by id and routes taps on the three clickable views to clickVideo, which
 * switches on the view id.
 */
public class VideoChannelViewHolder_ViewBinding implements Unbinder {
    public VideoChannelViewHolder_ViewBinding(VideoChannelViewHolder holder, View view) {
        holder.videoThumbnail = c_2.c(view,
                R.id.thumbnail, "field 'videoThumbnail'", SimpleDraweeView.class);
        holder.peopleImg = c_2.c(view,
                R.id.peopleImg, "field 'peopleImg'", SimpleDraweeView.class);
        holder.viewsText = c_2.c(view,
                R.id.numberOfView, "field 'viewsText'", TextView.class);
        holder.likeText = c_2.c(view,
                R.id.likeText, "field 'likeText'", TextView.class);
        holder.videoTitle = c_2.c(view,
                R.id.video_title, "field 'videoTitle'", TextView.class);
        holder.videoCategory = c_2.c(view,
                R.id.videoCategory, "field 'videoCategory'", AutoResizeTextView.class);
        holder.shareBtn = c_2.c(view,
                R.id.video_list_item_share_icon, "field 'shareBtn'", ImageView.class);
        holder.mLikeBtn = c_2.c(view,
                R.id.likeBtn, "field 'mLikeBtn'", ImageView.class);
        // shareBtnlayout is both a field and a click target, so it is looked up once, cast to
        // LinearLayout for the field, and given the listener.
        View shareBtnLayout = c_2.b(view, R.id.shareBtnlayout, "field 'mShareLayout' and method 'clickVideo'");
        holder.mShareLayout = c_2.a(shareBtnLayout, R.id.shareBtnlayout, "field 'mShareLayout'", LinearLayout.class);
        // This field and the two below keep the views that received listeners.
        shareLayoutView = shareBtnLayout;
        shareBtnLayout.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                holder.clickVideo(v);
            }
        });
        holder.mShareText = c_2.c(view, R.id.video_list_item_share_text, "field 'mShareText'", TextView.class);


        // The item card and the like layout have no field of their own; they only forward taps to
        // clickVideo.
        channelItemView = c_2.b(view, R.id.cv_video_channel_item, "method 'clickVideo'");
        channelItemView.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                holder.clickVideo(v);
            }
        });
        likeLayoutView = c_2.b(view, R.id.likeBtnlayout, "method 'clickVideo'");
        likeLayoutView.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                holder.clickVideo(v);
            }
        });
    }


    public View shareLayoutView;
    public View channelItemView;
    public View likeLayoutView;
}
