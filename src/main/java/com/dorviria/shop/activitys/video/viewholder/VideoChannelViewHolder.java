/*
 * Shows one video in a channel list row and handles three clicks: opening the detail screen,
 * liking, and sharing the link. The liked flag tracks the icon: bindVideoData sets it from the
 * video's isLike, a like click flips it at once, and the like callbacks either flip it back or
 * refresh the row. A refresh asks the presenter for just this row's index, and onLoaded rebinds
 * only when the returned video has the id already shown.
 */
package com.dorviria.shop.activitys.video.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.mobile.domain.data.model.video.VideoListResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.activitys.ui.AutoResizeTextView;
import com.dorviria.shop.activitys.video.VideoChannelFragment;
import com.dorviria.shop.activitys.video.VideoDetailFragment;

import java.util.List;

import navigation.NavigationRequest;
import navigation.Navigator;

import app.helpers.AppSession;
import app.helpers.FrescoLoader;
import app.helpers.NumberFormatUtil;
import app.helpers.UrlUtils;

import contract.VideoActionContract;
import contract.VideoItemCallback;

import app.event.ClassCarrier;

import org.greenrobot.eventbus.EventBus;

/**
 * The holder is itself the callback for both the list reload and the like request.
 */
public class VideoChannelViewHolder extends RecyclerView.ViewHolder implements VideoItemCallback.ListCallback, VideoActionContract.PreOrderCallback {
    public VideoActionContract listener;
    public VideoItemCallback presenter;
    /**
     * Reset from the video on every bindVideoData, so a recycled holder keeps no earlier row's
     * state.
     */
    public boolean liked = false;

    @BindView(R.id.shareBtnlayout)
    public LinearLayout mShareLayout;
    @BindView(R.id.thumbnail)
    public SimpleDraweeView videoThumbnail;
    @BindView(R.id.peopleImg)
    public SimpleDraweeView peopleImg;
    @BindView(R.id.numberOfView)
    public TextView viewsText;
    @BindView(R.id.likeText)
    public TextView likeText;
    @BindView(R.id.video_title)
    public TextView videoTitle;
    @BindView(R.id.videoCategory)
    public AutoResizeTextView videoCategory;
    @BindView(R.id.video_list_item_share_icon)
    public ImageView shareBtn;
    @BindView(R.id.video_list_item_share_text)
    public TextView mShareText;
    @BindView(R.id.likeBtn)
    public ImageView mLikeBtn;

    public Context context;
    public VideoListResult.Video video;
    public int position;
    /**
     * Stays "" until bind supplies the row's channel; onSuccess sends it with the refresh request.
     */
    public String channelId = "";

