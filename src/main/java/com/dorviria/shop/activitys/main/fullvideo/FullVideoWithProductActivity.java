/*
 * Plays one live or product video full screen, in a YouTube player adapter or in a VideoView, with
 * a sliding overlay panel of buy, share and close buttons and a list of goods. onCreate finds the
 * views, then readIntentExtras fills the fields from the "live_item" parcelable, updateOverlay
 * schedules the panel's first slide 3 s later, and setupVideo picks the player and the buy label;
 * each step reads fields set by the one before. The expanded flag, shared by animatePanel,
 * rotateArrow and the arrow click, tracks whether the panel is open. Closing or buying finishes
 * with RESULT_CANCELED plus extras, and calling first asks for CALL_PHONE with request code 1.
 */
package com.dorviria.shop.activitys.main.fullvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.NetworkUtils;
import app.helpers.StringUtil;

import com.dorviria.mobile.domain.data.model.homepage.GoFBItemResult;
import com.dorviria.mobile.domain.data.model.homepage.LiveItemResult;
import com.dorviria.mobile.domain.data.model.homepagev2.VideoGood;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.common.tv.UrlIntentUnits;
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerAdapter;
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Serves as the YouTube player's listener and as the one click listener for every overlay control,
 * which onClick tells apart by view id.
 */
public class FullVideoWithProductActivity extends AppCompatActivity implements YoutubePlayerView.YoutubePlayerListener, View.OnClickListener
{
    public FrameLayout contentFrame;
    public ProgressBar progressBar;

    public ImageView openArrow;
    public RelativeLayout maskView;
    public RelativeLayout buyButtons, fbButton;
    public ImageView closeVideo;
    public TextView buyText;
    public VideoView videoView;
    public RelativeLayout globeView;
    public ImageView fullScreenExit;

    /**
     * Created with the activity on the main thread, so posted runnables run there; it holds the
     * delayed first slide that onDestroy clears.
     */
    public Handler handler = new Handler();
    /**
     * Non-null only when setupVideo took the YouTube path, so the lifecycle methods use it to tell
     * which player is active.
     */
    public YoutubePlayerAdapter youtubePlayer;

    public RecyclerView recyclerView;
    /**
     * True once the panel has slid open; only animatePanel's onAnimationEnd flips it, so it keeps
     * its old value while a slide runs.
     */
    public boolean expanded = false;

