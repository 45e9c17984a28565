/*
 * Feeds decoded QR text to ScannerActivity.onScanQRCodeSuccess and observes where it is routed.
 * The test registers itself with EventBus and keeps the last event of three types in last. A share
 * URL with toView=hotVideo.momo becomes a ChannelSelectEvent carrying videoId, toView=PREORDER
 * becomes a LivePreOrderEvent, and a goods URL becomes a UrlHolder with the full URL. Any other
 * URL starts LivePreOrderFragmentActivity. Every URL is built on StandIn.server().baseUrl().
 */
package com.dorviria.shop.activitys.scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.dorviria.shop.activitys.preorder.LivePreOrderFragmentActivity;
import com.dorviria.shop.stub.StandIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.event.UrlHolder;
import event.ChannelSelectEvent;
import events.LivePreOrderEvent;

/** A scanned code (encoded and decoded with zxing core, as the camera would hand it over) is routed by its kind. */
@RunWith(RobolectricTestRunner.class)
public class ScannerRoutingTest {
    /**
     * Each handler overwrites it, and each assertion reads it right after a scan, so a scan that
     * posts nothing would leave the previous event in place.
     */
    private Object last;

    @Subscribe public void on(ChannelSelectEvent e) { last = e; }
    @Subscribe public void on(UrlHolder e) { last = e; }
    @Subscribe public void on(LivePreOrderEvent e) { last = e; }

    /** Stand-in for the camera frame: the text as a QR code, decoded by zxing. */
    private static String scan(String text) throws Exception {
        // Encodes the text as a 200×200 QR matrix and turns each cell into an opaque ARGB pixel,
        // black where the module is set and white elsewhere, in row-major order (index y*200+x).
        // Decoding it with HybridBinarizer and MultiFormatReader returns the text after a full
        // zxing round trip.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] px = new int[200 * 200];
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) px[y * 200 + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, px)))).getText();
    }

    @Test
    public void routesByKind() throws Exception {
        String base = StandIn.server().baseUrl();
        // Camera permission is granted before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // Registering after setup means only events from the scans below are captured.
        EventBus.getDefault().register(this);

        activity.onScanQRCodeSuccess(scan(base + "/TvAppShare.jsp?toView=hotVideo.momo&videoId=v2"));
        assertEquals("v2", ((ChannelSelectEvent) last).getVideoId());

        activity.onScanQRCodeSuccess(scan(base + "/TvAppShare.jsp?toView=PREORDER"));
        assertEquals(LivePreOrderEvent.class, last.getClass());

        activity.onScanQRCodeSuccess(scan(base + "/goods.momo?i_code=1001"));
        assertEquals(base + "/goods.momo?i_code=1001", ((UrlHolder) last).getUrl());

        // This kind posts no event, so its routing is checked through the started intent instead.
        activity.onScanQRCodeSuccess(scan(base + "/edm/sale.html"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivePreOrderFragmentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "/edm/sale.html", web.getStringExtra("intent_live_preorder_url"));
        EventBus.getDefault().unregister(this);
    }
}
