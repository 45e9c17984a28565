/*
 * Plays a video full screen, using a YoutubePlayerAdapter when the launching Intent's player type
 * names YouTube and a plain VideoView otherwise. onCreate binds the views, copies the Intent
 * extras into fields with readIntentExtras, then calls setupPlayer, which builds the player and
 * decides which overlay buttons to show; setupPlayer and the click handlers read those fields, so
 * readIntentExtras must run first. The action button either hands the product URL back to the
 * caller and finishes, or dials the stored phone number after asking for CALL_PHONE permission.
 * YoutubePlayerListener callbacks drive the progress bar, show an error dialog, and close the
 * screen when playback ends. A button toggles between portrait and landscape, and after each
 * configuration change rotation is handed back to the sensor.
 */
package com.dorviria.shop.activitys.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorviria.mobile.domain.data.model.homepage.GoFBItemResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.common.tv.UrlIntentUnits;
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerAdapter;
import com.dorviria.shop.activitys.components.ytplayer.YoutubePlayerView;

import app.helpers.NetworkUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class MomoVideoFullscreenActivity extends AppCompatActivity implements YoutubePlayerView.YoutubePlayerListener {
    public VideoView videoView;
    public YoutubePlayerAdapter youtubePlayer;

    /**
     * Filled by readIntentExtras. playerType selects the player, buyable chooses buy or call for
     * the action button, and live picks the adapter flag and whether the action button gets a
     * bottom margin.
     */
    public String videoUrl;
    public String playerType;
    public String productActionType;
    public String productUrl;
    /**
     * When non-null, the fans button is shown and this item is what openFbPage opens.
     */
    public GoFBItemResult fbItem;
    public boolean live;
    public String buyable;
    public String phoneNumber;

    @BindView(R.id.content)
    public FrameLayout contentView;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.actionBtn)
    public ImageView actionBtn;
    @BindView(R.id.fans_icon) public ImageView fansBtn;

    @BindView(R.id.reduceScreenBtn)
    public ImageView reduceScreenBtn;

    /**
     * One handler serves all four buttons; the generated binding routes each click here, and the
     * branch is chosen by view id.
     */
    @OnClick({R.id.backBtn, R.id.actionBtn, R.id.fans_icon, R.id.reduceScreenBtn})
    public void clickBtn(View v) {
        switch (v.getId()) {
            case R.id.backBtn:

                finish();
                break;
            case R.id.actionBtn:
                // Any buyable value containing "1", such as "1" or "01", takes the buy path; every
                // other value takes the call path.
                if (buyable.contains("1")) { // 可購買
                    finishWithProduct();
                } else {
                    dialPhone();
                }
                break;
            case R.id.reduceScreenBtn:
                // Rotation is toggled by requesting the opposite fixed orientation.
                // onConfigurationChanged later sets SENSOR again, so the device can rotate freely
                // after the toggle.
                int ori = getResources().getConfiguration().orientation; //获取屏幕方向
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    //竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.fans_icon:
                openFbPage();
                break;
        }
    }

    /**
     * 點選 action btn，回傳商品，finish
     */
    public final void finishWithProduct() {
        // With no product URL the click does nothing and the screen stays open.
        if (productUrl == null)
            return;
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("product_action_type_bundle", productActionType);
        bundle.putString("producturl_bundle", productUrl);
        result.putExtras(bundle);
        // The caller receives RESULT_CANCELED with the action type and URL under the same keys
        // readIntentExtras reads them from.
        setResult(RESULT_CANCELED, result);
        finish();
    }

    /**
     * 不可購買，打電話
     */
    public final void dialPhone() {
        // With no phone number the click does nothing.
        if (phoneNumber == null)
            return;

        // When the permission is missing, the request is made and dialling stops here.
        // onRequestPermissionsResult calls dialPhone again after a grant, and this check then
        // passes.
        if (!hasCallPermission()) {
            requestCallPermission();
            return;
        }

        try {
            // Any exception while starting the call Intent, such as having no activity to handle
            // it, is only printed, and the screen stays as it is.
            startActivity(NetworkUtils.createCallIntent(phoneNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void readIntentExtras() {

        // The video URL is the one required extra. Without it the activity finishes, and onCreate
        // checks isFinishing so that setupPlayer is skipped.
        if (getIntent() == null || getIntent().getStringExtra("urlcode_bundle") == null) {
            finish();
            return;
        }
        videoUrl = getIntent().getStringExtra("urlcode_bundle");
        playerType = getIntent().getStringExtra("player_bundle");
        productActionType = getIntent().getStringExtra("product_action_type_bundle");
        productUrl = getIntent().getStringExtra("producturl_bundle");
        buyable = getIntent().getStringExtra("buyable_bundle");
        // live falls back to false when the extra is absent, while absent string extras leave
        // their fields null.
        live = getIntent().getBooleanExtra("islive_bundle", false);
        phoneNumber = getIntent().getStringExtra("phone_bundle");

        fbItem = getIntent().getParcelableExtra("fburl_bundle");

    }

    @Override
    public void onCurrentSecond(double second) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //检测屏幕的方向：纵向或横向
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏

            reduceScreenBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_screen_zoomin));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(params);

        }
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏

            reduceScreenBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_screen_zoomout));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            contentView.setLayoutParams(params);

        }

        // The YouTube player works out its height again for the new screen size.
        if (playerType.contains("1") || playerType.contains("youtube")) {
            if(youtubePlayer != null)
                youtubePlayer.updateAutoPlayerHeight(this);
        }

        // After the toggle button has requested a fixed orientation, SENSOR is requested 300 ms
        // later so the device can rotate on its own again. When the request is already SENSOR,
        // nothing is scheduled.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            Handler handler = new Handler();
            handler.postDelayed(
                    () -> MomoVideoFullscreenActivity.this.allowSensorOrientation(),
                    300
            );
        }

    }

    private void allowSensorOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livevideofullscreen);
        // Binding follows setContentView so that the @BindView fields exist before
        // readIntentExtras and setupPlayer touch them.
        ButterKnife.bind(this);

        readIntentExtras();
        if (isFinishing())
            return;
        setupPlayer();

    }


    public final void setupPlayer() {
        // Any earlier player view is removed first, so a repeated call does not stack two players.
        contentView.removeAllViews();

        // A player type containing "1" or "youtube" selects the YouTube adapter; any other value,
        // including null, falls through to VideoView.
        if (playerType != null && playerType.contains("1") || playerType != null && playerType.contains("youtube")) {

            // For YouTube the spinner is shown only on Lollipop and later; older versions hide it
            // from the start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setVisibility(View.VISIBLE);
            }
            else {
                progressBar.setVisibility(View.GONE);
            }

            // The adapter's boolean is the inverse of live: false for a live stream, true
            // otherwise.
            if(live)
                youtubePlayer = new YoutubePlayerAdapter(this, false);
            else
                youtubePlayer = new YoutubePlayerAdapter(this, true);


            // The adapter's view is detached from any previous parent first, because addView
            // throws when the child already has a parent.
            ViewGroup playerParent = (ViewGroup)youtubePlayer.getView().getParent();
            if (playerParent != null)
                playerParent.removeView(youtubePlayer.getView());
            contentView.addView(youtubePlayer.getView());
            youtubePlayer.updateAutoPlayerHeight(this);
            youtubePlayer.loadVideo(videoUrl, this);

        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            videoView = new VideoView(this);
            contentView.addView(videoView);
            videoView.setVideoPath(videoUrl);
            videoView.requestFocus();
            // The spinner stays up until the media is prepared. Playback then starts, and an info
            // listener shows or hides the spinner around buffering.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Called when the video is ready to play.

                    progressBar.setVisibility(View.GONE);
                    videoView.start();

                    player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // Buffering start, buffering end and rendering start return true as
                            // handled; every other code returns false.
                            switch (what) {
                                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                    progressBar.setVisibility(View.VISIBLE);
                                    break;
                                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                    progressBar.setVisibility(View.GONE);
                                    break;
                                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                    progressBar.setVisibility(View.GONE);
                                    break;
                                default:
                                    return false;
                            }


                            return true;
                        }
                    });
                }
            });

            // The spinner is hidden and false is returned, leaving the error to VideoView's
            // default handling.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            });
        }

        // A buyable video shows the buy icon. Otherwise the call icon appears only for a non-empty
        // phone number, and the button is hidden when there is none.
        if (buyable.contains("1")) { // 可購買
            actionBtn.setImageResource(R.drawable.ic_video_buy);
            actionBtn.setVisibility(View.VISIBLE);
        } else {
            if (phoneNumber == null || phoneNumber.length() == 0) {
                actionBtn.setVisibility(View.GONE);
            }
            else {
                actionBtn.setImageResource(R.drawable.ic_video_call);
                actionBtn.setVisibility(View.VISIBLE);
            }
        }

        if (fbItem != null)
            fansBtn.setVisibility(View.VISIBLE);
        else
            fansBtn.setVisibility(View.GONE);

        // For non-live video the action button is lifted by one eighth of the screen height. For
        // example, a 1920 px tall display gives a 240 px bottom margin.
        if (!live) {
            LinearLayout.LayoutParams lpb = (LinearLayout.LayoutParams) actionBtn.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int h = dm.heightPixels;
            lpb.setMargins(0,0, 0, h / 8);
            actionBtn.setLayoutParams(lpb);
        }
    }

    @Override
    public void onVideoId(String videoId) {
    }

    @Override
    public void onPlaybackQualityChange(String title) {
    }

    @Override
    public void onPlaybackRateChange(String author) {
    }

    /**
     * Cleanup runs on the UI thread: the spinner, the touch listener and the player view are
     * removed and the video is cleared. A confirmation dialog is then posted on the player view,
     * and tapping its positive button closes the screen.
     */
    @Override
    public void onError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This code will always run on the UI thread, therefore it is safe to modify UI elements.

                progressBar.setVisibility(View.GONE);
                youtubePlayer.getView().setOnTouchListener(null);
                contentView.removeAllViews();

                youtubePlayer.clearVideo();
            }
        });

        youtubePlayer.getView().post(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(MomoVideoFullscreenActivity.this)

                        .title(R.string.video_error_title)
                        .content(R.string.video_error_content)
                        .positiveText(R.string.text_sure)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onApiChange(String videoId) {

    }

    @Override
    public void onReady() {
        // Once the player reports ready, it waits 1.5 s, then hides the spinner and sends a
        // synthetic tap to the centre of the player.
        youtubePlayer.getView().postDelayed(() -> hideProgressAndTapCenter(), 1500);
    }

    @Override
    public void onVideoDuration(double duration) {

    }

    @Override
    public void onStateChange(YoutubePlayerView.PlayerState playerState) {

        // Every state except BUFFERING and ENDED hides the spinner, BUFFERING shows it, and ENDED
        // closes the screen. The spinner changes are posted through the player view.
        switch (playerState) {
            case UNSTARTED:
            case PAUSED:
            case PLAYING:
            case CUED:
            case NONE: {
                // This code will always run on the UI thread, therefore it is safe to modify UI elements.
                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                break;
            }
            case BUFFERING: {
                // This code will always run on the UI thread, therefore it is safe to modify UI elements.
                youtubePlayer.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                break;
            }
            case ENDED:
                finish();
                break;
        }

    }


    /**
     * 隱藏讀取圖示，並模擬點擊播放器中央
     */
    private void hideProgressAndTapCenter() {
        progressBar.setVisibility(View.GONE);
        // The delayed call can arrive after onDestroy has cleared youtubePlayer, so a null adapter
        // skips the tap.
        if (youtubePlayer != null) {
            // The coordinates are half the content view's size. For example, a 1080×608 content
            // view gives a tap at (540, 304) within the player view.
            simulateTap(youtubePlayer.getPlayerView(), contentView.getWidth() / 2, contentView.getHeight() / 2);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is stopped and its reference dropped, so the pause, resume and delayed
        // callbacks that check for null do nothing afterwards.
        if (youtubePlayer != null) {
            youtubePlayer.stop();
            youtubePlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();

        // Only the YouTube adapter is paused here; the VideoView path is left to its own handling.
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
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_CALL_PERMISSION is handled. An empty grant array, which occurs when the
        // request is interrupted, counts as a denial and shows a toast.
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialPhone();
                } else {
                    Toast.makeText(this, "無法取得撥打電話授權", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    public final void requestCallPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
    }

    public final boolean hasCallPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    public final void openFbPage() {
        try {
            UrlIntentUnits.openProductItem(this, fbItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same code is used to make the request and to match it in onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PERMISSION = 1;

    /**
     * Builds a down and an up event at the same point, with the up event's time 1000 ms after the
     * down, and hands both straight to the view's onTouchEvent. That call does not go through
     * dispatchTouchEvent, so OnTouchListeners and child views are not involved. Both events come
     * from MotionEvent's pool and are recycled afterwards.
     */
    public final void simulateTap(View targetView, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent downEvent = MotionEvent.obtain(
                downTime, downTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        long upTime = downTime + 1000;
        MotionEvent upEvent = MotionEvent.obtain(
                upTime, upTime,
                MotionEvent.ACTION_UP, x, y, 0);
        targetView.onTouchEvent(downEvent);
        targetView.onTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }

}
