package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.event.UploadParameterHolder;
import app.helpers.ImageChooser;

import com.dorviria.mobile.domain.data.model.UploadImageParameter;
import com.dorviria.shop.activitys.R;

import navigation.NavigationRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** Job 6: a page asks for a photo; the chooser captures one and its base64 goes back to the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageUploadTest extends WebTest {

    @Test
    public void cameraGrantShowsChooserAndThePhotoReachesThePage() throws Exception {
        // Robolectric keeps public DCIM outside its external storage root; join them, and let
        // FileProvider (which caches its roots per process) read the root again
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        WebFragment page = WebHost.show(WebFragment.newInstance(new NavigationRequest(1, "x")));
        WebHost host = (WebHost) page.requireActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, ImageChooser.getStoragePermission());

        // camera granted with storage already held: the chooser opens at once
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        WebHost.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.getLatestDialog().findViewById(R.id.button_snap).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(107, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // the host hands the captured photo back (MainActivity on 107)
        String base64 = ImageChooser.encodeCurrentImage();
        assertTrue(base64.length() > 0);
        EventBus.getDefault().post(new UploadParameterHolder(WebHost.class, new UploadImageParameter(base64)));
        assertTrue(shadowOf(page.browser).getLastLoadedUrl().startsWith("javascript:getBase64({\"photoBase64\":\""));
    }
}