    public VideoChannelViewHolder(View itemView, VideoActionContract listener, VideoItemCallback presenter) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.presenter = presenter;
        videoCategory.enableAutoResize();
    }

    /**
     * A null video leaves the earlier channelId, position and video in place.
     */
    public void bind(VideoListResult.Video video, int position, String channelId) {
        if (video == null) {
            return;
        }
        this.channelId = channelId;
        this.position = position;
        this.video = video;
        bindVideoData(video);
    }

    @OnClick({
            R.id.cv_video_channel_item,
            R.id.likeBtnlayout,
            R.id.shareBtnlayout
    })
    public void clickVideo(View v) {
        switch (v.getId()) {
            case R.id.cv_video_channel_item: {
                EventBus.getDefault().post(new ClassCarrier(VideoChannelFragment.class));
                NavigationRequest request = new NavigationRequest(VideoDetailFragment.class);
                request.setParameter(video.getVideoId());
                Navigator.navigate(request, MainActivity.class);
            }
            break;
            case R.id.likeBtnlayout: {
                // Flipped before the login check and the request. It is flipped back right away
                // when login is needed; onFailure and onSuccess flip it back through toggleLikeIcon.
                liked = !liked;
                VideoActParameter parameter = new VideoActParameter();
                parameter.setAction("postVideoLike");
                parameter.setVideoId(video.getVideoId());
                // String.valueOf sends the new state as "true" or "false".
                parameter.setVideoLike(String.valueOf(liked));
                if (video.getVideoName() != null) {
                    parameter.setItemName(video.getVideoName());
                }
                if (video.getCategoryName() != null) {
                    parameter.setItemCategory(video.getCategoryName());
                }

                // The flip is undone, so flag and icon stay unchanged; login opens with request
                // code 102 and needs the item view's context to be an Activity.
                if (!AppSession.isLoggedIn()) {
                    liked = !liked;
                    Intent intent = LogInActivity.createLoginIntent(context);
                    ((Activity) context).startActivityForResult(intent, 102);
                } else {
                    requestLike(parameter);
                }
            }
            break;
            case R.id.shareBtnlayout: {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, video.getShareLink());
                Intent chooser = Intent.createChooser(shareIntent, "分享");
                context.startActivity(chooser);
            }
            break;
        }
    }

    @Override
    public void onFailure() {
        toggleLikeIcon();

        Toast.makeText(context, context.getString(R.string.api_respons_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {

        // If the user is no longer logged in, the flip is undone and the member-center page opens
        // with login required.
        if (!AppSession.isLoggedIn()) {
            toggleLikeIcon();
            NavigationRequest request = new NavigationRequest
                    (1, UrlUtils.MemberCenterUrls.getMemberCenterUrl());
            request.setLoginRequired(true);
            Navigator.navigate(request, ((Activity) context).getClass());
        } else {
            VideoActParameter parameter = new VideoActParameter();
            parameter.setAction("getVideoList");
            parameter.setChannelId(channelId);
            // Start and end are both position + 1, so exactly this row is requested: adapter
            // position 4 sends "5" and "5".
            parameter.setStartIndex(String.valueOf(position + 1));
            parameter.setEndIndex(String.valueOf(position + 1));
            requestVideoList(parameter);
        }

        // Runs after both branches; on the logged-out path it redraws what toggleLikeIcon just
        // set.
        if (liked) {
            mLikeBtn.setImageResource(R.drawable.ic_video_like_on);
        } else {
            mLikeBtn.setImageResource(R.drawable.ic_video_like_off);
        }
    }

    public final void toggleLikeIcon() {
        liked = !liked;
        if (liked) {
            mLikeBtn.setImageResource(R.drawable.ic_video_like_on);
        } else {
            mLikeBtn.setImageResource(R.drawable.ic_video_like_off);
        }
    }

    @Override
    public void onFailed() {
        Toast.makeText(context, context.getString(R.string.api_respons_error), Toast.LENGTH_SHORT).show();
    }

    public void bindVideoData(VideoListResult.Video video) {
        if (video == null) {
            return;
        }
        this.video = video;
        videoCategory.setText(video.getCategoryName() == null ? "" : video.getCategoryName());
        videoTitle.setText(video.getVideoName() == null ? "" : video.getVideoName());
        videoThumbnail.setController(FrescoLoader.buildController(
                videoThumbnail, video.getVideoPic() == null ? "" : video.getVideoPic(), 640.0F, 360.0F));
        peopleImg.setImageURI(video.getCategoryPic() == null ? "" : video.getCategoryPic());
        // Null counts become "0", but Integer.valueOf throws NumberFormatException on a
        // non-numeric string.
        viewsText.setText(NumberFormatUtil.formatCount
                (Integer.valueOf(video.getVideoView() == null ? "0" : video.getVideoView())));
        likeText.setText(NumberFormatUtil.formatCount
                (Integer.valueOf(video.getVideoLike() == null ? "0" : video.getVideoLike())));

        // A null or empty share link switches the icon and text colour and disables the layout, so
        // it gets no share clicks.
        if (video.getShareLink() != null && !video.getShareLink().isEmpty()) {
            shareBtn.setImageResource(R.drawable.ic_share_gray);
            // The getColor overload that takes a Theme exists from API 23; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mShareText.setTextColor(context.getResources().getColor(R.color.black, null));
            } else {
                mShareText.setTextColor(context.getResources().getColor(R.color.black));
            }
            mShareLayout.setEnabled(true);
        } else {
            shareBtn.setImageResource(R.drawable.ic_share_white_gray);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mShareText.setTextColor(context.getResources().getColor(R.color.video_list_not_share_text_color, null));
            } else {
                mShareText.setTextColor(context.getResources().getColor(R.color.video_list_not_share_text_color));
            }
            mShareLayout.setEnabled(false);
        }

        if (!video.isLike()) {
            liked = false;
            mLikeBtn.setImageResource(R.drawable.ic_video_like_off);
        } else {
            liked = true;
            mLikeBtn.setImageResource(R.drawable.ic_video_like_on);
        }
    }

    @Override
    public void onLoaded(VideoListResult result) {
        List<VideoListResult.VideoList> videoIdList = result.getVideoList();
        VideoListResult.Video video = videoIdList.get(0).getVideo().get(0);
        if (this.video == null || video == null
                || !String.valueOf(video.getVideoId()).equals(String.valueOf(this.video.getVideoId()))) {
            return;
        }
        bindVideoData(video);
    }

    public final void requestVideoList(VideoActParameter parameter) {
        // The presenter reports back to onLoaded on this holder.
        presenter.loadVideoList(parameter, this);
    }

    public final void requestLike(VideoActParameter parameter) {
        listener.trackVideo(parameter, this);
    }
}
