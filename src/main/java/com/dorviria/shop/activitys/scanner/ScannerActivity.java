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

import app.event.ClassOnlyHolder;
import app.event.UrlHolder;

import app.helpers.UrlUtils;

import navigation.NavigationRequest;
import navigation.Navigator;

import org.greenrobot.eventbus.EventBus;

import app.util2.MomoUrl;
import app.util2.TextFormatter;

public class ScannerActivity extends BaseActivity
        implements QRCodeView.Delegate, tg.b_2.a_2 {

    @BindView(R.id.zbarview)
    public ZXingView zbarview;
    @BindView(R.id.iv_flashLight)
    public ImageView ivFlashlight;

    public boolean flashOn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        ButterKnife.bind(this);

        zbarview.setDelegate(this);
    }

    @Override
    public void onDestroy() {
        zbarview.f();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        tg.b_2.d(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
        requestCodeQRCodePermissions();
    }


    @Override
    public void onStop() {
        zbarview.o();
        zbarview.c();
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
                if ((flashOn = !flashOn)) {
                    zbarview.g();
                    ivFlashlight.setImageResource(R.drawable.ic_flash_on_white_24dp);
                } else {
                    zbarview.c();
                    ivFlashlight.setImageResource(R.drawable.ic_flash_off_white_24dp);
                }
                break;
        }

    }

    @Override
    public void r(String result) {
        vg.a_2.f("shopWA:ScannerActivity").a("Scan QRCode result:%s", result);
        vibrate2();

        vg.a_2.f("QrCode").a("QR: %s", result);

        if (result.contains("TvAppShare.jsp")) {
            if (result.contains("toView=")) {
                if (result.contains("PREORDER")) {

                    EventBus.c().k(new ClassOnlyHolder(MainActivity.class));

                } else if (result.contains("hotVideo.momo")) {

                    String videoId = UrlUtils.VideoIdParser.extractVideoId(result);
                    Navigator.navigate(new NavigationRequest(203, videoId), MainActivity.class);

                } else if (result.contains("ONLINE1") || result
                        .contains("ONLINE2")) {

                    vg.a_2.f("QrCode").a("ONLINE1/ONLINE2: " + result);

                    if (result.contains("goods.momo")) {
                        EventBus.c().k(new UrlHolder(result, -1));
                    } else {
                        Intent intent = new Intent(hostActivity, LivePreOrderFragmentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_live_preorder_url", result);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }


                } else {
                    Boolean isQuickPage = true;
                    String shareUrl;
                    String qrToView = UrlUtils.ToViewUrls.extractToView(result);

                    if (TextFormatter.isNumeric(qrToView)) {
                        shareUrl = MomoUrl.buildGoodsUrl(qrToView) + MomoUrl.getQueryTail(result);
                        EventBus.c().k(new UrlHolder(shareUrl, -1));
                        isQuickPage = false;
                    } else {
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

                    if (isQuickPage) {
                        if (shareUrl.contains("goods.momo")) {
                            EventBus.c().k(new UrlHolder(shareUrl, -1));
                        } else {
                            Intent intent = new Intent(hostActivity, LivePreOrderFragmentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("intent_live_preorder_url", shareUrl);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                }
            }

            // 以 http 或 https 開頭。
        } else if (result.startsWith("http://") || result.startsWith("https://")) {

            if (result.contains("goods.momo")) {
                EventBus.c().k(new UrlHolder(result, -1));
            } else {
                Intent intent = new Intent(hostActivity, LivePreOrderFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("intent_live_preorder_url", result);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    @Override
    public void k() {
        vg.a_2.f("shopWA:ScannerActivity").a("onScanQRCodeOpenCameraError");
    }

    public final void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }

    @Override
    public void x(int requestCode, List<String> perms) {
        zbarview.i();
        zbarview.m();
    }

    @Override
    public void e(int requestCode, List<String> perms) {
        finish();
    }

    @tg.a_2(1)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (!tg.b_2.a(this, perms)) {
            tg.b_2.f(this, getString(R.string.scanner_permissions), 1, perms);
        } else {
            zbarview.i();
            zbarview.m();
        }
    }
}
