/*
 * Runs a QR scanner screen that asks for camera permission on every resume, starts the ZXing
 * preview once the permission is held, and turns each decoded text into an in-app destination. A
 * decoded share link is matched by substring against a fixed order of cases. It is handed off as
 * an EventBus event, as a Navigator request aimed at MainActivity, or as a new
 * LivePreOrderFragmentActivity carrying the URL; text it cannot use restarts recognition instead.
 * The camera and flashlight are released in onStop, and the flash toggle state lives in flashOn
 * alongside the button icon.
 */
package com.dorviria.shop.activitys.scanner;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;
import com.dorviria.shop.activitys.preorder.LivePreOrderFragmentActivity;

import java.util.List;

import events.LivePreOrderEvent;
import app.event.UrlHolder;

import app.helpers.UrlUtils;

import navigation.NavigationRequest;
import navigation.Navigator;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import timber.log.Timber;

import app.util2.ShopUrl;
import app.util2.TextFormatter;

public class ScannerActivity extends BaseActivity
        implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.zbarview)
    public ZXingView zbarview;
    @BindView(R.id.iv_flashLight)
    public ImageView ivFlashlight;

    /**
     * Set from the flashlight button and reset to false in onStop, together with closing the light
     * and restoring the off icon.
     */
    public boolean flashOn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        ButterKnife.bind(this);

        // Registers this activity for decode results and camera errors; scanning only begins after
        // the permission check in onResume.
        zbarview.setDelegate(this);
    }

    @Override
    public void onDestroy() {
        // Releases the scanner view's resources before the base activity tears down.
        zbarview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied, and on a grant reruns the @AfterPermissionGranted method for
        // request code 1.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
        // Runs on every resume, so the preview restarts after onStop has stopped the camera.
        requestCodeQRCodePermissions();
    }


    @Override
    public void onStop() {
        // Stops the preview and switches the light off, then resets the flag and icon so the
        // toggle starts from off the next time the screen is shown.
        zbarview.stopCamera();
        zbarview.closeFlashlight();
        flashOn = false;
        ivFlashlight.setImageResource(R.drawable.ic_flash_off_white_24dp);
        super.onStop();
    }

    @OnClick({R.id.iv_close, R.id.iv_flashLight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_flashLight:
                // The assignment flips flashOn and its new value picks the branch: false becomes
                // true and opens the light, true becomes false and closes it.
                if ((flashOn = !flashOn)) {
                    zbarview.openFlashlight();
                    ivFlashlight.setImageResource(R.drawable.ic_flash_on_white_24dp);
                } else {
                    zbarview.closeFlashlight();
                    ivFlashlight.setImageResource(R.drawable.ic_flash_off_white_24dp);
                }
                break;
        }

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Timber.tag("shopWA:ScannerActivity").d("Scan QRCode result:%s", result);
        vibrate2();

        Timber.tag("QrCode").d("QR: %s", result);

        // Share links are recognised by the TvAppShare.jsp marker, and the order of the checks
        // below matters: a URL containing both PREORDER and ONLINE1 takes the PREORDER branch.
        if (result.contains("TvAppShare.jsp")) {
            if (result.contains("toView=")) {
                if (result.contains("PREORDER")) {

                    // Posts an event whose only argument is MainActivity's class; the scanned URL
                    // is not passed on.
                    EventBus.getDefault().post(new LivePreOrderEvent(MainActivity.class));

                } else if (result.contains("hotVideo.momo")) {

                    // The video id is parsed from the scanned text and sent with request code 203
                    // to the Navigator, targeted at MainActivity.
                    String videoId = UrlUtils.VideoIdParser.extractVideoId(result);
                    Navigator.navigate(new NavigationRequest(203, videoId), MainActivity.class);

                } else if (result.contains("ONLINE1") || result
                        .contains("ONLINE2")) {

                    Timber.tag("QrCode").d("ONLINE1/ONLINE2: " + result);

                    // Goods page links are posted as a UrlHolder with -1; any other ONLINE link
                    // opens in LivePreOrderFragmentActivity under the intent_live_preorder_url
                    // extra.
                    if (result.contains("goods.momo")) {
                        EventBus.getDefault().post(new UrlHolder(result, -1));
                    } else {
                        Intent intent = new Intent(hostActivity, LivePreOrderFragmentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_live_preorder_url", result);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }


                } else {
                    // Stays true unless the toView value is numeric, in which case the URL has
                    // already been posted and the second dispatch below is skipped.
                    Boolean isQuickPage = true;
                    String shareUrl;
                    String qrToView = UrlUtils.ToViewUrls.extractToView(result);

                    // Example: toView=12345 is numeric, so the goods URL built for 12345 plus the
                    // query tail of the scanned text is posted directly.
                    if (TextFormatter.isNumeric(qrToView)) {
                        shareUrl = ShopUrl.buildGoodsUrl(qrToView) + ShopUrl.getQueryTail(result);
                        EventBus.getDefault().post(new UrlHolder(shareUrl, -1));
                        isQuickPage = false;
                    } else {
                        // Non-numeric values pick a base from their prefix or from the page named
                        // in the scanned text; for example toView=1vABC becomes getEdmUrl() +
                        // "1vABC", and a value matching none of these is appended to
                        // UrlUtils.baseUrl.
                        if (qrToView.startsWith("1v")) {
                            shareUrl = UrlUtils.ToViewUrls.getEdmUrl() + qrToView;
                        } else if (result.contains("main_new.momo")) {
                            shareUrl = UrlUtils.MainNewUrls.getMainNewUrl();
                        } else if (result.contains("goodTop10.momo")) {
                            shareUrl = UrlUtils.GoodTop10Urls.getGoodTop10Url();
                        } else {
                            shareUrl = UrlUtils.baseUrl + qrToView;
                        }
                    }

                    // Uses the same split as the other branches: URLs containing goods.momo are
                    // posted as a UrlHolder, and all others open LivePreOrderFragmentActivity.
                    if (isQuickPage) {
                        if (shareUrl.contains("goods.momo")) {
                            EventBus.getDefault().post(new UrlHolder(shareUrl, -1));
                        } else {
                            Intent intent = new Intent(hostActivity, LivePreOrderFragmentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("intent_live_preorder_url", shareUrl);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                }
            } else {
                // A share link without toView= cannot be routed, so recognition restarts and
                // scanning goes on; the routed branches above do not restart it.
                zbarview.startSpot();
            }

            // 以 http 或 https 開頭。
        } else if (result.startsWith("http://") || result.startsWith("https://")) {

            // Any other web URL is dispatched the same way: goods pages go out over EventBus, and
            // everything else opens in LivePreOrderFragmentActivity.
            if (result.contains("goods.momo")) {
                EventBus.getDefault().post(new UrlHolder(result, -1));
            } else {
                Intent intent = new Intent(hostActivity, LivePreOrderFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("intent_live_preorder_url", result);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } else {
            // Text that is neither a share link nor an http(s) URL is ignored, and scanning
            // resumes.
            zbarview.startSpot();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // The error is only logged; the activity stays open with no preview.
        Timber.tag("shopWA:ScannerActivity").d("onScanQRCodeOpenCameraError");
    }

    public final void vibrate2() {
        // Vibrates once for 200 milliseconds as feedback for a decoded code.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts the preview and the framed recognition once EasyPermissions reports the camera
        // permission as granted.
        zbarview.startCamera();
        zbarview.startSpotAndShowRect();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Without the camera the scanner has nothing to show, so the screen closes.
        finish();
    }

    /**
     * Request code 1 here must match the one passed below, so that EasyPermissions reruns this
     * method after a grant; when the permission is already held, the preview starts straight away.
     */
    @AfterPermissionGranted(1)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Shows the scanner_permissions rationale and asks for CAMERA with request code 1; the
            // outcome arrives through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.scanner_permissions), 1, perms);
        } else {
            zbarview.startCamera();
            zbarview.startSpotAndShowRect();
        }
    }
}
