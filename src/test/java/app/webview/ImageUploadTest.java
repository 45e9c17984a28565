package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;

import app.helpers.ImageChooser;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.MainActivity;
import com.google.gson.JsonParser;

import membercenter.MemberCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

/** Job 6: a page asks for a photo; the one taken (107) or picked (108) goes back to the page as base64. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageUploadTest extends WebTest {

    @Test
    public void takenAndPickedPhotosReachThePageAsBase64() throws Exception {
        // Robolectric keeps public DCIM outside its external storage root; join them, and let
        // FileProvider (which caches its roots per process) read the root again
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, ImageChooser.getStoragePermission());

        MainActivity main = main();
        main.mBottomBar.findViewById(R.id.nav_member_center).performClick();
        WebHost.idle();
        MemberCenterFragment page = main.memberCenterFragment;

        // the camera writes its photo to the file the chooser named; MainActivity gets 107
        ShadowActivity.IntentForResult capture = choose(main, page, R.id.button_snap);
        assertEquals(107, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(ImageChooser.filePath));
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertSize(40, 30, page);

        // the gallery answers with the media URI of a photo it holds; MainActivity gets 108
        ShadowActivity.IntentForResult pick = choose(main, page, R.id.button_choose);
        assertEquals(108, pick.requestCode);
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (Cursor row = main.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(24, 18, BufferedImage.TYPE_INT_RGB), "jpg", file);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertSize(24, 18, page);
    }

    /** The page asks for the camera (granted): the chooser opens and its button starts the capture or the pick. */
    private static ShadowActivity.IntentForResult choose(MainActivity main, MemberCenterFragment page, int button) {
        ((JsBridge) shadowOf(page.browser).getJavascriptInterface(JsBridge.interfaceName)).notifyApp("camera", "1");
        WebHost.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** The page got getBase64({"photoBase64": …}) with a JPEG of the photo's size. */
    private static void assertSize(int width, int height, MemberCenterFragment page) throws Exception {
        String call = shadowOf(page.browser).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:getBase64("));
        String base64 = JsonParser.parseString(call.substring(21, call.length() - 1)).getAsJsonObject().get("photoBase64").getAsString();
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));
        assertEquals(width, sent.getWidth());
        assertEquals(height, sent.getHeight());
    }
}
