/*
 * Plays one item's live video full screen, either in an embedded YouTube player or in a native
 * VideoView, under a sliding panel that shows the product's image, title and price. onCreate binds
 * the views and then runs readIntentExtras, bindProductInfo and setupPlayer in that order, because
 * the last two read the fields the first fills from the "live_item" parcelable. All taps go
 * through one onClick switch. Buying or closing ends the activity with RESULT_CANCELED and the
 * extras "producturl_bundle" and "closevideo_bundle" for the caller to read. The shared flag
 * panelOpen changes only when a slide animation ends, and rotateArrow reads it before that change.
 */
package com.dorviria.shop.activitys.main;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorviria.mobile.domain.data.model.homepage.GoFBItemResult;
import com.dorviria.mobile.domain.data.model.homepage.LiveItemResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.common.tv.UrlIntentUnits;
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerAdapter;
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerView;

import app.helpers.NetworkUtils;

import java.text.DecimalFormat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.core.content.ContextCompat;

/**
 * Receives YouTube player callbacks as its own listener and handles every view click in one switch
 * on the view id.
 */
public class FullVideoWithProductActivity
        extends AppCompatActivity
        implements YoutubePlayerView.YoutubePlayerListener, View.OnClickListener {

    /**
     * Video source given to whichever player setupPlayer picks; readIntentExtras leaves this and
     * the following string fields null when the intent has no extras or no live_item.
     */
    public String liveLink;
    /**
     * A value containing "1" or "youtube" selects the YouTube adapter; anything else selects the
     * native VideoView.
     */
    public String playerType;
    /**
     * A value containing "1" makes the buy button purchase directly; otherwise it dials
     * phoneNumber.
     */
    public String buyable;
    public String productUrl;
    public String phoneNumber;
    /**
     * When null, the Facebook button stays hidden, both in bindProductInfo and when the panel
     * slides open.
     */
    public GoFBItemResult fbItem;

    // UI
    public FrameLayout contentLayout;
    public ProgressBar progressBar;
    public ImageView openArrow;
    public RelativeLayout maskView;
    public RelativeLayout globeView;
    public ImageView fullScreenExit;
    public SimpleDraweeView productImage;
    public TextView productTitle;
    public TextView productPrice;
    public RelativeLayout cellView;
    public RelativeLayout buyButtons;
    public RelativeLayout fbButton;
    public ImageView closeVideo;
    public ImageView buyIcon;
    public TextView buyText;
    public TextView priceMark;
    public VideoView videoView;

    /**
     * Stays null on the VideoView path, so each lifecycle method checks it before use.
     */
    public YoutubePlayerAdapter youtubePlayer;
    public LiveItemResult liveItem;
    /**
     * Carries the delayed slide-in posted by bindProductInfo; onDestroy clears it.
     */
    public Handler handler;
    /**
     * True while the panel is slid open; it starts false, so the first slide opens the panel.
     */
    public boolean panelOpen;

    /**
     * Groups thousands with commas, e.g. 12500 is shown as "12,500".
     */
    public DecimalFormat priceFormat = new DecimalFormat("#,###");

    public FullVideoWithProductActivity() {
        // A Handler built with no Looper uses the current thread's looper, here the thread that
        // constructs the activity.
        handler = new Handler();
        panelOpen = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video_with_product);

        // 初始化元件
        contentLayout = findViewById(R.id.content);
        progressBar = findViewById(R.id.progressBar);
        RelativeLayout rightPanel = findViewById(R.id.right_panel);
        openArrow = findViewById(R.id.open_arrow);
        maskView = findViewById(R.id.mask_view);
        globeView = findViewById(R.id.globe_view);
        fullScreenExit = findViewById(R.id.full_screen_exit);
        productImage = findViewById(R.id.product_image);
        productTitle = findViewById(R.id.product_title);
        productPrice = findViewById(R.id.product_price);
        cellView = findViewById(R.id.cell);
        buyButtons = findViewById(R.id.buy_btns);
        fbButton = findViewById(R.id.fb_btn);
        closeVideo = findViewById(R.id.close_video);
        buyIcon = findViewById(R.id.bag_image);
        buyText = findViewById(R.id.buy_text);
        priceMark = findViewById(R.id.price_mark);
        videoView = findViewById(R.id.video_view);

        // Must run first: bindProductInfo reads liveItem, and setupPlayer reads playerType,
        // buyable and phoneNumber.
        readIntentExtras();
        bindProductInfo();
        setupPlayer();

        openArrow.setOnClickListener(this);
        fullScreenExit.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        buyButtons.setOnClickListener(this);
        fbButton.setOnClickListener(this);
        closeVideo.setOnClickListener(this);

        // setOnClickListener makes a view clickable, so these calls must come after it; clicks
        // stay off until the first slide ends and slidePanel turns them back on.
        contentLayout.setClickable(false);
        openArrow.setClickable(false);
        cellView.setOnClickListener(this);
        // Overrides whatever visibility setupPlayer chose for the buy buttons; onAnimationStart
        // makes these views visible again when the panel opens.
        buyButtons.setVisibility(View.INVISIBLE);
        closeVideo.setVisibility(View.INVISIBLE);
        fbButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the YouTube path needs stopping here.
        if (youtubePlayer != null) {
            youtubePlayer.pause();
            youtubePlayer.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (youtubePlayer != null) {
            youtubePlayer.resume();
            youtubePlayer.release();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending 3-second slide-in so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (youtubePlayer != null) {
            youtubePlayer.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the current panelOpen as "showing": when open, it slides back by the mask
            // dimension; when closed, it slides forward by the same distance.
            case R.id.open_arrow:
                if (panelOpen) {
                    slidePanel(0, -getResources().getDimension(R.dimen.full_video_mask), panelOpen);
                } else {
                    slidePanel(0, getResources().getDimension(R.dimen.full_video_mask), panelOpen);
                }
                break;
            case R.id.full_screen_exit:
                finish();
                break;
            case R.id.content:
                // Tapping the video toggles the globe overlay between visible and gone.
                if (globeView.getVisibility() == View.GONE) {
                    globeView.setVisibility(View.VISIBLE);
                } else {
                    globeView.setVisibility(View.GONE);
                }
                break;
            case R.id.buy_btns:
                // Same buyable test as setupPlayer, so the action matches the icon and text shown
                // on the button.
                if (buyable.contains("1")) {
                    buyProduct();
                } else {
                    dialPhone();
                }
                break;
            case R.id.fb_btn:
                openFbPage();
                break;
            case R.id.close_video:
                // Carries only the close flag, so the caller can tell a close from a purchase,
                // which also adds the product URL.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("closevideo_bundle", true);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.cell:
                // The product cell acts only for directly buyable items; for phone items a tap
                // does nothing.
                if (buyable.contains("1")) {
                    buyProduct();
                }
                break;
        }
    }

    @Override
    public void onError(String error) {
        // Cleanup goes through runOnUiThread because the player may report errors off the UI
        // thread; it hides the spinner and removes the player's view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                youtubePlayer.getView().setOnTouchListener(null);
                contentLayout.removeAllViews();
                youtubePlayer.clearVideo();
            }
        });

        // Shows the error dialog through the player view's queue; confirming it closes the
        // activity.
        youtubePlayer.getView().post(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(FullVideoWithProductActivity.this)
                        .title(com.dorviria.shop.activitys.R.string.video_error_title)
                        .content(com.dorviria.shop.activitys.R.string.video_error_content)
                        .positiveText(com.dorviria.shop.activitys.R.string.text_sure)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onVideoId(String action) {

    }

    @Override
    public void onCurrentSecond(double second) {

    }

    @Override
    public void onVideoDuration(double duration) {

    }

    @Override
    public void onPlaybackRateChange(String videoId) {

    }

    @Override
    public void onApiChange(String s) { }

    @Override
    public void onPlaybackQualityChange(String s) { }

    @Override
    public void onStateChange(final YoutubePlayerView.PlayerState playerState) {
        // Only BUFFERING shows the spinner; every other state hides it, each posted to the view so
        // it runs on the UI thread.
        switch (playerState) {
            case UNSTARTED:
            case ENDED:
            case PLAYING:
            case PAUSED:
            case CUED:
            case NONE:
                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                break;
            case BUFFERING:
                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
    }

    @Override
    public void onReady() {
        // On readiness the spinner is hidden and release is called on the adapter, both on the UI
        // thread.
        youtubePlayer.getView().post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                youtubePlayer.release();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches requestCallPermission. If granted, dialPhone is called again and
        // now passes its permission check; if denied, a short toast is shown.
        if (requestCode == 1) {
            boolean permitted = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (permitted) {
                dialPhone();
            } else {
                Toast.makeText(this, "\u7121\u6cd5\u53d6\u5f97\u64a5\u6253\u96fb\u8a71\u6388\u6b0a", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 依播放器類型使用 YouTube 播放器或原生 VideoView </br>
     */
    public final void setupPlayer() {
        // Clears earlier children so repeated calls do not stack player views.
        contentLayout.removeAllViews();
        if (playerType.contains("1") || playerType.contains("youtube")) {
            // The spinner is shown while loading only on API 21 and above; older versions skip it.
            if (Build.VERSION.SDK_INT >= 21) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            youtubePlayer = new YoutubePlayerAdapter(this, false);
            contentLayout.addView(youtubePlayer.getView());
            youtubePlayer.updateAutoPlayerHeight(this);
            youtubePlayer.loadVideo(liveLink, this);
        } else {
            // The spinner covers the time until onPrepared, which hides it and starts playback.
            progressBar.setVisibility(View.VISIBLE);
            videoView.setVideoPath(liveLink);
            videoView.requestFocus();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressBar.setVisibility(View.GONE);
                    videoView.start();
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // Buffering start shows the spinner, while buffering end and first
                            // rendered frame hide it; returning true marks these events handled,
                            // and other events return false.
                            switch (what) {
                                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                    progressBar.setVisibility(View.VISIBLE);
                                    return true;
                                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                    progressBar.setVisibility(View.GONE);
                                    return true;
                                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                    progressBar.setVisibility(View.GONE);
                                    return true;
                            }
                            return false;
                        }
                    });
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            });
        }

        // Chooses the button mode: direct buy with a bag icon, else a phone icon when a number
        // exists, else the button is gone.
        if (buyable.contains("1")) { //直接購買
            buyIcon.setImageResource(R.drawable.ic_shop_bag);
            buyButtons.setVisibility(View.VISIBLE);
            buyText.setText(R.string.action_buy);
        } else {
            if (phoneNumber == null || phoneNumber.length() == 0) {
                buyButtons.setVisibility(View.GONE);
            } else {
                buyIcon.setImageResource(R.drawable.ic_phone);
                buyButtons.setVisibility(View.VISIBLE);
                buyText.setText(R.string.action_phone);
            }
        }
    }

    /**
     * 檢查使用者是否予明電話授權
     */
    public final boolean hasCallPermission() {
        // True only if CALL_PHONE is already granted; dialPhone checks this before starting a
        // call.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 詢問使用者是否詢問電話權限
     */
    public final void requestCallPermission() {
        // Uses request code 1, which onRequestPermissionsResult checks to retry dialing.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    /**
     * 購買產品 </br>
     */
    public final void buyProduct() {
        // A null URL makes this a no-op and leaves the activity open.
        if (productUrl == null) {
            return;
        }
        // Hands the product URL back to the caller with the close flag instead of opening it here.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("producturl_bundle", productUrl);
        bundle.putBoolean("closevideo_bundle", true);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    public final void openFbPage() {
        // Failures are only printed; the user sees nothing.
        try {
            UrlIntentUnits.openProductItem(this, fbItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 程式開啟電話 </br>
     */
    public final void dialPhone() {
        // A null number does nothing.
        if (phoneNumber == null) {
            return;
        }
        // Without permission it only asks and returns; the call is placed later from
        // onRequestPermissionsResult once access is granted.
        if (!hasCallPermission()) {
            requestCallPermission();
            return;
        }
        try {
            Intent intent = NetworkUtils.createCallIntent(phoneNumber);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindProductInfo() {
        productImage.setImageURI(liveItem.getThumbnailPic());
        productTitle.setText(liveItem.getGoodsName());
        // An empty sale price hides both the price and its mark.
        if (liveItem.getSalePrice().equals("")) {
            priceMark.setVisibility(View.INVISIBLE);
            productPrice.setVisibility(View.INVISIBLE);
        } else {
            // The price must be an integer string, e.g. "12500" becomes 12500 and is shown as
            // "12,500"; any other text makes Integer.valueOf throw NumberFormatException.
            int priceValue = Integer.valueOf(liveItem.getSalePrice());
            String priceNt = priceFormat.format(priceValue);
            productPrice.setText(priceNt);
            priceMark.setVisibility(View.VISIBLE);
            productPrice.setVisibility(View.VISIBLE);
        }
        if (fbItem == null)
            fbButton.setVisibility(View.INVISIBLE);

        // After 3000 ms the panel opens on its own: panelOpen is still false, so "showing" is
        // false, the buttons appear, and panelOpen becomes true at the end.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slidePanel(0, getResources().getDimension(R.dimen.full_video_mask), panelOpen);
            }
        }, 3000);

        // The globe overlay, if visible at start, hides itself 3500 ms later.
        if (globeView.getVisibility() == View.VISIBLE) {
            globeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    globeView.setVisibility(View.GONE);
                }
            }, 3500);
        }
    }

    public final void readIntentExtras() {
        // A missing intent ends the activity; missing extras or item only return early and leave
        // the fields null.
        if (getIntent() == null) {
            finish();
            return;
        }
        if (getIntent().getExtras() == null) {
            return;
        }
        liveItem = getIntent().getExtras().getParcelable("live_item");
        if (liveItem == null) {
            return;
        }
        liveLink = liveItem.getLiveLink();
        playerType = liveItem.getPlayer();
        productUrl = liveItem.getProductLink();
        buyable = liveItem.getBuyable();
        phoneNumber = liveItem.getPhoneNumber();
        fbItem = liveItem.getGoFB();
    }

    /**
     * Turns clicks off for the 400 ms slide so taps cannot start overlapping animations;
     * onAnimationEnd turns them back on.
     */
    public final void slidePanel(float fromLeft, float toLeft, final boolean showing) {
        openArrow.setClickable(false);
        contentLayout.setClickable(false);
        TranslateAnimation animation = new TranslateAnimation(fromLeft, toLeft, 0, 0);
        animation.setFillAfter(true);
        // Called before panelOpen flips at the end, so the arrow turns according to the state
        // before the slide.
        rotateArrow(openArrow);
        final float finalFromLeft = fromLeft;
        final float finalToLeft = toLeft;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Inverts the state that was passed in: sliding an open panel closes it, and
                // sliding a closed panel opens it.
                if (showing) {
                    panelOpen = false;
                } else {
                    panelOpen = true;
                }
                RelativeLayout.LayoutParams maskLayoutParams =
                        new RelativeLayout.LayoutParams(maskView.getWidth(), maskView.getHeight());
                // Makes the moved position last in the layout. For an opening slide from 0 to +d,
                // the else branch sets leftMargin d and rightMargin -d; for a closing slide from 0
                // to -d, 0 - (-d) > 0, so both margins reset to 0.
                if (finalFromLeft - finalToLeft > 0) {
                    maskLayoutParams.rightMargin = 0;
                    maskLayoutParams.leftMargin = 0;
                } else {
                    maskLayoutParams.rightMargin += finalFromLeft - finalToLeft;
                    maskLayoutParams.leftMargin += finalToLeft - finalFromLeft;
                }
                maskView.setLayoutParams(maskLayoutParams);
                // Clearing the filled-after animation leaves the new margins alone in control of
                // the mask's position.
                maskView.clearAnimation();
                openArrow.setClickable(true);
                contentLayout.setClickable(true);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Hiding happens at the start of a closing slide, and showing at the start of an
                // opening one; the Facebook button is shown only if fbItem exists.
                if (showing) {
                    buyButtons.setVisibility(View.INVISIBLE);
                    fbButton.setVisibility(View.INVISIBLE);
                    closeVideo.setVisibility(View.INVISIBLE);
                } else {
                    if (fbItem != null)
                        fbButton.setVisibility(View.VISIBLE);
                    buyButtons.setVisibility(View.VISIBLE);
                    closeVideo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(400);
        maskView.startAnimation(animation);
        animation.startNow();
    }

    public final void rotateArrow(View panelArrow) {
        // A closed panel turns the arrow from 0 to 180 degrees, and an open one turns it from 180
        // to 360; fillAfter keeps the final angle.
        if (!panelOpen) {
            RotateAnimation rotateAnimation =
                    new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(400);
            rotateAnimation.setFillAfter(true);
            panelArrow.startAnimation(rotateAnimation);
        } else {
            RotateAnimation rotateAnimation =
                    new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(400);
            rotateAnimation.setFillAfter(true);
            panelArrow.startAnimation(rotateAnimation);
        }
    }

}