    //Intent Extras
    public String videoUrl;
    public String phoneNumber;
    /**
     * buyable and playerType are matched with contains("1") rather than equality, so any value
     * holding that digit counts.
     */
    public String buyable;
    public String actionType;
    public String productUrl;
    public String playerType;
    public LiveItemResult liveItem;
    public GoFBItemResult fbItem;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video_with_product);

        contentFrame = findViewById(R.id.content);
        progressBar = findViewById(R.id.progressBar);

        RelativeLayout rightPanel = findViewById(R.id.right_panel);
        openArrow = findViewById(R.id.open_arrow);
        maskView = findViewById(R.id.mask_view);
        globeView = findViewById(R.id.globe_view);
        fullScreenExit = findViewById(R.id.full_screen_exit);
        buyButtons = findViewById(R.id.buy_btns);
        fbButton = findViewById(R.id.fb_btn);
        closeVideo = findViewById(R.id.close_video);
        buyText = findViewById(R.id.buy_text);
        videoView = findViewById(R.id.video_view);

        recyclerView = findViewById(R.id.recyclerView);

        // Runs before updateOverlay and setupVideo because both read these fields, and after the
        // lookups above because it may fill the recycler view.
        readIntentExtras();
        updateOverlay();
        setupVideo();

        openArrow.setOnClickListener(this);
        fullScreenExit.setOnClickListener(this);
        contentFrame.setOnClickListener(this);
        buyButtons.setOnClickListener(this);
        fbButton.setOnClickListener(this);
        closeVideo.setOnClickListener(this);

        // These overwrite the visibility set by updateOverlay and setupVideo, so every button
        // starts hidden and taps on the frame and arrow do nothing until the first slide ends,
        // about 3.4 s in (3000 ms delay plus 400 ms animation).
        contentFrame.setClickable(false);
        openArrow.setClickable(false);
        buyButtons.setVisibility(View.INVISIBLE);
        closeVideo.setVisibility(View.INVISIBLE);
        fbButton.setVisibility(View.INVISIBLE);


    }

    @Override
    public void onDestroy()
    {
        // A null token removes every pending callback on this handler, including the delayed slide
        // posted by updateOverlay.
        handler.removeCallbacksAndMessages(null);
        if(youtubePlayer != null) youtubePlayer.stop();
        if(videoView != null) videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onError(String errorType)
    {
        // View changes go through runOnUiThread so they run on the main thread whichever thread
        // calls this; the player view is emptied and detached before the dialog appears.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                progressBar.setVisibility(View.GONE);
                youtubePlayer.getView().setOnTouchListener(null);
                contentFrame.removeAllViews();
                youtubePlayer.clearVideo();
            }
        });
        // The dialog's positive button finishes the activity, so confirming the error leaves this
        // screen.
        youtubePlayer.getView().post(new Runnable()
        {
            @Override
            public void run()
            {
                new MaterialDialog.Builder(FullVideoWithProductActivity.this)
                    .title(R.string.video_error_title).content(R.string.video_error_content)
                    .positiveText(R.string.text_sure).onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        finish();
                    }
                }).show();
            }
        });
    }

    /**
     * This and the following empty callbacks are not used; the UI reacts only to onStateChange,
     * onReady and onError.
     */
    @Override
    public void onVideoId(String videoId)
    {

    }

    @Override
    public void onCurrentSecond(double elapsedSeconds)
    {

    }

    @Override
    public void onPlaybackQualityChange(String playList)
    {

    }

    @Override
    public void onPlaybackRateChange(String videoId)
    {

    }

    @Override
    public void onVideoDuration(double duration)
    {

    }

    @Override
    public void onApiChange(String videoId)
    {

    }

    DecimalFormat formatter = new DecimalFormat("#,###");
    /**
     * Builds a fresh adapter on each call; a GridLayoutManager with span count 1 lays the goods
     * out as a single column.
     */
    public final void setupGoodList(List<VideoGood> goodList)
    {
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        liveGoodAdapter adapter = new liveGoodAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setGoods(goodList);
    }

    @Override
    public void onStateChange(YoutubePlayerView.PlayerState playerState)
    {
        // Each branch posts to the player view so the spinner changes on the main thread;
        // BUFFERING shows it and the other listed states hide it.
        switch(playerState)
        {
            case ENDED:
            case PLAYING:
                this.youtubePlayer.getView().post(new Runnable() {
                    public void run() {
                        FullVideoWithProductActivity.this.progressBar.setVisibility(View.GONE);
                    }
                });
                break;

            case PAUSED:
            case CUED:
            case NONE:
            case UNSTARTED:
                this.youtubePlayer.getView().post(new Runnable() {
                    public void run() {
                        FullVideoWithProductActivity.this.progressBar.setVisibility(View.GONE);
                    }
                });
                break;
            case BUFFERING:
                this.youtubePlayer.getView().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
    }

    /**
     * Passes fbItem to UrlIntentUnits; any exception is printed and swallowed, leaving the screen
     * open. The fb button is shown only when fbItem is non-null.
     */
    public final void shareToFb()
    {
        try
        {
            UrlIntentUnits.openProductItem(this, fbItem);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final boolean hasCallPermission()
    {
        return
            ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 1 must match the check in onRequestPermissionsResult, which retries openDialer
     * after a grant.
     */
    public final void requestCallPermission()
    {
        ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.CALL_PHONE}, 1);
    }
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.content:
            {
                // Each tap on the video frame toggles the globe overlay.
                if (globeView.getVisibility() == View.GONE)
                    globeView.setVisibility(View.VISIBLE);
                else
                    globeView.setVisibility(View.GONE);
                break;
            }
            case R.id.fb_btn:
                shareToFb();
                break;
            case R.id.open_arrow:
            {
                // expanded is passed on as animatePanel's expand flag: an open panel slides back
                // by the full_video_mask width and a closed one slides out by it.
                if (expanded)
                    animatePanel(0, - getResources().getDimension(R.dimen.full_video_mask), expanded);
                else
                    animatePanel(0, getResources().getDimension(R.dimen.full_video_mask), expanded);
                break;
            }
            case R.id.buy_btns:
            {
                // First match wins: a buyable item returns the product result, else a phone number
                // opens the dialer, else the last branch tries the product result;
                // sendProductResult returns at once unless productUrl is non-empty, so a tap can
                // do nothing.
                if(buyable != null && buyable.contains("1"))
                    sendProductResult();
                else if(StringUtil.isNotEmpty(this.phoneNumber))
                    openDialer();
                else if(!"".equals(actionType) && !"".equals(productUrl))
                    sendProductResult();
                break;
            }
            case R.id.close_video:
            {
                // Returns RESULT_CANCELED with only closevideo_bundle set; sendProductResult
                // returns the same code plus the action type and product URL.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("closevideo_bundle", true);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
                break;
            }
            case R.id.full_screen_exit:
            {
                // Finishes without setting a result.
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1)
        {
            // An empty grantResults, which Android delivers when the request is interrupted,
            // counts as denied.
            boolean isGet = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (isGet)
            {
                openDialer();
            }
            else
            {
                // On denial a short toast is shown and the permission is not requested again.
                Toast.makeText(this, "無法取得撥打電話授權", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReady()
    {
        // Posted to the player view so it runs on the main thread; hides the spinner and calls the
        // adapter's release.
        this.youtubePlayer.getView().post(new Runnable()
        {
            @Override
            public void run()
            {
                progressBar.setVisibility(View.GONE);
                youtubePlayer.release();
            }
        });
    }

    /**
     * Reads expanded before animatePanel's end flips it: a closed panel turns the arrow from 0 to
     * 180 degrees about its centre, an open one from 180 to 360, and setFillAfter keeps the final
     * angle.
     */
    public final void rotateArrow(View view)
    {
        if (!expanded)
        {
            RotateAnimation rotateAnimation =
                    new RotateAnimation(0,180f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(400);
            rotateAnimation.setFillAfter(true);
            view.startAnimation(rotateAnimation);
        }
        else
        {
            RotateAnimation rotateAnimation =
                    new RotateAnimation(180f,360f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(400);
            rotateAnimation.setFillAfter(true);
            view.startAnimation(rotateAnimation);
        }
    }

    /**
     * Slides maskView horizontally over 400 ms; expand is the panel state at the call, true
     * meaning open and now closing. Taps on the arrow and video frame are disabled until the slide
     * ends so a second tap cannot start an overlapping slide.
     */
    public final void animatePanel(float fromXDelta, float toXDelta, final boolean expand)
    {
        openArrow.setClickable(false);
        contentFrame.setClickable(false);
        TranslateAnimation animation;
        animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        animation.setFillAfter(true);
        rotateArrow(openArrow);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                // A closing slide hides the buttons at once; an opening slide shows fb only with
                // an fbItem and buy only for a buyable item or one with a phone number.
                if (expand)
                {
                    buyButtons.setVisibility(View.INVISIBLE);
                    fbButton.setVisibility(View.INVISIBLE);
                    closeVideo.setVisibility(View.INVISIBLE);
                }
                else
                {
                    if (fbItem != null) fbButton.setVisibility(View.VISIBLE);
                    if ((buyable != null && buyable.contains("1")) || StringUtil.isNotEmpty(phoneNumber))
                        buyButtons.setVisibility(View.VISIBLE);
                    closeVideo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // expanded ends as the opposite of the state the slide started from.
                if (expand) expanded = false;
                else expanded = true;
                // setFillAfter keeps only the drawn offset, so the end position goes into fresh
                // layout params before the animation is cleared. Example with a 200 px mask:
                // opening (0 to 200) gives leftMargin 200 and rightMargin -200; closing (0 to
                // -200) has a positive difference and resets both margins to 0.
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(maskView.getWidth(), maskView.getHeight());
                if(fromXDelta- toXDelta > 0)
                {
                    layout.rightMargin = 0;
                    layout.leftMargin = 0;
                }
                else
                {
                    layout.rightMargin += fromXDelta- toXDelta;
                    layout.leftMargin += toXDelta - fromXDelta;
                }
                maskView.setLayoutParams(layout);
                maskView.clearAnimation();
                openArrow.setClickable(true);
                contentFrame.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        animation.setDuration(400);
        maskView.startAnimation(animation);
        animation.startNow();
    }

    public final void setupVideo()
    {
        contentFrame.removeAllViews();
        // A playerType holding "1" or "youtube" selects the YouTube adapter; anything else, null
        // included, plays videoUrl in the VideoView.
        if (playerType != null && (playerType.contains("1") || playerType.contains("youtube")))
        {
            // On the YouTube path the spinner is shown only on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) progressBar.setVisibility(View.VISIBLE);
            else progressBar.setVisibility(View.GONE);
            youtubePlayer = new YoutubePlayerAdapter(this, false);
            contentFrame.addView(youtubePlayer.getView());
            youtubePlayer.updateAutoPlayerHeight(this);
            youtubePlayer.loadVideo(videoUrl, this);
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            videoView.setVideoPath(videoUrl);
            videoView.requestFocus();
            // The spinner stays up until the media is prepared; after that, buffering-start info
            // shows it and buffering-end or first-frame info hides it, and returning true marks
            // those codes handled.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer)
                {
                    progressBar.setVisibility(View.GONE);
                    videoView.start();
                    mediaPlayer. setOnInfoListener (new MediaPlayer.OnInfoListener()
                    {
                        @Override
                        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1)
                        {
                            switch (i)
                            {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                progressBar.setVisibility(View.VISIBLE);
                                return true;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                progressBar.setVisibility(View.GONE);
                                return true;
                            }
                            return false;
                        }
                    });
                }
            });
            // Returning false lets VideoView go on with its own error handling once the spinner is
            // hidden.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1)
                {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            });
        }

        // Same order as the buy click: a buyable item gets the buy label, else a phone number gets
        // the call label, else the button is removed with GONE.
        if(buyable != null && buyable.contains("1"))
        {
            buyButtons.setVisibility(View.VISIBLE);
            buyText.setText(R.string.action_buy);
        }
        else if(StringUtil.isNotEmpty(phoneNumber))
        {
            buyButtons.setVisibility(View.VISIBLE);
            buyText.setText(R.string.action_phone);
        }
        else
        {
            buyButtons.setVisibility(View.GONE);
        }
    }

    public final void updateOverlay()
    {
        if(fbItem != null)
            fbButton.setVisibility(View.VISIBLE);
        else
            fbButton.setVisibility(View.INVISIBLE);
        // The arrow cannot be tapped before this slide ends, so expanded is still false when it
        // runs and it opens the panel.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                animatePanel(0, getResources().getDimension(R.dimen.full_video_mask), expanded);
            }
        }, 3000);

        // The globe is hidden 3.5 s in, half a second after the panel starts sliding, but only if
        // it is visible now.
        if (globeView.getVisibility() == View.VISIBLE)
        {
            globeView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    globeView.setVisibility(View.GONE);
                }
            }, 3500);
        }
    }

    public final void sendProductResult()
    {
        // A null or empty productUrl makes this a no-op and the video keeps playing.
        if (StringUtil.isNotEmpty(productUrl))
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("product_action_type_bundle", actionType);
            bundle.putString("producturl_bundle", productUrl);
            bundle.putBoolean("closevideo_bundle", true);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    public final void openDialer()
    {
        if(phoneNumber==null) return;

        // Without the permission it sends the request and returns; onRequestPermissionsResult
        // calls back in after a grant.
        if (!hasCallPermission())
        {
            requestCallPermission();
            return;
        }
        try
        {
            // A failure to start the call intent is printed and ignored.
            startActivity(NetworkUtils.createCallIntent(this.phoneNumber));
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (youtubePlayer != null)
        {
            youtubePlayer.pause(); youtubePlayer.stopPlayback();
        }
        // Both players pause, and both resume in onResume.
        if(videoView != null)videoView.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Only one player restarts: the YouTube adapter when it exists, otherwise the VideoView.
        if (youtubePlayer != null)
        {
            youtubePlayer.resume();
            youtubePlayer.release();
        }
        else if (videoView != null) videoView.start();
    }

    public final void readIntentExtras()
    {
        // A missing intent ends the screen; missing extras or a missing live_item just return,
        // leaving every field null.
        if (getIntent() == null)
        {
            finish();
            return;
        }
        if(getIntent().getExtras() == null) return;
        liveItem = getIntent().getExtras().getParcelable("live_item");
        if(liveItem == null)return;
        videoUrl = liveItem.getLiveLink();
        playerType = liveItem.getPlayer();

        /** 增加產品連結Link判斷,有設定直接帶入actionType */
        String productLink = liveItem.getProductLink();
        // A non-empty product link wins and sets actionType "1". A null link falls through to the
        // goods.
        if (StringUtil.isNotEmpty(liveItem.getProductLink())) {
            actionType = "1";
            productUrl = liveItem.getProductLink();
        }else if (liveItem.getVideoGoods().size() > 0) {
            // With several goods, the strictly highest SALE_PRICE supplies actionType and
            // productUrl, and ties keep the earlier good. Example: "1,200" and "980" parse to 1200
            // and 980, so the first good wins. Because goodPrice starts at 0, all-zero prices set
            // neither field, and a price that is not a whole number once commas are removed throws
            // NumberFormatException.
            long goodPrice = 0;
            if (liveItem.getVideoGoods().size() > 1) {
                // use the action of the highest-priced good
                for (int i = 0; i < liveItem.getVideoGoods().size(); i++) {
                    String salePrice = liveItem.getVideoGoods().get(i).getSALE_PRICE();
                    long price = Long.valueOf(salePrice.replaceAll(",",""));
                    if (price > goodPrice) {
                        actionType = liveItem.getVideoGoods().get(i).getAction().getActionType();
                        productUrl = liveItem.getVideoGoods().get(i).getAction().getActionValue();
                        goodPrice = price;
                    }
                }
            } else {
                actionType = liveItem.getVideoGoods().get(0).getAction().getActionType();
                productUrl = liveItem.getVideoGoods().get(0).getAction().getActionValue();
            }
        }

        // These are read whichever branch ran above.
        buyable = liveItem.getBuyable();
        phoneNumber = liveItem.getPhoneNumber();
        this.fbItem = liveItem.getGoFB();
        List<VideoGood> videoGoods = liveItem.getVideoGoods();
        // Goods are listed whenever there is at least one, even when a product link already set
        // the action.
        if(liveItem.getVideoGoods().size() > 0) setupGoodList(liveItem.getVideoGoods());
    }
}
